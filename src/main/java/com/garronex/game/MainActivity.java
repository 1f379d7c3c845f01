/*
 * Hosts the game in a full-screen Android activity and answers the game's platform callbacks, many
 * of which do nothing here. onCreate stacks the game view under an overlay layout that the ad SDK
 * receives, and showAds and hideAds toggle that overlay's visibility through a main-thread
 * Handler. gamePause turns game events into analytics events and uses static counters to decide
 * when to show an interstitial, skipping those ads once the has_buy preference is set. The reward
 * flow stores the target Icon and an isRewarded flag so that either a reward video or a fallback
 * interstitial ends in coins or an unlock. getFontPixmap renders text with Android's Canvas for
 * the game's font system.
 */
package com.garronex.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.chuanshanjia.ads.CSJSdk;
import com.jallerel.mysdk.SDK;
import com.jallerel.mysdk.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;

import net.lanvivik.minecraft.Icon;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.Game;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.VPayListener;
import var3d.net.center.VShopListener;
import var3d.net.center.freefont.FreePaint;

public class MainActivity extends AndroidApplication implements VListener {
	/**
	 * Thresholds that gamePause compares against fail_count and pause_count.
	 */
	public final int FAIL_AD_COUNT = 0, PAUSE_AD_COUNT = 3;
	/**
	 * Message codes for mHandler, which must match the case labels in handleMessage.
	 */
	final int RATE = 0, SHOW_AD = 1, HIDE_AD = 2, SHARE = 3;
	RelativeLayout layout;
	SDK sdk;
	/**
	 * Static, so the counts outlive a recreated activity for as long as the process runs.
	 */
	static int pass_count = 0;
	static int fail_count = 0;
	static int pause_count = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		RelativeLayout rl = new RelativeLayout(this);
		setContentView(rl);
		// 初始化游戏
		
		rl.addView(initializeForView(new Game(this)));
		
		// Full-screen overlay that the SDK receives in init; hideAds and showAds change only its
		// visibility.
		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.addView(layout, params);
		
		sdk = SDK.getInstance();
		sdk.init(this, layout);
		
