/*
 * Two Robolectric tests drive the level editor through Host. The game test places, saves, reloads,
 * deletes by holding, resets, places a bag piece, cycles the views and nudges the map. The bag
 * test unlocks a locked Man piece through the reward video. Both start with enter(), which resets
 * level 1's prefs flag and the local map0 save, then goes from the title to level 1. It leaves the
 * map group in the shared field map, which cell() and the later checks read. The helpers find
 * their answers by walking the scene graph and reading fields through Host.
 */
package com.mimevia.toybrick.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.garronex.game.Host;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.LookMode;
import com.zenroro.toybrick.R;
import com.zenroro.toybrick.actor.GameObject;
import com.zenroro.toybrick.dialog.DialogBag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.lanvivik.minecraft.Icon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import var3d.net.center.MyScrollPane;
import var3d.net.center.VGame;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Host host;
	/**
	 * Read again on each entry to level 1, so the checks after re-entry use the group the stage
	 * holds then.
	 */
	Group map;

	/** Game: place, save, re-entry, hold to delete, reset, a bag piece placed and saved, the view cycle, an arrow. */
	@Test
	public void game() throws Exception {
		enter();
		Set<String> map0 = host.pieces();
		// Taken before the tap; after saving and re-entering, the map has exactly one more child.
		int children = map.getChildren().size;
		Vector2 p = cell(44, 52);
		host.tap(p.x, p.y);
		// The entry ends in the tapped cell's ids 44 52; its second field becomes 5 once Shape 5
		// fills the slot.
		assertTrue(host.pieces().contains("0 147 44 52"));
		host.tap(host.image(R.image.btn_save));
		assertEquals(host.pieces(), Host.pieces(Gdx.files.local("map/map0.txt")));
		host.run(3.2f);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.stage() instanceof StageLevel);
		level1();
		assertEquals(children + 1, map.getChildren().size);
		assertTrue(host.pieces().contains("0 147 44 52"));
		assertEquals(Host.pieces(Gdx.files.local("map/map0.txt")), host.pieces());
		p = cell(44, 52);
		host.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		// After 0.3 s of holding, the piece is still there and the delete slider is on the map;
		// after another 1 s (1.3 s in all) the piece is gone.
		host.run(0.3f);
		assertTrue(host.pieces().contains("0 147 44 52"));
		assertTrue(map.getChildren().contains((Actor) host.field("deletSlider"), true));
		host.run(1);
		assertFalse(host.pieces().contains("0 147 44 52"));
		host.touch(MotionEvent.ACTION_UP, p.x, p.y);
		host.tap(host.image(R.image.btn_reset));
		host.run(3.2f);
		// Reset removes the local save and restores the pieces snapshot taken right after the
		// first entry.
		assertFalse(Gdx.files.local("map/map0.txt").exists());
		assertEquals(map0, host.pieces());
		// Tab 0, icon 5: picking it closes the bag and fills the first user slot with Shape 5.
		host.tap(icons(0).get(5));
		assertNull(open());
		assertEquals("Shape 5", slot());
		// Same cell the hold emptied.
		host.tap(p.x, p.y);
		host.tap(host.image(R.image.btn_save));
		assertTrue(Host.pieces(Gdx.files.local("map/map0.txt")).contains("0 5 44 52"));
		host.run(3.2f);
		LookMode[] modes = { LookMode.Double, LookMode.Panoramic, LookMode.Default, LookMode.Double };
		// Panoramic fits the map's height to the stage; the other modes use fixed scales of 2 and
		// 1.
		float[] scales = { 2, host.stage().getHeight() / map.getHeight(), 1, 2 };
		// i = 0 checks the mode found on entry; each later pass taps view once, giving Double,
		// Panoramic, Default, then Double again. Every mode must keep cell (50, 50) within half a
		// pixel of the stage centre.
		for (int i = 0; i < 4; i++) {
			if (i > 0) host.tap(host.image(R.image.btn_view));
			assertEquals(modes[i], host.field("lookMode"));
			assertEquals(scales[i], map.getScaleX(), 1e-4);
			assertEquals(host.stage().getWidth() / 2, cell(50, 50).x, .5f);
			assertEquals(host.stage().getHeight() / 2, cell(50, 50).y, .5f);
		}
		float x = map.getX();
		host.tap(host.image(R.image.game_up));
		// One tap on up shifts the map by four boxes along x.
		assertEquals(x + Config.boxSize * 4, map.getX(), 1e-3);
	}

	/** Bag: a locked Man piece runs the reward video, then is unlocked for good and lands in the slot. */
	@Test
	public void bag() throws Exception {
		enter();
		// Removing the key makes Man 3 start locked whatever earlier runs stored.
		Config.prefs.remove("man3");
		Config.prefs.flush();
		Icon man = icons(4).get(3);
		assertTrue(man.isLock() && locked(man));
		host.tap(man);
		// Bounded at 120 frames, so a reward that never arrives fails the next assert instead of
		// hanging.
		for (int i = 0; i < 120 && Config.isManLock(3); i++)
			host.frame();
		assertFalse(Config.isManLock(3));
		host.frame();
		// The icon needs one more frame to drop its lock state and lock image.
		assertFalse(man.isLock() || locked(man));
		// The first tap on a locked piece leaves the bag open; tapping an unlocked one closes it.
		assertNotNull(open());
		host.tap(host.image(R.image.btn_close));
		assertNull(open());
		// Reopening lists fresh icons and shows that the unlock outlasts the dialog.
		man = icons(4).get(3);
		assertFalse(man.isLock() || locked(man));
		host.tap(man);
		assertNull(open());
		assertEquals("Man 3", slot());
	}

	/**
	 * Each call makes a new Host, so state carried across is only what prefs and local files hold.
	 */
	private void enter() throws Exception {
		host = new Host();
		Config.prefs.putBoolean(Config.LEVEL_TAG + 1, false).flush();
		Gdx.files.local("map/map0.txt").delete();
		host.tap(host.image(R.image.btn_play));
		level1();
	}

	private void level1() throws Exception {
		host.tap(host.image("image/sc1.png"));
		assertTrue(host.stage() instanceof StageGame);
		map = (Group) host.field("map");
	}


	/**
	 * Cell ids times boxSize give map-local units, which the map's position and scale turn into
	 * stage coordinates. With boxSize b, cell(44, 52) starts as (44b, 52b).
	 */
	private Vector2 cell(int xid, int yid) {
		return map.localToStageCoordinates(new Vector2(xid * Config.boxSize, yid * Config.boxSize));
	}



	/**
	 * First DialogBag among the stage's top-level actors, or null when none is shown.
	 */
	private DialogBag open() {
		for (Actor a : host.stage().getActors())
			if (a instanceof DialogBag) return (DialogBag) a;
		return null;
	}

	/**
	 * Opens the bag and counts its Button children, in child order, as the tabs. It taps tab type,
	 * then collects the icons of whichever scroll pane is visible. Every child of that pane's
	 * group is cast to Icon.
	 */
	private List<Icon> icons(int type) {
		host.tap(host.image(R.image.game_more));
		DialogBag bag = open();
		Array<Actor> tabs = new Array<>();
		for (Actor a : bag.getChildren())
			if (a instanceof Button) tabs.add(a);
		host.tap(tabs.get(type));
		List<Icon> out = new ArrayList<>();
		for (Actor a : bag.getChildren())
			if (a instanceof MyScrollPane && a.isVisible())
				for (Actor i : ((Group) ((MyScrollPane) a).getActor()).getChildren())
					out.add((Icon) i);
		host.frame();
		return out;
	}

	private boolean locked(Icon icon) {
		for (Actor a : icon.getChildren())
			if (a instanceof Image && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == VGame.game.getTextureRegion(R.image.level_lock)) return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	private String slot() throws Exception {
		// The first user box, read reflectively, printed as its type and id.
		GameObject slot = ((Array<GameObject>) host.field("array_user_box")).get(0);
		return slot.getType() + " " + slot.getId();
	}
}
