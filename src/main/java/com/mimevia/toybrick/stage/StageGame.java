/*
 * Runs a block-building editor screen: a square grid of mapSize cells held in one scalable Group,
 * where the player stamps pieces from a row of seven slots, drags placed pieces, and deletes one
 * by holding it until a slider appears. Touch handlers turn map coordinates into grid indices and
 * keep the shared select frame in step, arrow buttons pan the map two cells at a time, and a view
 * button cycles normal, double and whole-map zoom. Maps load from and save to JSON text files
 * named by the level id in game data slot 0, with negative ids read as player-made maps. Child
 * order in the map matters: popLineAndSelect is re-run after pieces or backgrounds are added so
 * the grid lines and frame stay drawn on top.
 */
package com.mimevia.toybrick.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.LookMode;
import com.zenroro.toybrick.R;
import com.zenroro.toybrick.actor.DeletSlider;
import com.zenroro.toybrick.actor.GameObject;
import com.zenroro.toybrick.actor.GameObject.Type;
import com.zenroro.toybrick.actor.Select;
import com.zenroro.toybrick.dialog.DialogBag;

import java.util.HashMap;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.json.JSONArray;
import var3d.net.center.json.JSONException;
import var3d.net.center.json.JSONObject;

public class StageGame extends VStage {

	/**
	 * Holds every grid element (background, pieces, lines, select frame, delete slider); its size
	 * is boxSize * mapSize on each side, and all touch coordinates below are in its local space.
	 */
	private Group											map;
	/**
	 * All eight slot buttons, including the last one that opens the bag dialog; view switching
	 * hides and shows them together.
	 */
	private Array<Button>									btn_userTypes	= new Array<Button>();
	/**
	 * Default piece ids for the seven piece slots, by slot index; its length matches the seven
	 * icons built in init and restored in reStart.
	 */
	private int[]											defIconIds		= { 147, 155, 153, 88, 121, 76, 146 };
	/**
	 * The four pan buttons; their visibility follows isArrowVisible except in panoramic view,
	 * where they are all hidden.
	 */
	private Array<Image>									arrowKeys		= new Array<Image>();

	/**
	 * Toggled by the move button and re-applied whenever the normal view is restored.
	 */
	private boolean											isArrowVisible	= true;
	/**
	 * Index into array_user_box (0 to 6) of the slot whose piece is placed on a tap.
	 */
	private int												selectId;
	/**
	 * Cells per side; the grid lines sit at indices 1 to 99, and the touch code accepts only those
	 * indices.
	 */
	private int												mapSize			= 100;
	/**
	 * Starts as Default but init switches to Double, so the first press of the view button goes to
	 * Panoramic.
	 */
	private LookMode										lookMode		= LookMode.Default;
	/**
	 * Icon pieces shown in slots 0 to 6; only their type and id are read when a new piece is
	 * placed.
	 */
	private Array<GameObject>								array_user_box	= new Array<GameObject>();																						// 用户盒子
	/**
	 * Cached pieces per player-map colour, added to the map by readMap after the file's pieces.
	 */
	private HashMap<String, Array<GameObject>>				array_diy		= new HashMap<String, Array<GameObject>>();																				// DIY数组
	/**
	 * The 1-pixel grid lines plus the four green border strips, kept so they can be re-added on
	 * top of the map and hidden in panoramic view.
	 */
	private Array<Image>									array_alllines	= new Array<Image>();																								// 所有线条
	/**
	 * img_move is created hidden and detached; img_right's right edge also anchors the slot row.
	 */
	public Image											img_move, img_right;

	/**
	 * When set, view switches centre the map shift on this piece instead of on half the map size;
	 * reStart clears it.
	 */
	private GameObject										prefGameObject	= null;
	/**
	 * One slider instance is reused: it is added to the map on a long press and removed on release
	 * or when the held piece changes cell.
	 */
	private DeletSlider										deletSlider		= new DeletSlider();
	/**
	 * True when the loaded map has a negative level id.
	 */
	private boolean											isDiy			= false;
	/**
	 * Colour read from game data slot 1 for player-made maps; it selects the background image and
	 * the array_diy entry.
	 */
	private String											diyColor;
	/**
	 * Colour written into the save file; it also names the background image
	 * "image/game_<colour>.png".
	 */
	private String											colorString;
	/** 选框 **/
	private Select											select			= new Select(Type.Shape, defIconIds[0]);

