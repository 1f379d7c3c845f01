/*
 * Robolectric tests for the older screens, driven by setting stages directly on VGame.game. The
 * older menu must show the right privacy pages and open the store page. The older level select
 * must load map1's pieces, and the toy-brick menu must open a yellow DIY map. Each test instance
 * makes its own Host. The helper tap idles the main looper between a tap and a frame, so Android
 * work posted by the tap runs before the checks.
 */
package net.lanvivik.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.garronex.game.Host;
import com.jallerel.mysdk.R;
import com.mimevia.toybrick.stage.StageGame;
import com.zenroro.toybrick.Config;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import var3d.net.center.VGame;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
	final Host host = new Host();

	void tap(String path) {
		host.tap(host.image(path));
		// Posted Android work, such as showing a dialog or starting an activity, runs here before
		// the frame.
		shadowOf(Looper.getMainLooper()).idle();
		host.frame();
	}

	/**
	 * The newest dialog must be showing; it is dismissed and the URL its WebView last loaded is
	 * returned.
	 */
	String privacyPage(String button) {
		tap(button);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.dismiss();
		return shadowOf((WebView) d.findViewById(R.id.wv)).getLastLoadedUrl();
	}

	/** Older menu: user and privacy show the privacy pages, feedback opens the store page, play opens the older level select. */
	@Test
	public void oldMenu() {
		VGame.game.setStage(new StageMenu(VGame.game));
		host.frame();
		assertTrue(privacyPage("btn_user.png").endsWith("/nb_py.html"));
		assertTrue(privacyPage("btn_private.png").endsWith("/kw_py.html"));
		tap("btn_feed.png");
		// Feedback starts an activity whose data URI ends in this app's package id.
		assertTrue(shadowOf(host.activity).getNextStartedActivity().getData().toString().endsWith("id=" + host.activity.getPackageName()));
		tap("image/btn_play.png");
		assertTrue(host.stage() instanceof StageLevel);
	}

	/** Older level select: level 1 opens StageGame on level 1 with map/map1.txt's pieces. */
	@Test
	public void oldLevel() throws Exception {
		// Clearing level 1's flag and the local map1 save makes the loaded pieces come from the
		// bundled map1.
		Config.prefs.remove(Config.LEVEL_TAG + 1);
		Config.prefs.flush();
		Gdx.files.local("map/map1.txt").delete();
		VGame.game.setStage(new StageLevel(VGame.game));
		host.frame();
		tap("image/sc1.png");
		host.run(0.1f);
		assertTrue(host.stage() instanceof StageGame);
		// Data slot 0 holds the level number, 1 here.
		assertEquals(1, (int) (Integer) VGame.game.getData(0));
		Set<String> map1 = Host.pieces(Gdx.files.internal("map/map1.txt"));
		assertTrue(map1.size() > 0);
		assertEquals(map1, host.pieces());
	}

	/** Toy-brick menu: entry 0's colour picker opens a DIY map in yellow. */
	@Test
	public void diyPicker() {
		Gdx.files.local("map/map-1.txt").delete();
		// The toy-brick StageMenu, chosen by class, not the same-package StageMenu used by the
		// older menu test.
		VGame.game.setStage(com.mimevia.toybrick.stage.StageMenu.class);
		host.frame();
		tap("image/menu_0.png");
		tap("image/menu_0_2.png");
		assertTrue(host.stage() instanceof StageGame);
		// A DIY map is level -1, with the picked colour in data slot 1.
		assertEquals(-1, (int) (Integer) VGame.game.getData(0));
		assertEquals("yellow", VGame.game.getData(1));
		assertNotNull(host.image("image/game_yellow.png"));
	}
}
