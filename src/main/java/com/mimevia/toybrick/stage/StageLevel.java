/*
 * Builds the level-select screen: a horizontally paged scroll pane of level buttons, a dot
 * indicator, a home button, a coin counter and a video-ad button. init splits Config.MAP_NAME into
 * pages of six LevelButtons and adds each Page to the PagedScrollPane. It binds an Indicator that
 * the pane updates every frame from its scroll position, and the pane snaps to a page once a drag
 * or fling ends. A LevelButton either spends coins to unlock a locked level or passes the level to
 * StageGame through game.setData. The stage's act keeps the coin counter in step with
 * Config.getCoins.
 */
package com.mimevia.toybrick.stage;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.R;

import java.io.Serializable;
import java.util.ArrayList;

import var3d.net.center.ImageFont;
import var3d.net.center.MyScrollPane;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageLevel extends VStage {

	PagedScrollPane  scrollPane;
	ImageFont coin_num;

	public StageLevel(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {

		game.var3dListener.showAds();
		game.var3dListener.changeBannerPosition(true);

		setBackground(R.image.menu_background);

		// create scroll pane
		scrollPane = new PagedScrollPane();
		scrollPane.setupOverscroll(200, 2000, 2000);
		// create pages, six levels per page
		for (int i = 0; i < Config.MAP_NAME.length;) {
			// Each page covers levels i up to min(i+6, length), end excluded; with 14 maps the
			// pages hold 0-5, 6-11 and 12-13, so only the last page can be short.
			int level = i + 6 >= Config.MAP_NAME.length ? Config.MAP_NAME.length : (i + 6);
			Page page = new Page(i, level);
			scrollPane.addPage(page);
			i += 6;
		}

		scrollPane.setup();
		scrollPane.setSize(game.WIDTH, 550);
		scrollPane.setScrollSpeedRate(2);
		scrollPane.setFlingTime(0.2f);
		scrollPane.setFlingStopTime(0.1f);
		scrollPane.setY(130);
		addActor(scrollPane);
		scrollPane.validate();

		// create a indicator bind to scroll pane
		Indicator indicator = new Indicator((Config.MAP_NAME.length + 5) / 6);
		// The indicator has a dot per page, and the pane lights the one returned by getIndex on
		// every frame.
		scrollPane.setIndicator(indicator);
		addActor(indicator);

		game.getImage(R.image.menu_home).setPosition(20, getHeight() - 20, Align.topLeft).addClicAction().show()
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.san);
						game.setStage(StageHead.class);
					}
				});


		indicator.setPosition(game.WIDTH / 2 - indicator.getWidth() / 2, 100-getCutHeight()/2);

		Image coin_bar = game.getImage(R.image.coin_bar).setPosition(game.WIDTH/2, getCutHeight()+665, Align.bottom).show();

		coin_num = new ImageFont(game.getTextureRegion(R.image.num_coin),0.6f);
		coin_num.setText(Config.getCoins()+"");
		coin_num.setPosition(650 - coin_num.getWidth() / 2, getCutHeight() + 675);
		addActor(coin_num);

		// Clicking requests a video ad with a null callback and then hides the button.
		final Image btn_watch = game.getImage("image/btn_watch.png").setPosition(900, getHeight(), Align.top).addClicAction().show();
		btn_watch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.di);
				game.var3dListener.playVideoAd(null);
				btn_watch.setVisible(false);
			}
		});
		// The coin bar, counter and watch button are shown only when isAdOpen reports true, but
		// they are created either way and act still updates the counter.
		coin_bar.setVisible(game.var3dListener.isAdOpen());
		coin_num.setVisible(game.var3dListener.isAdOpen());
		btn_watch.setVisible(game.var3dListener.isAdOpen());
	}

	/**
	 * Shows the getZhezhao actor and a "no gold" image on the given stage. The image rises 100
	 * units over 0.3 s, holds 0.5 s and fades over 0.3 s, then the last action removes both
	 * actors.
	 */
	public void showNoGold(VStage stage){
		game.getZhezhao().show(stage);
		game.getImage("image/word_nogold.png").setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center).show(stage)
		.addAction(Actions.sequence(Actions.moveBy(0,100,0.3f),Actions.delay(0.5f),Actions.alpha(0,0.3f),new Action(){
			@Override
			public boolean act(float delta) {
				getActor().remove();
				game.getZhezhao().getActor().remove();
				// Returning true ends this action on its first call, so the removal runs once.
				return true;
			}
		}));
	}


	@Override
	public void act(float delta) {
		super.act(delta);
		// Rewrites the coin text every frame and re-centres it on x = 650, so the number stays
		// centred when its width changes, e.g. going from 99 to 100 coins.
		coin_num.setText(Config.getCoins()+"");
		coin_num.setX(650 - coin_num.getWidth() / 2);
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void start() {
	}

	@Override
	public void back() {

		game.playSound(R.music.san);
		game.setStage(StageHead.class);
	}

	@Override
	public void changing(float nowStage, float nextStage) {
	}

	@Override
	public void reStart() {
	}



	/**
	 * Lays the pages side by side in one container Group, each game.WIDTH wide, and makes that
	 * Group the scrolled widget when setup is called.
	 */
	class PagedScrollPane extends MyScrollPane {

		public PagedScrollPane() {
			super(null);
		}

		private Indicator mIndicator;

		public void setIndicator(Indicator indicator) {
			mIndicator = indicator;
		}

		public void setup(){
			super.setWidget(container);
		}

		public void addPages(Actor... pages) {
			for (int i = 0; i < pages.length; i++)
				addPage(pages[i]);
		}

		public void addPage(Actor page){
			// The cast means any Actor other than a Page throws ClassCastException. Page k is
			// placed at x = game.WIDTH * k, and the container widens to fit all pages.
			pageList.add((Page)page);
			page.setX(game.WIDTH * childrenCount);
			childrenCount++;
			container.addActor(page);
			container.setSize(game.WIDTH * childrenCount, page.getHeight());
		}

		public void updatePages(){
			for (int i = 0; i < pageList.size(); i++) {
				pageList.get(i).updateLevelButton();
			}
		}

		private ArrayList<Page> pageList = new ArrayList<Page>();
		private Group container = new Group();
		private int childrenCount = 0;

		/**
		 * Set while the pane is panning, dragging or flinging, so the first frame after all three
		 * stop triggers exactly one snap.
		 */
		private boolean wasPanDragFling = false;

		@Override
		public void act(float delta) {

			super.act(delta);
			if (mIndicator != null)
				mIndicator.setPosition(getIndex());

			// snap to a page once panning, dragging and flinging have stopped
			if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
				wasPanDragFling = false;
				scrollToPage();
			} else {
				if (isPanning() || isDragging() || isFlinging())
					wasPanDragFling = true;
			}
		}

		/**
		 * Returns the first page whose centre line the clamped scroll offset has not yet passed.
		 * With game.WIDTH = 1000, a scroll of 1400 fails 1400 < 500 and passes 1400 < 1500, giving
		 * page 1. It returns 0 when there are no pages or no page matches.
		 */
		public int getIndex() {
			float mod = MathUtils.clamp(getScrollX(), 0, getMaxX());
			if (childrenCount > 0) {
				for (int i = 0; i < childrenCount; i++) {
					if (mod < game.WIDTH * i + game.WIDTH * 0.5)
						return i;
				}
			}
			return 0;
		}

		/**
		 * Snaps to the first child whose horizontal midpoint lies past the current offset, or to
		 * the last child when none does. With 1000-wide pages, x = 1600 fails for page 0 (< 500)
		 * and page 1 (< 1500), then passes for page 2, so it lands on x = 2000.
		 */
		private void scrollToPage() {
			float x = getScrollX();

			// don't do any manual paging if scrolled all the way left or
			// right.
			if (x >= getMaxX() || x <= 0)
				return;

			float pageX = 0;
			Array<Actor> items = container.getChildren();
			if (items.size > 0) {
				for (Actor child : items) {
					pageX = child.getX();
					if (x < pageX + child.getWidth() * 0.5) {
						break;
					}
				}

				setScrollX(pageX);
			}
		}

	}






	/**
	 * A 550-high page holding up to six LevelButtons in a 3-by-2 grid. Each slot is a third of the
	 * width left after 20-unit side margins, and half the page height.
	 */
	class Page extends Group {
		final int pageWidth = game.WIDTH;
		final int horizontal_margin = 20;
		final static int pageHeight = 550;

		private ArrayList<LevelButton> buttonList;

		// level buttons layout
		final static int xCount = 3;
		final static int yCount = 2;
		int slotWidth;
		int slotHeight;

		/**
		 * Sets the size only; no buttons exist until setup is called.
		 */
		public Page(){
			buttonList = new ArrayList<LevelButton>();
			setSize(pageWidth, pageHeight);
			slotWidth = (pageWidth - horizontal_margin*2) / xCount;
			slotHeight = pageHeight / 2;
		}

		public Page(int start, int end){
			buttonList = new ArrayList<LevelButton>();
			setSize(pageWidth, pageHeight);
			slotWidth = (pageWidth - horizontal_margin*2) / xCount;
			slotHeight = pageHeight / 2;
			setup(start, end);
		}
		public void setup(int start, int end) {
			for (int i = start; i < end; i++) {
				// Row and column come from the absolute level index, which lines up only because
				// every page starts at a multiple of six. Level 7 gives column 1 and row (7/3)%2 =
				// 0, the top row, at y = 550 - 275 = 275.
				int y = (i / 3) % 2;
				int x = i % 3;
				
				LevelButton levelButton = new LevelButton(i);
				// Centres the button horizontally in its slot; row 1 sits at y = 0.
				levelButton.setPosition(horizontal_margin + x*slotWidth + (slotWidth-levelButton.getWidth())/2, pageHeight - slotHeight *( y + 1));
				addActor(levelButton);
				buttonList.add(levelButton);
			}
		}
		
		public void updateLevelButton(){
			for (int i = 0; i < buttonList.size(); i++) {
				buttonList.get(i).updateName();
			}
		}
		
		/**
		 * Shows a level's cover image, its name label and, when locked, a lock icon; clicking
		 * either buys the level or starts it.
		 */
		public class LevelButton extends Group {
			int mLevel;
			Image lockImage;
			Label nameLabel;

			public LevelButton(final int level) {
				mLevel = level;

				// A level counts as locked only when Config reports it locked and ads are open;
				// otherwise it plays free whatever Config says.
				boolean isLock = Config.isLevelLock(level) && game.var3dListener.isAdOpen();
				Image cover = game.getImage("image/sc" + level + ".png").show(this);
				setWidth(cover.getWidth());

				String mapName = Config.MAP_NAME[level];
				if (isLock) {
					// Locked names add the unlock cost from MAP_UNLOCK_COIN.
					mapName = Config.MAP_NAME[level] + "(金币" + Config.MAP_UNLOCK_COIN[level] + ")";
				}
				nameLabel = new Label(mapName, game.getLabelStyle("level_font"));
				nameLabel.setPosition(this.getWidth() / 2 - nameLabel.getWidth() / 2, 9);
				addActor(nameLabel);
				if (isLock) {
					lockImage = game.getImage(R.image.level_lock).setPosition(212, 206).show(this);
				}
				// The lock state captured when the button was built; a level bought since is open.
				final boolean isLocked = isLock;

				addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.di);
						if (isLocked && Config.isLevelLock(level)) {
							int money = Config.getCoins();
							if (money < Config.MAP_UNLOCK_COIN[level]) {
								showNoGold(StageLevel.this);
							} else {
								// The cost is deducted and the level unlocked before the label is
								// refreshed and StageGame is opened.
								Config.setCoins(money - Config.MAP_UNLOCK_COIN[level]);
								Config.unlockLevel(level);
								updateName();
								game.setData(new Integer[] { level-1 });
								game.setStage(StageGame.class);
							}
						} else {
							// Level n is handed to StageGame as n - 1, but level 0 sends -1
							// together with the first colour, "green".
							if(level==0){
								String color = colors[0];
								game.setData(new Serializable[]{-1,color});
							}else{
								game.setData(new Integer[] { level-1 });
							}
							game.setStage(StageGame.class);
						}
					}
				});
			}

			final String[] colors={"green","gray","yellow","blue"};
			/**
			 * Rebuilds the label from Config alone, so unlike the constructor it shows the cost
			 * whenever Config reports the level locked, whatever isAdOpen says.
			 */
			public void updateName() {
				String mapName = Config.MAP_NAME[mLevel];
				if (Config.isLevelLock(mLevel)) {
					mapName = Config.MAP_NAME[mLevel] + "(金币" + Config.MAP_UNLOCK_COIN[mLevel] + ")";
				}
				nameLabel.setText(mapName);
				nameLabel.setPosition(this.getWidth() / 2 - nameLabel.getWidth() / 2, 15);
			}
		}
	}

	/**
	 * Holds one dot Image per page, spaced by the dot width plus 5; current is the lit dot and
	 * starts at 0.
	 */
	class Indicator extends Group {
		final int space = 5;
		int current = 0;
		ArrayList<Image> dots = new ArrayList<Image>();
		TextureRegion actived;
		TextureRegion inactived;

		public Indicator(int indicators) {
			actived = game.getTextureRegion(R.image.dot0);
			inactived = game.getTextureRegion(R.image.dot1);
			setSize((inactived.getRegionWidth() + space) * indicators, inactived.getRegionHeight());

			for (int i = 0; i < indicators; i++) {
				Image img = i == current ? new Image(actived) : new Image(inactived);
				img.setX((inactived.getRegionWidth() + space) * i);
				dots.add(img);
				addActor(img);
			}
		}

		/**
		 * Swaps textures only when the index changes, turning the old dot inactive and the new one
		 * active. The index must be below the dot count, or dots.get throws.
		 */
		public void setPosition(int index) {
			if (index == current)
				return;

			dots.get(current).setDrawable(new TextureRegionDrawable(inactived));
			current = index;
			dots.get(current).setDrawable(new TextureRegionDrawable(actived));
		}
	}

}
