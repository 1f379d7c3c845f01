/*
 * Main menu screen that initializes and shows ads, then lays out the background, a centered title
 * and a play button that opens StageLevel. Three top-left buttons each call showPrivacy with a
 * different code, and a gift image is visible only while ads are open.
 */
package net.lanvivik.minecraft;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageMenu extends VStage {

	public StageMenu(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		// Ads are initialized here before being shown, whereas StageLevel only calls showAds.
		game.var3dListener.initAd();
		game.var3dListener.showAds();
		game.var3dListener.changeBannerPosition(true);
		
		setBackground(new Image(game.getTextureRegion("loading/background.png")));

		Image title = new Image(Assets.title);
		title.setPosition(427-title.getWidth()/2, 355);
		addActor(title);
		
		
		MyImageButton play = new MyImageButton(Assets.btn_play);
		play.setAction(new MyAction() {
			@Override
			public void doSomething() {
				game.setStage(new StageLevel(game));
			}
		});
		MyImageButton user = new MyImageButton(game.getTextureRegion("btn_user.png"));
		user.setPosition(10, 440);
		user.setAction(new MyAction() {
			@Override
			public void doSomething() {
				game.var3dListener.showPrivacy(0);
			}
		});		
		addActor(user);
		MyImageButton privacy = new MyImageButton(game.getTextureRegion("btn_private.png"));
		// privacy and feed are each placed 10 pixels right of the previous button and share user's
		// y of 440.
		privacy.setPosition(user.getRight()+10, user.getY());
		privacy.setAction(new MyAction() {
			@Override
			public void doSomething() {
				game.var3dListener.showPrivacy(1);
			}
		});
		addActor(privacy);
		MyImageButton feed = new MyImageButton(game.getTextureRegion("btn_feed.png"));
		feed.setPosition(privacy.getRight()+10, user.getY());
		feed.setAction(new MyAction() {
			@Override
			public void doSomething() {
				game.var3dListener.showPrivacy(-1);
			}
		});
		
		addActor(feed);
		play.setPosition(427 - play.getWidth()/2, 170);
		addActor(play);		
		
		Image gift = Popwindow.getGift( game, getRoot());
		gift.setPosition(726, 185);	
		gift.setVisible(game.var3dListener.isAdOpen());
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Every key goes through VStage's normal handling first and is then passed to the
		// listener's esc. The super result is returned unchanged.
		boolean r = super.keyDown(keyCode);
		game.var3dListener.esc();
		return r;
		
	}
	
	@Override
	public void back() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
	}

	@Override
	public void reStart() {
	}

	@Override
	public void changing(float width, float height) {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
	}

}
