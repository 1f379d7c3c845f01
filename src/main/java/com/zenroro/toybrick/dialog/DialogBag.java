package com.zenroro.toybrick.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenroro.toybrick.R;
import com.zenroro.toybrick.actor.GameObject;
import com.zenroro.toybrick.actor.GameObject.Type;

import net.lanvivik.minecraft.Icon;
import var3d.net.center.MyScrollPane;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;

/**
 * The piece bag: one tab per piece type, each a scrolling grid of every piece of that type. A tap
 * on a piece puts it into the selected slot and closes the bag; a locked Man piece asks for the
 * reward video instead.
 */
public class DialogBag extends VDialog {
	/** Piece count of each type, in Type order: Shape 0-155, Door 0-3, Missle 0-42, Wheel 0-3, Man 0-3. */
	private static final int[]	counts	= { 156, 4, 43, 4, 4 };
	private static final int	cell	= 110, cols = 10, paneHeight = 5 * cell;

	private Array<GameObject>	slots;
	private int					slot;
	private MyScrollPane[]		panes	= new MyScrollPane[counts.length];
	private Button[]			tabs	= new Button[counts.length];
	private Image				tabMark;

	public DialogBag(VGame game) {
		super(game);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void init() {
		slots = (Array<GameObject>) game.getData(0);
		slot = (Integer) game.getData(1);
		setSize(1180, 700);
		setPosition(game.WIDTH / 2, game.HEIGHT / 2, Align.center);
		game.getImage(getWidth(), getHeight()).setColor(Color.valueOf("2b4a6fee")).show(this);

		tabMark = game.getImage(R.image.game_box_green).touchOff().show(this);
		for (int t = 0; t < counts.length; t++) {
			final int type = t;
			Button tab = tabs[t] = game.getButton(R.image.game_box).setPosition(20 + t * cell, getHeight() - 20, Align.topLeft).addClicAction().show(this);
			GameObject obj = new GameObject(Type.values()[t], 0);
			obj.setIsIcon();
			tab.add(game.getUI(obj).touchOff().getActor());
			tab.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.di);
					showTab(type);
				}
			});

			Group grid = new Group();
			// The grid fills at least the pane's height, so that a short grid starts at the top.
			float top = Math.max((counts[t] + cols - 1) / cols * cell, paneHeight);
			grid.setSize(cols * cell, top);
			for (int id = 0; id < counts[t]; id++) {
				final Icon icon = new Icon(Type.values()[t], id);
				icon.setPosition((id % cols) * cell, top - (id / cols + 1) * cell);
				grid.addActor(icon);
				icon.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.di);
						if (icon.isLock()) {
							game.var3dListener.playVideoAd(icon);
							return;
						}
						// resume() copies types and ids from this array, so only the selected slot changes.
						Array<GameObject> chosen = new Array<GameObject>(slots);
						chosen.set(slot, new GameObject(icon.getType(), icon.getId()));
						game.setData(new Object[] { chosen, slot });
						hide();
					}
				});
			}
			panes[t] = new MyScrollPane(grid);
			panes[t].setScrollingDisabled(true, false);
			panes[t].setBounds(20, 20, getWidth() - 40, paneHeight);
			addActor(panes[t]);
		}
		showTab(0);
		tabMark.toFront();

		game.getImage(R.image.btn_close).setPosition(getWidth() - 20, getHeight() - 20, Align.topRight).addClicAction().show(this)
				.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.san);
						game.setData(new Object[] { slots, slot });
						hide();
					}
				});
	}

	private void showTab(int type) {
		for (int t = 0; t < panes.length; t++)
			panes[t].setVisible(t == type);
		tabMark.setPosition(tabs[type].getX(), tabs[type].getY());
	}
}