	/**
	 * Green frame drawn over the chosen slot button; it is moved to the button's position on each
	 * slot change.
	 */
	private Image											img_select_usertype;

	public StageGame(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		// Ads are shown and the banner is moved on entry; the boolean passed is false here.
		setBackground(Color.WHITE);
		game.var3dListener.showAds();
		game.var3dListener.changeBannerPosition(false);
		// The map is centred on the stage before any scaling; the Double-view shift done later
		// assumes this centred start.
		map = game.getGroup(Config.boxSize * mapSize, Config.boxSize * mapSize).setPosition(getRateX(.5f), getRateY(.5f), Align.center).show();
		// Three separate gestures share this listener's state: sx/sy hold the finger's offset from
		// the grabbed item's centre so dragging keeps that offset, and isClicOldObject tells
		// touchUp whether to place a new piece or finish moving an old one.
		map.addListener(new InputListener() {
			private GameObject gameObject;
			float			   sx, sy;
			boolean			   isClicOldObject	= false;

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touching a placed piece picks it up: removing and re-adding it moves it to the
				// end of the map's children so it draws above other pieces, then the lines and
				// frame are raised again above it.
				if (event.getTarget() instanceof GameObject) {
					game.playSound(R.music.di);
					gameObject = (GameObject) event.getTarget();
					sx = x - gameObject.getX(Align.center);
					sy = y - gameObject.getY(Align.center);
					gameObject.remove();
					map.addActor(gameObject);
					select.set(gameObject);
					popLineAndSelect();
					isClicOldObject = true;
					final GameObject finalGameObject = gameObject;
					// Clearing first drops any pending slider timer from an earlier press, so only
					// this press can open the slider after 0.2 seconds; touchUp or a cell change
					// clears it again to cancel a short tap or a drag.
					gameObject.clearActions();
					gameObject.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
						@Override
						public void run() {
							// The slider's bottom edge sits 70 units above the piece's center.
							deletSlider.setPosition(finalGameObject.getX(Align.center), finalGameObject.getY(Align.center) + 70, Align.bottom);
							// When the slider finishes, the held piece is removed from the map and
							// the frame blinks.
							deletSlider.play(new Runnable() {
								@Override
								public void run() {
									game.playSound(R.music.donglonglong);
									finalGameObject.remove();
									select.playBlink();
								}
							});
							map.addActor(deletSlider);
						}
					})));
				} else {
					// The hit test uses the frame's local coordinates; if the touch lands on the
					// frame the offset to its centre is kept so it moves relatively, otherwise the
					// offset is zero and the frame jumps under the finger.
					Actor selectedObj = select.hit(x - select.getX(), y - select.getY(), false);
					if (selectedObj != select) {
						sy = sx = 0;
					} else {
						sx = x - select.getX(Align.center);
						sy = y - select.getY(Align.center);
					}
					GameObject obj = array_user_box.get(selectId);
					// The frame may still show the look of a piece picked up earlier, so it is
					// reset to the current slot's piece.
					select.setTypeAndId(obj.getType(), obj.getId());
					isClicOldObject = false;
					// Adding 0.5 before truncating rounds to the nearest line: with a box size of
					// 40, x = 130 gives 3.25 + 0.5 = 3.75, so index 3, while x = 145 gives 4.125,
					// so 4. Half-height pieces are shifted by half a cell in y.
					int xid = (int) ((x - sx) / Config.boxSize + .5f);
					int yid = (int) ((y - sy) / Config.boxSize + .5f + (select.isHalfBox() ? .5f : 0));
					// Returning false outside 1 to 99 rejects the touch, so no drag or touchUp
					// events follow for it and no piece is placed.
					if (xid < 1 || xid > 99 || yid < 1 || yid > 99) return false;
					select.setXY(xid, yid);
				}
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A picked-up piece is already in its place from touchDragged; releasing only
				// cancels the pending slider timer and removes the slider.
				if (isClicOldObject) {
					gameObject.clearActions();
					deletSlider.remove();
				} else {
					game.playSound(R.music.fang);
					GameObject obj = array_user_box.get(selectId);
					select.setTypeAndId(obj.getType(), obj.getId());
					// A new piece is built from the selected slot's type and id and put at the
					// frame's current grid cell, then the lines and frame are raised above it.
					gameObject = new GameObject(obj.getType(), obj.getId());
					gameObject.setXY(select.getXid(), select.getYid());
					map.addActor(gameObject);
					popLineAndSelect();
				}
			};

			// Uses the same rounding and 1 to 99 bounds as touchDown; moves outside the range are
			// ignored, leaving the frame and piece at their last valid cell.
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				int xid = (int) ((x - sx) / Config.boxSize + .5f);
				int yid = (int) ((y - sy) / Config.boxSize + .5f + (select.isHalfBox() ? .5f : 0));
				if (xid < 1 || xid > 99 || yid < 1 || yid > 99) return;
				select.setXY(xid, yid);
				if (isClicOldObject) {
					// Once the held piece moves to another cell, the long-press delete is
					// cancelled, so a drag never opens the slider.
					if (gameObject.isChangeXY(xid, yid)) {
						gameObject.clearActions();
						deletSlider.remove();
					}
					gameObject.setXY(xid, yid);
				}

			};

		});

		/** 构建地图线 **/
		createMapLines();
		/** 1.广告 **/
		game.getImage(R.image.banner).setPosition(0, getHeight(), Align.topLeft).show();
		/** 2.返回 **/
		final Image btn_goback = game.getImage(R.image.btn_back).setPosition(5, getHeight() - 5, Align.topLeft).addClicAction().show();
		btn_goback.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.san);
				game.var3dListener.gamePause(Config.EXIT, 0);
				game.setStage(StageLevel.class);
			}
		});

		// Saves the map position on entering panoramic view, because that mode re-centres the map;
		// the normal view restores it.
		final Vector2 pref = new Vector2();
		///** 3.切换视图 **/
		final Image btn_lookMode = game.getImage(R.image.btn_view).setPosition(getWidth() - 5, pref().getTop(), Align.topRight).addClicAction().show();
		btn_lookMode.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Cycles Default, Double, Panoramic, then wraps back to Default when next() would
				// pass Panoramic.
				if (lookMode.value() + 1 > LookMode.Panoramic.value()) lookMode = LookMode.Default;
				else lookMode = lookMode.next();
				switch (lookMode) {
					case Default:
						game.playSound(R.music.dinglililili);
						map.setTouchable(Touchable.enabled);
						// Restores the position saved before panoramic and then adds back the
						// half-size shift made by Double view. With origin at bottom-left, scale 2
						// doubles the extent to the right and up, so Double moves the map by minus
						// half its size to keep the same centre, and this step undoes that at
						// scale 1.
						map.setOrigin(Align.bottomLeft);
						map.setPosition(pref.x, pref.y);
						if (prefGameObject == null) {
							map.moveBy(map.getWidth() * .5f, map.getHeight() * .5f);
						} else {
							float px = prefGameObject.getX(Align.center);
							float py = prefGameObject.getY(Align.center);
							map.moveBy(px, py);
						}
						map.setScale(1);
						for (Image arrow : arrowKeys)
							arrow.setVisible(isArrowVisible);
						img_move.setVisible(true);
						for (Button btn : btn_userTypes)
							btn.setVisible(true);
						for (Image img : array_alllines)
							img.setVisible(true);
						img_select_usertype.setVisible(true);
						if (prefGameObject != null) select.set(prefGameObject);
						break;
					case Double:
						game.playSound(R.music.dinglililili);
						map.setScale(2);
						// Doubling with the bottom-left origin would push the centre up and right
						// by half the map size; this shift puts it back.
						if (prefGameObject == null) map.moveBy(-map.getWidth() * .5f, -map.getHeight() * .5f);
						else {
							float px = prefGameObject.getX(Align.center);
							float py = prefGameObject.getY(Align.center);
							map.moveBy(-px, -py);
						}
						break;
					case Panoramic:
						game.playSound(R.music.guang);
						map.setOrigin(Align.center);
						// Scale is chosen so the full map height fits the stage height; the map is
						// centred and made untouchable, and the editing controls and lines are
						// hidden.
						map.setScale(getHeight() / map.getHeight());
						pref.set(map.getX(), map.getY());
						map.setPosition(getWidth() * .5f, getHeight() * .5f, Align.center);
						for (Image arrow : arrowKeys)
							arrow.setVisible(false);
						img_move.setVisible(false);
						for (Button btn : btn_userTypes)
							btn.setVisible(false);
						for (Image img : array_alllines)
							img.setVisible(false);
						img_select_usertype.setVisible(false);
						map.setTouchable(Touchable.disabled);
						break;
				}

			}
		});
		///** 4.保存 **/
		final Image btn_save = game.getImage(R.image.btn_save).setPosition(pref().getX() - 30, pref().getTop(), Align.topRight).addClicAction().show();
		// If save() throws JSONException, the saving overlay is skipped but the sound still plays.
		btn_save.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				try {
					save();
					Group group = new Group();
					addActor(group);
					game.getZhezhao().show(group);
					final Image waiting = game.getImage("image/waiting.png").setPosition(game.WIDTH / 2, game.HEIGHT / 2 + 90, Align.center)
							.setOrigin(Align.center).show(group);
					// The spinner turns 720 degrees every second until its group is removed.
					waiting.addAction(Actions.forever(Actions.rotateBy(360 * 2, 1)));

					final Image word = game.getImage("image/word_saving.png").setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center).show(group);
					// MathUtils.random() is in [0, 1), so the "saving" text stays for 1 to 2
					// seconds, then "saved" shows for 1 second before the pause callback runs and
					// the overlay is removed.
					word.addAction(Actions.sequence(Actions.delay(MathUtils.random() + 1), new Action() {
						@Override
						public boolean act(float delta) {
							word.setDrawable(game.getDrawable("image/word_saved.png"));
							return true;
						}
					}, Actions.delay(1), new Action() {
						@Override
						public boolean act(float delta) {
							game.var3dListener.gamePause(Config.SAVE, 0);
							group.remove();
							return true;
						}
					}));

				} catch (JSONException e) {
				}
				game.playSound(R.music.di);
			}
		});
		///** 5.移动 **/
		img_move = game.getImage(R.image.btn_move).setPosition(pref().getX() - 30, pref().getTop(), Align.topRight).addClicAction().setVisible(false).show();
		// Detached right after creation; only its visibility flag is toggled by the view and
		// restart code.
		img_move.remove();
		img_move.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.duduo);
				isArrowVisible = !isArrowVisible;
				for (Image arrow : arrowKeys)
					arrow.setVisible(isArrowVisible);
			}
		});

		///** 6.重置 **/
		final Image btn_reset = game.getImage(R.image.btn_reset).setPosition(btn_goback.getRight() + 100, pref().getTop(), Align.topRight).addClicAction().show();
		btn_reset.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.di);
				Group group = new Group();
				addActor(group);
				game.getZhezhao().show(group);
				final Image waiting = game.getImage("image/waiting.png").setPosition(game.WIDTH / 2, game.HEIGHT / 2 + 90, Align.center)
						.setOrigin(Align.center).show(group);
				waiting.addAction(Actions.forever(Actions.rotateBy(360 * 2, 1)));
				final Image word = game.getImage("image/word_reseting.png").setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center).show(group);
				// The map is reset inside the delayed action, so the wipe happens while the
				// overlay covers the screen, then "reset" shows for 1 second before the overlay is
				// removed.
				word.addAction(Actions.sequence(Actions.delay(MathUtils.random() + 1), new Action() {
					@Override
					public boolean act(float delta) {
						resetMap();
						word.setDrawable(game.getDrawable("image/word_reset.png"));
						return true;
					}
				}, Actions.delay(1), new Action() {
					@Override
					public boolean act(float delta) {
						game.var3dListener.gamePause(Config.RESET, 0);
						group.remove();
						return true;
					}
				}));

			}
		});

		////8.向左方向键 /////
		final Image btn_left = game.getImage(R.image.game_up).setOrigin(Align.center).setPosition(5, 5).addClicAction().show();
		btn_left.setRotation(90);
		btn_left.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.wo);
				// Each pan moves the map two scaled cells and moves the frame two grid cells the
				// other way, so the frame stays at the same screen spot; the condition stops
				// panning once that map edge is no longer past the screen edge.
				if (map.getX() <= 0) {
					map.moveBy(Config.boxSize * map.getScaleX() * 2, 0);
					GameObject obj = array_user_box.get(selectId);
					select.setTypeAndId(obj.getType(), obj.getId());
					select.setXY(select.getXid() - 2, select.getYid());
				}

			}
		});

		final Image down = game.getImage(R.image.game_up).setOrigin(Align.center).setPosition(pref().getRight(), pref().getY()).addClicAction().show();
		down.setRotation(180);
		down.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.wo);
				// Panning stops once the map's bottom edge is at least four unscaled cells above
				// the stage bottom.
				if (map.getY() < Config.boxSize * 4) {
					map.moveBy(0, Config.boxSize * map.getScaleY() * 2);
					GameObject obj = array_user_box.get(selectId);
					select.setTypeAndId(obj.getType(), obj.getId());
					select.setXY(select.getXid(), select.getYid() - 2);
				}

			}
		});

		final Image up = game.getImage(R.image.game_up).setPosition(pref().getX(), pref().getTop()).addClicAction().show();
		up.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.wo);
				// Compares the scaled top edge of the map with a margin of four unscaled cells
				// below the stage top.
				if (map.getY() + map.getHeight() * map.getScaleY() > getHeight() - Config.boxSize * 4) {
					map.moveBy(0, -Config.boxSize * map.getScaleY() * 2);
					GameObject obj = array_user_box.get(selectId);
					select.setTypeAndId(obj.getType(), obj.getId());
					select.setXY(select.getXid(), select.getYid() + 2);
				}

			}
		});

		/////8.向右方向键 /////
		img_right = game.getImage(R.image.game_up).setOrigin(Align.center).setPosition(down.getRight(), down.getY()).addClicAction().show();
		// Stores the right edge of this arrow in the game's user data under "start_pos".
		game.setUserData("start_pos", img_right.getRight());
		img_right.setRotation(270);
		img_right.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.wo);
				// Panning right is allowed while the map's scaled right edge is at or past the
				// stage's right edge.
				if (map.getX() + map.getWidth() * map.getScaleX() >= getWidth()) {
					map.moveBy(-Config.boxSize * map.getScaleX() * 2, 0);
					GameObject obj = array_user_box.get(selectId);
					select.setTypeAndId(obj.getType(), obj.getId());
					select.setXY(select.getXid() + 2, select.getYid());
				}

			}
		});

		arrowKeys.addAll(new Image[] { btn_left, img_right, up, down });

		/////9.盒子构建切换 /////
		for (int i = 0; i < 8; i++) {
			final int slot = i;
			// Buttons are laid out in one row, each one button-width apart, starting 125 units
			// right of the right arrow.
			final Button btn_type = game.getButton(R.image.game_box).setPosition(img_right.getRight() + 125 + self().getWidth() * i, 5).addClicAction()
					.show();
			// Slots 0 to 6 get a piece icon taken from defIconIds; index 7 is the "more" button
			// and has no entry in array_user_box.
			if (i != 7) {
				final GameObject icon = game.getUI(new GameObject(Type.Shape, defIconIds[slot])).addClicAction().getActor();
				icon.setIsIcon();
				array_user_box.add(icon);
				btn_type.add(icon);
				btn_userTypes.add(btn_type);
				btn_type.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.di);
						img_select_usertype.setPosition(btn_type.getX(), btn_type.getY());
						selectId = slot;
						select.setTypeAndId(icon.getType(), icon.getId());
					}
				});
			} else {
				btn_type.add(game.getImage(R.image.game_more).touchOff().getActor());
				btn_type.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.di);
						// Passes the slot icons and the current slot index to the bag dialog
						// through game data; resume reads them back in the same order.
						game.setData(new Object[] { array_user_box, selectId });
						game.showDialog(DialogBag.class);
					}
				});

				btn_userTypes.add(btn_type);

			}

		}
		///////选择框////////
		img_select_usertype = game.getImage(R.image.game_box_green).touchOff().setPosition(btn_userTypes.first()).show();

		// A JSON failure while loading leaves the map with only lines, and the steps below still
		// run.
		try {
			readMap();
		} catch (final JSONException e) {
		}

		/******* 选择框 *******/
		select.setXY(50, 50);
		// Added again here so the frame is in the map even when readMap failed before calling
		// popLineAndSelect; re-adding an existing child moves it to the top.
		map.addActor(select);
		/** 进入关卡的时候默认采用2倍视图模式 **/
		map.setScale(2);
		if (prefGameObject == null) map.moveBy(-map.getWidth() * .5f, -map.getHeight() * .5f);
		lookMode = LookMode.Double;

	}

	/**
	 * Remove-then-add moves each line, then the frame, to the end of the map's children, so they
	 * draw over backgrounds and pieces added since.
	 */
	private void popLineAndSelect() {
		for (final Image line : array_alllines) {
			line.remove();
			map.addActor(line);
		}
		select.remove();
		map.addActor(select);
	}

	private void createMapLines() {
		// Draws 99 vertical and 99 horizontal 1-pixel lines at each inner cell boundary; touchOff
		// keeps them from taking touches meant for pieces or the map.
		for (int i = 1; i < mapSize; i++) {
			final Image line = game.getImage(1, map.getHeight()).setColor(Color.DARK_GRAY).touchOff().setX(Config.boxSize * i).show(map);
			array_alllines.add(line);
		}
		for (int i = 1; i < mapSize; i++) {
			final Image line = game.getImage(map.getWidth(), 1).setColor(Color.DARK_GRAY).touchOff().setY(Config.boxSize * i).show(map);
			array_alllines.add(line);
		}
		// Four green strips half a cell thick mark the map's left, right, bottom and top edges.
		final Image start = game.getImage(Config.boxSize * .5f, map.getHeight()).setColor(Color.GREEN).touchOff().show(map);
		final Image end = game.getImage(Config.boxSize * 0.5f, map.getHeight()).setColor(Color.GREEN).touchOff()
				.setX(map.getWidth() - Config.boxSize * .5f).show(map);
		final Image bottom = game.getImage(map.getWidth(), Config.boxSize * 0.5f).setColor(Color.GREEN).touchOff().show(map);
		final Image top = game.getImage(map.getWidth(), Config.boxSize * .5f).setColor(Color.GREEN).touchOff()
				.setY(map.getHeight() - Config.boxSize * .5f).show(map);
		array_alllines.addAll(new Image[] { start, end, bottom, top });

	}

	/** 保存地图 **/
	private void save() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// Only GameObject children are written; the lines, background, frame and slider are
		// skipped by the instanceof check.
		SnapshotArray<Actor> children = map.getChildren();
		int size = children.size;
		for (int i = 0; i < size; i++) {
			final Actor obj = children.get(i);
			if (obj instanceof GameObject) {
				GameObject gameObject = (GameObject) obj;
				JSONObject data = new JSONObject();
				data.put("type", gameObject.getType().value());
				data.put("id", gameObject.getId());
				data.put("xid", gameObject.getXid());
				data.put("yid", gameObject.getYid());
				jsonArray.put(data);
			}
		}
		jsonObject.put("data", jsonArray);
		jsonObject.put("color", colorString);
		int level_id = (Integer) game.getData(0);
		// Writes to local storage as "map/map<level id>.txt", replacing any earlier file since
		// append is false.
		FileHandle openFileHandle = Gdx.files.local("map/map" + level_id + ".txt");
		openFileHandle.writeString(jsonObject.toString(), false);
		System.out.println(jsonObject.toString());

	}

	/** 读取地图 **/
	public void readMap() throws JSONException {
		int level_id = (Integer) game.getData(0);
		JSONObject jsonObject = null;
		String jsonString = null;
		if (level_id > -1) {/** 挑战关卡 **/
			isDiy = false;
			// 先从本地读取，本地没有再从assets读
			FileHandle openFileHandle;
			// A local save of a challenge level takes priority over the bundled copy of the same
			// name.
			if (Gdx.files.local("map/map" + level_id + ".txt").exists()) {
				openFileHandle = Gdx.files.local("map/map" + level_id + ".txt");
				jsonString = openFileHandle.readString();
			} else {
				openFileHandle = Gdx.files.internal("map/map" + level_id + ".txt");
				jsonString = openFileHandle.readString();
			}

			jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			colorString = jsonObject.getString("color");
			// The background is added after the grid lines, so popLineAndSelect at the end is
			// needed to draw the lines above it.
			game.getImage("image/game_" + colorString + ".png").setSize(map.getWidth(), map.getHeight()).touchOff().show(map);
			for (int i = 0, n = jsonArray.length(); i < n; i++) {
				JSONObject data = jsonArray.getJSONObject(i);
				int type = data.getInt("type");
				int id = data.getInt("id");
				int xid = data.getInt("xid");
				int yid = data.getInt("yid");
				// The stored type is an index into Type.values(), so it depends on the enum's
				// declaration order.
				GameObject obj = new GameObject(Type.values()[type], id);
				obj.setXY(xid, yid);
				map.addActor(obj);
			}
		} else {/** 人工关卡 **/
			isDiy = true;
			diyColor = (String) game.getData(1);
			colorString = diyColor;
			// A player-made map first gets the colour from game data slot 1; if a local save
			// exists, its own colour background is added on top.
			game.getImage("image/game_" + diyColor + ".png").setSize(map.getWidth(), map.getHeight()).touchOff().show(map);
			FileHandle openFileHandle = Gdx.files.local("map/map" + level_id + ".txt");
			if (openFileHandle.exists()) {
				jsonString = openFileHandle.readString();

				jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				String newColor = jsonObject.getString("color");
				game.getImage("image/game_" + newColor + ".png").setSize(map.getWidth(), map.getHeight()).touchOff().show(map);

				for (int i = 0, n = jsonArray.length(); i < n; i++) {
					JSONObject data = jsonArray.getJSONObject(i);
					int type = data.getInt("type");
					int id = data.getInt("id");
					int xid = data.getInt("xid");
					int yid = data.getInt("yid");
					GameObject obj = new GameObject(Type.values()[type], id);
					obj.setXY(xid, yid);
					map.addActor(obj);
				}
			}
			// Cached pieces for this colour are added after any loaded from the file.
			Array<GameObject> array_objs = array_diy.get(diyColor);
			if (array_objs != null) {
				for (final GameObject obj : array_objs) {
					map.addActor(obj);
				}
			}
		}
		// Raises the lines and frame above everything just loaded; in resetMap and reStart this
		// also puts the frame back into the cleared map.
		popLineAndSelect();

	}

	@Override
	public void start() {
	}

	public void changing(float percent, float degress) {
	}

	public void pause() {
	}

	/** 重置地图 **/
	public void resetMap() {
		// Removing the local file makes readMap fall back to the bundled map for challenge levels,
		// or to an empty grid for player-made ones.
		int level_id = (Integer) game.getData(0);
		FileHandle filelocal = Gdx.files.local("map/map" + level_id + ".txt");
		if (filelocal.exists()) filelocal.delete();
		// Clearing children also removes the lines and frame; readMap re-adds them through
		// popLineAndSelect, since array_alllines still holds them.
		map.clearChildren();
		try {
			readMap();
		} catch (JSONException e) {
		}

	}

	@Override
	public void reStart() {
		map.clearChildren();
		map.setPosition(getWidth() * .5f, getHeight() * .5f, Align.center);
		prefGameObject = null;
		select.setTypeAndId(Type.Shape, defIconIds[0]);
		select.setXY(50, 50);
		// Unlike resetMap, new line images are built, so the list is cleared first to drop
		// references to the removed ones.
		array_alllines.clear();
		createMapLines();
		try {
			readMap();
		} catch (JSONException e) {
		}
		for (int i = 0; i < array_user_box.size; i++) {
			// Restores each of the seven slot icons to its default id, matching the values set in
			// init.
			array_user_box.get(i).setTypeAndId(Type.Shape, defIconIds[i]);
		}
		img_select_usertype.setPosition(btn_userTypes.first().getX(), btn_userTypes.first().getY());
		map.setTouchable(Touchable.enabled);
		map.setOrigin(Align.bottomLeft);
		map.setScale(2);
		// Ends in the same Double view as init, after restoring the normal view's visibility,
		// origin and touch state.
		map.moveBy(-map.getWidth() * .5f, -map.getHeight() * .5f);
		for (Image arrow : arrowKeys)
			arrow.setVisible(isArrowVisible);
		img_move.setVisible(true);
		for (Button btn : btn_userTypes)
			btn.setVisible(true);
		for (Image img : array_alllines)
			img.setVisible(true);
		img_select_usertype.setVisible(true);
		lookMode = LookMode.Double;
	}

	@Override
	public void resume() {
		// Expects the layout written by the bag button: slot 0 holds the icon array and slot 1 the
		// chosen index; each icon's type and id are copied into the matching slot.
		Array<GameObject> array_objs = (Array<GameObject>) game.getData(0);
		selectId = (Integer) game.getData(1);
		img_select_usertype.setPosition(btn_userTypes.get(selectId).getX(), btn_userTypes.get(selectId).getY());
		for (int i=0;i<array_objs.size;i++) {
			GameObject obj = array_objs.get(i);
			array_user_box.get(i).setTypeAndId(obj.getType(), obj.getId());
		}
	}

	@Override
	public void back() {
		// Unlike the back button, this path goes to the level screen without the EXIT pause
		// callback.
		game.playSound(R.music.san);
		game.setStage(StageLevel.class);
	}

}
