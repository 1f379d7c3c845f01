/*
 * Two Robolectric tests walk the front screens through Host. The title test plays the help demo,
 * moves between title and level select, and leaves the app with back. The level-select test starts
 * with 4 coins, fails to buy level 2, earns 5 coins from the video and then buys it. It re-enters
 * level 2 without paying again, loads level 1's pieces, and swipes to the second page of the level
 * list.
 */
package com.mimevia.toybrick.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garronex.game.Host;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleAndLevelTest {
	/** Title: help plays its hand demo and home returns; play opens the level select; back leaves the app. */
	@Test
	public void title() {
		Host host = new Host();
		host.tap(host.image(R.image.btn_help));
		assertTrue(host.stage() instanceof StageHelp);
		CheckBox hand = null;
		for (Actor a : host.stage().getActors())
			if (a instanceof CheckBox) hand = (CheckBox) a;
		float x = hand.getX(), y = hand.getY();
		boolean checked = false;
		// Up to 120 frames for the demo to check the box; it must also have moved from where it
		// started.
		for (int i = 0; i < 120 && !checked; i++) {
			host.frame();
			checked = hand.isChecked();
		}
		assertTrue(checked);
		assertTrue(hand.getX() != x || hand.getY() != y);
		host.tap(host.image(R.image.menu_home));
		assertTrue(host.stage() instanceof StageHead);
		host.tap(host.image(R.image.btn_play));
		assertTrue(host.stage() instanceof StageLevel);
		host.tap(host.image(R.image.menu_home));
		assertTrue(host.stage() instanceof StageHead);
		assertFalse(host.activity.isFinishing());
		host.key(KeyEvent.KEYCODE_BACK);
		// Back on the title finishes the activity, while home only switches stages.
		assertTrue(host.activity.isFinishing());
	}

	/** Level select: no-gold, the coin video, buying a locked level once, level 1 with map0's pieces, page swipe. */
	@Test
	public void levelSelect() throws Exception {
		Config.setCoins(4);
		// Level 2's flag set true makes isLevelLock(2) report locked.
		Config.prefs.putBoolean(Config.LEVEL_TAG + 1, false).putBoolean(Config.LEVEL_TAG + 2, true).flush();
		Host host = new Host();
		host.tap(host.image(R.image.btn_play));
		assertTrue(host.stage() instanceof StageLevel);
		// With 4 coins the locked level shows the no-gold word, stays on level select and spends
		// nothing.
		host.tap(host.image("image/sc2.png"));
		assertNotNull(host.image("image/word_nogold.png"));
		assertTrue(host.stage() instanceof StageLevel);
		assertEquals(4, Config.getCoins());
		assertTrue(Config.isLevelLock(2));
		host.run(1.5f);
		assertNull(host.image("image/word_nogold.png"));
		host.tap(host.image("image/btn_watch.png"));
		for (int i = 0; i < 60 && Config.getCoins() == 4; i++)
			host.frame();
		// The video pays 5 coins, 4 to 9.
		assertEquals(9, Config.getCoins());
		host.tap(host.image("image/sc2.png"));
		// Buying level 2 costs 5 coins, 9 to 4, unlocks it and opens the game.
		assertEquals(4, Config.getCoins());
		assertFalse(Config.isLevelLock(2));
		assertTrue(host.stage() instanceof StageGame);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.screen().contains("\"" + Config.MAP_NAME[2] + "\""));
		host.tap(host.image("image/sc2.png"));
		// A bought level opens again without charging: still 4 coins.
		assertEquals(4, Config.getCoins());
		assertTrue(host.stage() instanceof StageGame);
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(host.image("image/sc1.png"));
		assertTrue(host.stage() instanceof StageGame);
		// Level 1 shows map0's bundled pieces, since this test leaves the local save alone.
		assertEquals(Host.pieces(Gdx.files.internal("map/map0.txt")), host.pieces());
		host.key(KeyEvent.KEYCODE_BACK);
		StageLevel level = (StageLevel) host.stage();
		StageLevel.Indicator dots = (StageLevel.Indicator) level.getActors().select(a -> a instanceof StageLevel.Indicator).iterator().next();
		assertEquals(0, dots.current);
		// A drag from x 1000 to 600 in ten 40-pixel steps, then 1 s of settling, turns the
		// indicator from page 0 to page 1.
		host.touch(MotionEvent.ACTION_DOWN, 1000, 400);
		for (int i = 1; i <= 10; i++)
			host.touch(MotionEvent.ACTION_MOVE, 1000 - 40 * i, 400);
		host.touch(MotionEvent.ACTION_UP, 600, 400);
		host.run(1);
		assertEquals(1, dots.current);
		// Compared by identity: the current dot draws the active region and the others the
		// inactive one.
		assertSame(dots.actived, ((TextureRegionDrawable) dots.dots.get(1).getDrawable()).getRegion());
		assertSame(dots.inactived, ((TextureRegionDrawable) dots.dots.get(0).getDrawable()).getRegion());
	}
}
