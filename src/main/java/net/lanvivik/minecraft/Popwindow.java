package net.lanvivik.minecraft;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.toybrick.R;

import var3d.net.center.VGame;

/** The older screens' pop-ups: no gold, the gift and the shop. */
public class Popwindow {

	/** The mask and a message that rises, holds and fades, then both are removed. */
	public static void showNogold(final VGame game, Group root) {
		game.getZhezhao().show(root);
		game.getImage("image/word_nogold.png").setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center).show(root)
		.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.3f), Actions.delay(0.5f), Actions.alpha(0, 0.3f), new Action() {
			@Override
			public boolean act(float delta) {
				getActor().remove();
				game.getZhezhao().getActor().remove();
				return true;
			}
		}));
	}

	/** A gift on root whose tap asks for the coin video. */
	public static Image getGift(final VGame game, Group root) {
		Image gift = game.getImage("image/gift.png").show(root);
		gift.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.var3dListener.playVideoAd(null);
			}
		});
		return gift;
	}

	/** The shop: this build sells nothing, so the mask holds only its close button. */
	public static void showShop(VGame game, Group root) {
		final Image mask = game.getZhezhao().show(root);
		final MyImageButton close = new MyImageButton(game.getTextureRegion(R.image.btn_close));
		close.setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center);
		close.setAction(new MyAction() {
			@Override
			public void doSomething() {
				mask.remove();
				close.remove();
			}
		});
		root.addActor(close);
	}
}
