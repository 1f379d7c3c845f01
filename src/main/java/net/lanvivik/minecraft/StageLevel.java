/*
 * Level-selection screen that builds a horizontally paged scroll pane of level buttons, a page
 * indicator, a back button, a coin bar with a live coin count, an optional shop button and a gift
 * image. PagedScrollPane lays Page groups side by side in 854-pixel steps. Each frame it tells the
 * Indicator which page is current, and once panning, dragging and flinging have all stopped it
 * snaps to the nearest page. Each Page holds up to two LevelButtons. A click stores the level with
 * game.setData and then either starts StageGame or, for a locked level, spends coins to unlock it
 * or shows the no-gold popup.
 */
package net.lanvivik.minecraft;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.mimevia.toybrick.stage.StageGame;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.Game;

import java.util.ArrayList;

import var3d.net.center.ImageFont;
import var3d.net.center.MyScrollPane;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageLevel extends VStage {
	PagedScrollPane scrollPane;
	public StageLevel(VGame game) {
		super(game);
		Assets.loadAssets(game);
	}

	@Override
	public void act(float delta) {
		// The coin count is re-read every frame, so any change to Config's coins shows without
		// rebuilding the stage. The label is recentered on x=434 because its width changes with
		// the number of digits.
		super.act(delta);
		coin_num.setText("" + Config.getCoins());
		coin_num.setX(434 - coin_num.getWidth()/2);
	}
	
	@Override
	public void init() {
		game.var3dListener.showAds();
		game.var3dListener.changeBannerPosition(true);
		setBackground(new Image(game.getTextureRegion("loading/background.png")));
		scrollPane = new PagedScrollPane();
		scrollPane.setupOverscroll(200, 2000, 2000);
		// Splits 11 levels into pages of two. i runs 0,2,4,6,8,10, and the last step clamps m to
		// 11, giving Page(10,11) with a single button. That makes six pages in all, matching the
		// Indicator(6) below.
		final int count = 11;
		int i = 0;
		while (i < count) {
			int m = i + 2;
			if (m >= count)
				m = count;
			Page page = new Page(i, m);
			scrollPane.addPage(page);
			i = m;
		}
		scrollPane.setup();
		scrollPane.setSize(854, 302);
		scrollPane.setScrollSpeedRate(2.0f);
		scrollPane.setFlingTime(0.2f);
		scrollPane.setFlingStopTime(0.1f);
		scrollPane.setY(105);
		addActor(scrollPane);
		scrollPane.validate();
		Indicator indicator = new Indicator(6);
		scrollPane.setIndicator(indicator);
		addActor(indicator);
		// The indicator sits below the pane and is shifted by half of cutHeight, while the top-row
		// widgets are shifted by the full cutHeight.
		indicator.setPosition(355, 75-cutHeight/2);


		MyImageButton btn_back = new MyImageButton(Assets.btn_back);
		btn_back.setAction(new MyAction() {
			@Override
			public void doSomething() {
				game.setStage(new StageMenu(game));
			}
		});
		btn_back.setPosition(28, 427+cutHeight);
		addActor(btn_back);
		
		Image frame = new Image(Assets.coin_bar);
		frame.setPosition(427-frame.getWidth()/2, 430+cutHeight);
		addActor(frame);

		MyImageButton btnShop = new MyImageButton(Assets.btn_shop);
		btnShop.setAction(new MyAction() {
			@Override
			public void doSomething() {
				Popwindow.showShop( game, getRoot());
			}
		});
		btnShop.setPosition(623, 427+cutHeight);
		// The shop button is always created but is only added to the stage when Game.hasIAP is
		// set.
		if (Game.hasIAP) addActor(btnShop);
		
		
		

		coin_num = new ImageFont(Assets.num_coin,0.6f);
		coin_num.setText("" + Config.getCoins());
		coin_num.setPosition(434-coin_num.getWidth()/2, 440+cutHeight);
		addActor(coin_num);
		
		Image gift = Popwindow.getGift( game, getRoot());
		gift.setPosition(651, 395+cutHeight);		
		

		// The coin bar, coin count and gift are visible only while the listener reports ads open.
		// LevelButton uses the same flag to decide whether a level can count as locked.
		frame.setVisible(game.var3dListener.isAdOpen());
		coin_num.setVisible(game.var3dListener.isAdOpen());
		gift.setVisible(game.var3dListener.isAdOpen());
	}

	@Override
	public void back() {
		MyUtils.playSound(Assets.sound_btnDown);
		// Hardware back plays the button sound and goes to the same StageMenu that btn_back opens.
		game.setStage(new StageMenu(game));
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
		// Resets the GL viewport to the full back-buffer size on each resize and ignores the width
		// and height passed in.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	ImageFont coin_num;
	class PagedScrollPane extends MyScrollPane {
		private Indicator mIndicator;
		/**
		 * Set while the pane is moving and cleared once it stops, so scrollToPage runs once per
		 * gesture rather than on every idle frame.
		 */
		private boolean wasPanDragFling = false;
		private int childrenCount = 0;
		private ArrayList<Page> pageList = new ArrayList<Page>();
		private Group container;

		public PagedScrollPane() {
			super(null);
			this.container = new Group();
		}

		public void setIndicator(Indicator indicator) {
			mIndicator = indicator;
		}

		public void setup() {
			setWidget(container);
		}

		public void addPages(Actor... actors) {
			for (int i = 0; i < actors.length; i++) {
				addPage(actors[i]);
			}
		}

		public void addPage(Actor page) {
			// The cast requires every page to be a Page. Each page is placed right of the previous
			// one, and the container widens to cover all pages, taking the height of the last page
			// added.
			pageList.add((Page) page);
			page.setX(childrenCount * 854);
			childrenCount++;
			container.addActor(page);

			container.setSize(childrenCount * 854, page.getHeight());
		}
		
		public void updatePages(){
			for(int i=0;i<pageList.size();i++){
				pageList.get(i).updateLevelButton();
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if (mIndicator != null) {
				// The indicator follows getIndex on every frame, including while the pane is still
				// moving.
				mIndicator.setPosition(getIndex());
			}
			if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
				wasPanDragFling = false;
				scrollToPage();
			} else if (isPanning() || isDragging() || isFlinging()) {
				wasPanDragFling = true;
			}
		}

		/**
		 * Returns the first page whose midpoint lies right of the clamped scroll offset. For
		 * example, scrollX=500 fails 500<427 for page 0 and passes 500<1281 for page 1, giving 1.
		 * Clamping keeps overscroll from producing an out-of-range index.
		 */
		public int getIndex() {
			final float maxX = getMaxX();
			final float x = MathUtils.clamp(getScrollX(), 0, maxX);
			if (childrenCount > 0) {
				for (int i = 0; i < childrenCount; i++) {
					if (x < i * 854 + 854 * 0.5)
						return i;
				}
			}
			return 0;
		}

		private void scrollToPage() {
			float scrollX = getScrollX();
			float maxX = getMaxX();
			// At or beyond either end of the scroll range, including overscroll, no snap is done.
			if (scrollX >= maxX || scrollX <= 0)
				return;
			Array<Actor> children = container.getChildren();
			float pageX = 0;
			// Picks the first page whose midpoint lies right of scrollX. For example, scrollX=1000
			// fails 1000<427 for page 0 and passes 1000<1281 for page 1, so the pane snaps to 854.
			// If no page qualifies, pageX keeps the last page's x.
			if (children.size > 0) {
				for (int i = 0; i < children.size; i++) {
					Actor actor = children.get(i);
					pageX = actor.getX();
					float pageWidth = actor.getWidth();
					if (scrollX < pageX + pageWidth * 0.5) {
						break;
					}
				}
				setScrollX(pageX);
			}
		}
		
	}
	
	class Page extends Group {
		final int pageWidth = 854;
		final static int pageHeight = 302;
		final int horizontal_margin = 20;
		final static int xCount = 2;
		final static int yCount = 1;
		int slotWidth;
		int slotHeight;
		private ArrayList<LevelButton> buttonList = new ArrayList<LevelButton>();
		public Page() {
			setSize(pageWidth, pageHeight);
			// Two slots fit across the width minus the 20-pixel margins, each (854-40)/2 = 407
			// wide, in one row of the full 302 height.
			slotWidth = (pageWidth-horizontal_margin*2)/xCount;
			slotHeight = pageHeight/yCount;
			Image tmp = new Image(Assets.dot0);
			tmp.setPosition(427-tmp.getWidth()/2, 150);
			addActor(tmp);
		}

		public Page(int start,int end) {
			setSize(pageWidth, pageHeight);
			slotWidth = (pageWidth-horizontal_margin*2)/xCount;
			slotHeight = pageHeight/yCount;
			setup(start, end);
		}

		public void setup(int start_level, int end_level) {

			for (int i = start_level; i < end_level; i++) {
				// With yCount=1, y is always 0, so buttons sit at the bottom (302-302=0). x uses
				// the parity of the absolute level, which matches the slot because every page
				// starts at an even level.
				int y = (i / 2) % yCount;
				int x = i % 2;
				LevelButton button = new LevelButton(i);
				// Centers the button in its 407-wide slot. For example, level 1 starts at 407+20
				// plus half of the slot width the button leaves unused.
				button.setPosition(x*slotWidth+horizontal_margin + (slotWidth - button.getWidth()) / 2,
						pageHeight - slotHeight * (y+1));
				addActor(button);
				buttonList.add(button);
			}
		}
		
		public void updateLevelButton(){
			for(int i=0;i<buttonList.size();i++){
				buttonList.get(i).updateName();
			}
		}

		public class LevelButton extends Group {
			int mLevel;
			Label nameLabel;
			boolean isLocked;
			public LevelButton(int level) {
				mLevel = level;
				// A level counts as locked only while ads are open, so with ads off every level is
				// playable. The flag is fixed at construction.
				isLocked = Config.isLevelLock(level) && game.var3dListener.isAdOpen();
				final Group buttonGroup = new Group();

				// The screenshot is inset by 6 pixels and drawn beneath the btn_level image, which
				// is added after it. The button takes that image's width so Page can center it.
				Image screenshot = new Image(Assets.screenshot[level]);
				buttonGroup.addActor(screenshot);
				screenshot.setPosition(6, 6);

				Image rock = new Image(Assets.btn_level);

				buttonGroup.addActor(rock);
				
				addActor(buttonGroup);

				this.setWidth(rock.getWidth());

				String text = Config.MAP_NAME[level];
				// A locked level shows its unlock cost in coins after the map name.
				if(isLocked) text += ("(金币"+Config.MAP_UNLOCK_COIN[level]+")");
				nameLabel = new Label(text, game.getLabelStyle("level_font"));
				nameLabel.setPosition(this.getWidth()/2 - nameLabel.getWidth() / 2, 15);
				buttonGroup.addActor(nameLabel);

				addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The work is wrapped in an Action that returns true, so it runs once on
						// the group's next act and is then removed.
						buttonGroup.addAction(new Action() {
							@Override
							public boolean act(float delta) {
								MyUtils.playSound(Assets.sound_btnDown);
								// Handed on as StageGame's getData(0) before any stage switch, even when the level stays locked
								// for lack of coins.
								game.setData(mLevel);

								if(isLocked){
									int coins = Config.getCoins();
									// With too few coins, only the no-gold popup opens. Otherwise
									// the cost is deducted, StageGame is created and set, and only
									// then is the level marked unlocked in Config.
									if(coins < Config.MAP_UNLOCK_COIN[level]){
										Popwindow.showNogold(game, getRoot());										
									}else{
										Config.setCoins(coins - Config.MAP_UNLOCK_COIN[level]);
										game.setStage(new StageGame(game));
										Config.unlockLevel(level);
									}									
								}else{
									game.setStage(new StageGame(game));
								}

								return true;
							}
						});
					}
				});

			}
			/**
			 * Rebuilds the label from Config.isLevelLock alone, without the ad check used in the
			 * constructor. The label is recentered because the text width changes.
			 */
			public void updateName(){
				String text = Config.MAP_NAME[mLevel];
				if(Config.isLevelLock(mLevel)) text += ("(金币"+Config.MAP_UNLOCK_COIN[mLevel]+")");
				nameLabel.setText(text);
				nameLabel.setPosition(this.getWidth()/2 - nameLabel.getWidth() / 2, 15);
			}
		}
		
	}


	/**
	 * A row of dots, one per page, placed edge to edge because space is 0. The dot at index
	 * current uses the dot0 region and the others use dot1.
	 */
	class Indicator extends Group {
		final int space = 0;
		int current = 0;
		ArrayList<Image> dots = new ArrayList<Image>();
		TextureRegion actived = new TextureRegion(Assets.dot0);
		TextureRegion inactived = new TextureRegion(Assets.dot1);

		public Indicator(int length) {
			super();
			setSize((inactived.getRegionWidth() + space) * length, inactived.getRegionHeight());
			for (int i = 0; i < length; i++) {
				Image dot;
				if (i == current) {
					dot = new Image(actived);
				} else {
					dot = new Image(inactived);
				}
				dot.setX((inactived.getRegionWidth() + space) * i);
				dots.add(dot);
				addActor(dot);
			}
		}

		/**
		 * Overloads Actor.setPosition with a page index rather than coordinates. It swaps the
		 * drawables of the old and new dots, does nothing when the index is unchanged, and needs
		 * an index below the dot count.
		 */
		public void setPosition(int i) {
			if (i == current)
				return;
			dots.get(current).setDrawable(new TextureRegionDrawable(inactived));
			current = i;
			dots.get(current).setDrawable(new TextureRegionDrawable(actived));
		}
	}

}
