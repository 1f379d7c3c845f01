package com.jallerel.mysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.chuanshanjia.ads.CSJSdk;
import com.velvolor.GDTSdk;
import com.velvolor.SplashActivity;

/**
 * The app's ad module: holds the ad ids, runs the GDT ads over the activity's ad layer and opens
 * the privacy and store pages.
 */
public class SDK {
    public static SDK mSdk;
    public static String TARGET_ACTIVITY;
    public static boolean isGDTInited = false;
    static Context context;
    Activity activity;
    RelativeLayout layer;
    GDTSdk gdt;
    public boolean adOpen = false;
    public boolean hasRewardVideo = false;

    public SDK(Context context) {
        mSdk = this;
        SDK.context = context.getApplicationContext();
    }

    public static SDK getInstance() {
        return mSdk;
    }

    /**
     * Each array holds the app, splash, banner, interstitial and reward ids. No CSJ ad is loaded,
     * so only the GDT ids are kept.
     */
    public void setAdConfig(String[] csj, String[] gdt) {
        Config.GDT_APP_ID = gdt[0];
        Config.GDT_BANNER_ID = gdt[2];
        Config.GDT_INTER_ID = gdt[3];
        Config.GDT_REWARD_ID = gdt[4];
        hasRewardVideo = gdt[4] != null && !gdt[4].isEmpty();
    }

    public void init(Activity activity, RelativeLayout layer) {
        this.activity = activity;
        this.layer = layer;
        gdt = new GDTSdk(activity, layer);
    }

    public void onResume() {
        // GDTSdk keeps nothing that depends on the activity's lifecycle.
    }

    public void onPause() {
    }

    /**
     * Loads the ads once; the views are added on the UI thread.
     */
    public void initAd() {
        if (adOpen)
            return;
        adOpen = true;
        activity.runOnUiThread(() -> {
            gdt.loadBanner(activity, Config.GDT_BANNER_ID, layer);
            gdt.loadInterAd(Config.GDT_INTER_ID);
            gdt.loadRewardAd(Config.GDT_REWARD_ID);
        });
    }

    public void changeBannerPosition(boolean atBottom) {
        gdt.changeBannerPosition(atBottom);
    }

    public boolean showInterAd() {
        return gdt.showInterAD();
    }

    public void showRewardAd() {
        gdt.showRewardAd();
    }

    public void setVideoCallback(CSJSdk.VideoCallBack callBack) {
        gdt.setVideoCallBack(callBack);
    }

    public void setInterClosedCallback(Runnable callBack) {
        gdt.interClosedCallBack = callBack;
    }

    public boolean isVideoReady() {
        return gdt.isVideoReady();
    }

    public void showPrivacy(int type) {
        activity.runOnUiThread(() -> {
            SplashActivity.SPLASH_TYPE = type;
            new PrivacyDialog(activity).show();
        });
    }

    public void showFeedback() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public void esc() {
        activity.finish();
    }
}