		Config.PACKAGE_NAME = getPackageName();
	}
	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so callers on the game thread can change views through it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RATE:
				Intent intent = new Intent();
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.sevenstar.carspa"));
				intent.setAction("android.intent.action.VIEW");
				MainActivity.this.startActivity(intent);
				break;
			case HIDE_AD:
				layout.setVisibility(View.GONE);
				break;

			case SHOW_AD:
				layout.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	@Override
	public void changeBannerPosition(boolean atBottom) {
		sdk.changeBannerPosition(atBottom);
	}
	@Override
	public void showPrivacy(int type) {
		// A negative type opens feedback instead; zero and positive types go to the SDK's privacy
		// screen.
		if(type < 0) {
			sdk.showFeedback();
		} else {
			sdk.showPrivacy(type);
		}
	}
	@Override
	public void rate() {
	}

	@Override
	public void commentNow() {

	}

	@Override
	public void commentLater() {

	}

	@Override
	public boolean isCommentOpen() {
		return false;
	}

	@Override
	public String getCommentKey() {
		return "";
	}

	@Override
	public void share() {

	}

	@Override
	public void log(String msg) {

	}

	@Override
	public void Tost(String msg) {

	}

	@Override
	public String getCountry() {
		return null;
	}
	
	@Override
	public String getDeviceId_2() {
		return null;
	}

	@Override
	public void sayGood() {
	}

	@Override
	public String getString(String key) {
		return "";
	}

	@Override
	public void openAppShop(String pkgName) {
	}
	
	private boolean showFullAd() {
		return sdk.showInterAd();
	}

	@Override
	public void finishLevel(String level) {}
	@Override
	public void failLevel(String level) {}
	/**
	 * Only type picks the branch and param is not read; types without a case do nothing.
	 */
	@Override
	public void gamePause(int type, int param) {
		switch (type) {
		case 2: // 过关
			MobclickAgent.onEvent(this, "show_save");
			// An ad follows every second pass: the first call raises pass_count from 0 to 1, and
			// the second finds 1, shows the ad and resets the count to 0.
			if(pass_count >= 1) {
				if(!Config.prefs.getBoolean("has_buy", false)) {
					showFullAd();
				}
				pass_count = 0;
			} else {
				pass_count++;
			}
			break;
		case 4: // 过关或失败弹框
			MobclickAgent.onEvent(this, "exit_level");
			// With FAIL_AD_COUNT at 0 this branch is always taken, so an ad is shown on every dialog and
			// fail_count stays 0.
			if(fail_count >= FAIL_AD_COUNT) {
				if(!Config.prefs.getBoolean("has_buy", false)) {
					showFullAd();
				}
				fail_count = 0;
			} else {
				fail_count++;
			}
			break;
		case 5:
			MobclickAgent.onEvent(this, "start_game");
			break;
		case 6: // 暂停游戏
			MobclickAgent.onEvent(this, "pause");
			// pause_count is not reset in this branch, so the first three pauses count up to 3 and
			// every pause after that shows an ad.
			if(pause_count >= PAUSE_AD_COUNT) {
				if(!Config.prefs.getBoolean("has_buy", false)) {
					showFullAd();
				}
			} else {
				pause_count++;
			}
			break;
		case 7: // 每日礼包
			MobclickAgent.onEvent(this, "click_gift");
			// Unlike the other cases, this one shows the interstitial without checking has_buy.
			showFullAd();
			break;
		}
	}
	@Override
	public void playVideoAd(Icon icon) {
		// Kept so that the reward callback set in initAd knows what to pay: a null icon means
		// coins, otherwise the icon is unlocked.
		this.icon = icon;
		if(hasRewardVideo()) {
			sdk.showRewardAd();
		} else {
			// No reward video is ready, so the flag tells the interstitial-closed callback to pay
			// the reward instead.
			isRewarded = true;
			sdk.showInterAd();
		}
	}
	@Override
	public boolean hasRewardVideo() {
		return sdk.hasRewardVideo;
	}
	@Override
	public boolean isAdOpen() {
		return sdk.adOpen;
	}
	// 初始化 广告
	@Override
	public void initAd() {
		sdk.initAd();
		// One callback pays both paths: the video callback calls it directly, and the
		// interstitial-closed callback calls it through isRewarded.
		CSJSdk.VideoCallBack reward = () -> {
			if(icon == null) {
				MobclickAgent.onEvent(this, "click_gift", "coin");
				onRewardCoin();
			} else {
				MobclickAgent.onEvent(this, "click_gift", "unlock");
				icon.unLock();
				onUnlock();
			}
		};
		sdk.setVideoCallback(reward);
		// An interstitial shown in place of the reward video gives the reward when it closes.
		sdk.setInterClosedCallback(() -> {
			// The flag is cleared before paying, so one fallback interstitial pays once and
			// interstitials shown without the flag pay nothing.
			if(isRewarded) {
				isRewarded = false;
				reward.onVideoFinished();
			}
		});
	}
	@Override
	public void onRewardCoin() {
		Config.setCoins(Config.getCoins() + 5);
		// Posted to the UI thread because the toast is a view, whichever thread delivers the
		// reward.
		runOnUiThread(() -> Util.showGreenToast("恭喜, 你获得了5个金币!"));
		
	}
	@Override
	public void onUnlock() {
		runOnUiThread(() -> Util.showGreenToast("恭喜, 你已解锁此方块!"));
	}
	@Override
	public boolean isVideoAvaiable() {
		return sdk.isVideoReady();
	}

	@Override
	public Locale getLocale() {
		return null;
	}
	Icon icon = null;
	boolean isRewarded = false;

	@Override
	public void Screenshot(VGame game) {
		
	}

	@Override
	public void hideAds() {
		mHandler.sendEmptyMessage(HIDE_AD);
	}

	@Override
	public void showAds() {
		mHandler.sendEmptyMessage(SHOW_AD);
	}

	@Override
	public void purchase(String name, Actor actor) {
		
	}

	@Override
	public void editScreenshot(VGame screen, String name) {
		
	}

	@Override
	public void createScreenshot(VGame screen, String name) {
		
	}

	@Override
	public void createIcon(VGame screen, String name) {
		
	}

	@Override
	public void pay(double price, String productID, VPayListener listener) {
		
	}

	@Override
	public void getTopList() {}
	@Override
	public void submitScore(int score) {}
	@Override
	public void updataScore(String board, int score) {}
	@Override
	public Pixmap getFontPixmap(String text, FreePaint p) {
		Paint paint = new Paint();
		// An empty TTF name keeps the default typeface; otherwise the asset is loaded, with .ttf
		// appended when missing, so "bold" loads "bold.ttf".
		if (!p.getTTFName().equals("")) {
			Typeface font = Typeface.createFromAsset(getAssets(), p.getTTFName()
					+ (!p.getTTFName().endsWith(".ttf") ? ".ttf" : ""));
			fontFaces.put(p.getTTFName(), font);
			paint.setTypeface(font);
		}

		paint.setAntiAlias(true);
		paint.setTextSize(p.getTextSize());

		Paint.FontMetrics metrics = paint.getFontMetrics();
		int w = (int) paint.measureText(text);
		// Ascent is negative, so with ascent -20 and descent 5 the bitmap is 25 pixels tall.
		int h = (int) (metrics.descent - metrics.ascent);
		// Empty text measures 0 wide, and createBitmap rejects a zero size, so a square as wide as
		// the text size is used.
		if (w == 0) { // 非法赋值
			w = p.getTextSize();
			h = w;
		}

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Outline pass, drawn thick and bold first; the normal fill below paints over its middle
		// so only the rim stays visible.
		if (p.getStrokeColor() != null) { // 描边处理
			paint.setColor(getColor(p.getStrokeColor()));
			paint.setStrokeWidth(p.getStrokeWidth());
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
			// Putting the baseline at -ascent places the top of the tallest glyph at y=0.
			canvas.drawText(text, 0, -metrics.ascent, paint);
			paint.setFakeBoldText(false);
		} else {
			paint.setUnderlineText(p.getUnderlineText());
			paint.setStrikeThruText(p.getStrikeThruText());
			paint.setFakeBoldText(p.getFakeBoldText());
		}

		// Width 0 draws the fill at its normal thickness even though the style stays
		// FILL_AND_STROKE after an outline pass.
		paint.setStrokeWidth(0f); // 正常绘制
		paint.setColor(getColor(p.getColor()));
		canvas.drawText(text, 0, -metrics.ascent, paint);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bitmap goes through PNG bytes because the Pixmap is built by decoding them; PNG is
		// lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		return new Pixmap(bytes, 0, bytes.length);
	}

	@Override
	public void universalMethod(Object... objects) {
		
	}

	@Override
	public void unlock(int id) {
		
	}

	@Override
	public void goToShare(String title, String imgUrl, String url,
			byte[] thumb, Runnable onSuccess, Runnable onFailed) {
		
	}

	@Override
	public void openVar3dNet() {
		
	}

	@Override
	public void signUp(String key, String psw) {
		
	}

	@Override
	public void esc() {
		sdk.esc();
	}

	@Override
	public void restorePurchase() {
		
	}

	@Override
	public void openActivity(Class<?> cls, String pkg, Object obj) {
		
	}

	@Override
	public void openActivity(Class<?> cls, String[] pkg, Object[] obj) {
		
	}

	@Override
	public void editLanguage(VGame screen, String language) {
		
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public boolean isCanShow() {
		return false;
	}

	@Override
	public void getDiaolog(String msg) {
		
	}
	/**
	 * Packs a libGDX float colour into Android's ARGB int, scaling each channel by 255 and
	 * truncating: r=1, g=0.5, b=0, a=1 gives 0xFF7F0000.
	 */
	private int getColor(Color color) {
		int result = 0;
		result |= (int) (color.a * 255) << 24;
		result |= (int) (color.r * 255) << 16;
		result |= (int) (color.g * 255) << 8;
		result |= (int) (color.b * 255);
		return result;
	}

	/**
	 * Typefaces keyed by TTF name, filled in by getFontPixmap.
	 */
	private HashMap<String, Typeface> fontFaces = new HashMap<String, Typeface>();

	@Override
	public void getBuyList(VShopListener listener) {
	}

	@Override
	public void getAdDialog() {
	}

	@Override
	public void setGame(VGame game) {
		
	}
}
