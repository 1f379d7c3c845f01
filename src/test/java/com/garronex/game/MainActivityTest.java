package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.graphics.Pixmap;
import com.jallerel.mysdk.PrivacyDialog;
import com.jallerel.mysdk.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.velvolor.GDTSdk;
import com.zenroro.toybrick.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import var3d.net.center.freefont.FreePaint;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	final Host host = new Host();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unbuy() {
		Config.prefs.remove("has_buy");
		Config.prefs.flush();
	}

	/** The coin video gives 5 coins and the toast; without a reward video an interstitial shows and its close gives them. */
	@Test
	public void rewardVideo() {
		int coins = Config.getCoins();
		host.activity.playVideoAd(null);
		idle();
		assertEquals(coins + 5, Config.getCoins());
		assertEquals("恭喜, 你获得了5个金币!", ShadowToast.getTextOfLatestToast());
		host.activity.sdk.hasRewardVideo = false;
		host.activity.playVideoAd(null);
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals(coins + 10, Config.getCoins());
	}

	/** A one-off interstitial closed after the cached one has loaded leaves the cached one to show. */
	@Test
	public void oneOffInterstitial() {
		GDTSdk gdt = new GDTSdk(host.activity, host.activity.layout);
		gdt.showInterAd(host.activity, "one-off");
		idle();
		Dialog oneOff = ShadowDialog.getLatestDialog();
		assertTrue(oneOff.isShowing());
		gdt.loadInterAd("cached");
		idle();
		oneOff.dismiss();
		idle();
		assertTrue(gdt.showInterAD());
	}

	/** For each gamePause call, 1 if an interstitial showed (then closed), else 0. */
	String ads(int type, int calls) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < calls; i++) {
			host.activity.gamePause(type, 0);
			idle();
			Dialog d = ShadowDialog.getLatestDialog();
			out.append(d != null && d.isShowing() ? 1 : 0);
			if (d != null) d.dismiss();
			idle();
		}
		return out.toString();
	}

	/** Interstitial pacing of gamePause, and has_buy stopping all but the daily gift. */
	@Test
	public void gamePausePacing() {
		MainActivity.pass_count = MainActivity.fail_count = MainActivity.pause_count = 0;
		assertEquals("0101", ads(2, 4));
		assertEquals("111", ads(4, 3));
		assertEquals("000111", ads(6, 6));
		assertEquals("11", ads(7, 2));
		Config.prefs.putBoolean("has_buy", true).flush();
		MainActivity.pass_count = MainActivity.pause_count = 0;
		assertEquals("0000", ads(2, 4));
		assertEquals("00", ads(4, 2));
		assertEquals("00000", ads(6, 5));
		assertEquals("1", ads(7, 1));
	}

	/** Privacy pages by type, decline leaves the app, and a negative type opens the store page. */
	@Test
	public void privacy() {
		host.activity.showPrivacy(0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
		assertTrue(url().endsWith("/nb_py.html"));
		ShadowDialog.getLatestDialog().dismiss();
		host.activity.showPrivacy(-1);
		assertEquals("https://play.google.com/store/apps/details?id=com.garronex.game",
				shadowOf(host.activity).getNextStartedActivity().getData().toString());
		host.activity.showPrivacy(1);
		assertTrue(url().endsWith("/kw_py.html"));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick());
		assertTrue(host.activity.isFinishing());
	}

	static String url() {
		return shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv)).getLastLoadedUrl();
	}

	/** hideAds/showAds toggle the ad layer; changeBannerPosition(false) puts the banner on top. */
	@Test
	public void adLayerAndBanner() {
		host.activity.showAds();
		idle();
		assertEquals(View.VISIBLE, host.activity.layout.getVisibility());
		host.activity.hideAds();
		idle();
		assertEquals(View.GONE, host.activity.layout.getVisibility());
		assertEquals(1, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		host.activity.changeBannerPosition(false);
		idle();
		assertEquals(1, host.activity.layout.getChildCount());
		assertEquals(1, rule(RelativeLayout.ALIGN_PARENT_TOP));
	}

	int rule(int verb) {
		View banner = host.activity.layout.getChildAt(0);
		assertTrue(banner instanceof UnifiedBannerView);
		return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(verb);
	}

	/** A glyph pixmap as wide as the drawn text; a square of the text size for "". */
	@Test
	public void fontPixmap() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(30);
		Pixmap text = host.activity.getFontPixmap("Toy 42", new FreePaint(30));
		assertEquals((int) paint.measureText("Toy 42"), text.getWidth());
		boolean drawn = false;
		for (int x = 0; x < text.getWidth(); x++)
			for (int y = 0; y < text.getHeight(); y++)
				drawn |= (text.getPixel(x, y) & 0xFF) != 0;
		assertTrue(drawn);
		Pixmap empty = host.activity.getFontPixmap("", new FreePaint(30));
		assertEquals(30, empty.getWidth());
		assertEquals(30, empty.getHeight());
	}
}
