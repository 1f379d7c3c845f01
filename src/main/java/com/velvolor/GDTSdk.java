/*
 * Wraps the ad SDK for one Activity to serve banner, interstitial and rewarded-video ads. The
 * constructor initialises the SDK once per process through the shared SDK.isGDTInited flag and
 * sizes the banner from screen density. Load methods create ad objects whose listener callbacks
 * set readiness flags, and the show methods check those flags before displaying. Interstitials
 * have two flows: showInterAd loads and shows at once, while loadInterAd preloads into the iad
 * field and showInterAD displays it when ready, reloading after each close. The class is itself
 * the rewarded-video listener, so reward ads reload after close and report rewards through
 * videoCallBack.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.chuanshanjia.ads.CSJSdk;
import com.jallerel.mysdk.Config;
import com.jallerel.mysdk.SDK;
import com.jallerel.mysdk.Util;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class GDTSdk implements RewardVideoADListener{
    Activity mContext;
    String appId;
    String bannerId;
    String interId;
    String rewardId;
    CSJSdk.VideoCallBack videoCallBack;
    /**
     * Runs after a preloaded interstitial from loadInterAd closes, once the next load has started;
     * null runs nothing.
     */
    public Runnable interClosedCallBack;
    public boolean bannerAtBottom = true;//banner位置，默认放在底部

    public GDTSdk(Activity activity, RelativeLayout bannerContainer) {
        mContext = activity;
        mBannerContainer = bannerContainer;
        appId = Config.GDT_APP_ID;
        // The static flag limits initWith to one call across instances, so a second GDTSdk reuses
        // the SDK set up by the first.
        if(!SDK.isGDTInited) {
            GDTADManager.getInstance().initWith(activity, appId);
            SDK.isGDTInited = true;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        isBannerHorizontal = point.x > point.y;
        // Banner height is 50 dp in pixels: density 3.0 gives 150 px, and loadBanner makes the
        // width 6.4 times that, 960 px.
        bannerHeight = (int) (metrics.density * 50f);
    }

    /**
     * Replaces the stored container and builds the banner from the given activity; each call adds
     * another view to the container, which doBannerDestroy clears.
     */
    public void loadBanner(Activity activity, String bannerId, RelativeLayout bannerContainer) {
        mBannerContainer = bannerContainer;
        this.bannerId = bannerId;
        showMsg("load banner appId:" + appId);
        mBannerView = new UnifiedBannerView(activity, this.bannerId, new BannerADListener());
        // The vertical rule follows bannerAtBottom at load time, so changing the flag alone does
        // not move a banner already loaded.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (bannerHeight * 6.4f), bannerHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if(bannerAtBottom)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        else
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        mBannerContainer.addView(mBannerView, params);
        mBannerView.loadAD();
    }

    /**
     * Uses mContext and the container set by the constructor or the last three-argument call;
     * changeBannerPosition reloads through this form.
     */
    public void loadBanner(String bannerId) {
        this.bannerId = bannerId;
        showMsg("load banner appId:" + appId);
        mBannerView = new UnifiedBannerView(mContext, this.bannerId, new BannerADListener());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (bannerHeight * 6.4f), bannerHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if(bannerAtBottom)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        else
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        mBannerContainer.addView(mBannerView, params);
        mBannerView.loadAD();
    }

    public void changeBannerPosition(boolean atBottom) {
        // Posted to the UI thread because it removes and adds views; with no current banner only
        // the flag changes, and the next load uses it.
        mContext.runOnUiThread(() -> {
            bannerAtBottom = atBottom;
            if(mBannerView != null) {
                // Teardown clears the container first, then a new banner loads with the stored
                // bannerId under the new position rule.
                doBannerDestroy();
                loadBanner(bannerId);
            }
        });
    }

    /**
     * Load-and-show flow: any earlier interstitial in iad is closed and destroyed, and the new one
     * shows as soon as it is received, skipping the readiness flags used by showInterAD.
     */
    public void showInterAd(Activity activity, String interId) {
        if(iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        // The listener works on its own ad: by its callbacks the field may hold a newer one.
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        if(iad == null) {
            iad = ad[0] = new UnifiedInterstitialAD(activity, interId, new InterstitialADListener(){
                @Override
                public void onADReceive() {
                    super.onADReceive();
                    ad[0].show();
                }

                @Override
                public void onADClosed() {
                    super.onADClosed();
                    ad[0].close();
                    ad[0].destroy();
                    if (iad == ad[0])
                        iad = null;
                }
            });
        }
        // Loading is asynchronous; the ad shows from onADReceive without waiting for video
        // caching.
        iad.loadAD();
    }

    /*
    插屏广告：图文形式在 onADReceive() 后即可展示，
    视频形式（AdPatternType 2）需在 onVideoCached() 后才能展示。
     */
    UnifiedInterstitialAD iad;
    /**
     * Set by the preload listener, the first on receive and the second on video cache; showInterAD
     * picks which one to check by pattern type.
     */
    boolean isInterAdReady = false, isInterVideoAdReady = false;
    /**
     * Preload flow: video options are applied before loadAD, readiness arrives through the
     * listener, and showInterAD does the display.
     */
    public void loadInterAd(String interId) {
        this.interId = interId;
        showMsg("load interAd");
        iad = new UnifiedInterstitialAD(mContext, this.interId, new InterstitialADListener(){

            @Override
            public void onADReceive() {
                Util.LOGI("inter Ad Receive");
                isInterAdReady = true;
                super.onADReceive();
            }

            @Override
            public void onVideoCached() {
                Util.LOGI("inter Video Ad Receive");
                isInterVideoAdReady = true;
            }

            // Reconfigures and reloads the same iad object so that another ad is ready; the flags
            // are cleared after the reload starts, and then the caller's callback runs.
            public void onADClosed() {
                super.onADClosed();
                setVideoOption(iad); //重新缓存广告，准备下次展示
                iad.loadAD();
                isInterAdReady = false;
                isInterVideoAdReady = false;
                if (interClosedCallBack != null)
                    interClosedCallBack.run();
            }
        });

        setVideoOption(iad);
        iad.loadAD();
    }

    /*
    激励视频广告：加载成功后可展示，关闭后自动重新加载。
     */
    RewardVideoAD rewardVideoAD;
    /**
     * videoAdLoaded gates showRewardAd and videoCached is what isVideoReady reports; every load
     * resets both to false.
     */
    boolean videoAdLoaded = false, videoCached = false;
    public void loadRewardAd(String rewardId) {
        this.rewardId = rewardId;
        // This instance is the listener, so the onAD* callbacks below serve the reward ad; each
        // call replaces the previous ad object.
        rewardVideoAD = new RewardVideoAD(mContext, this.rewardId, this);
        videoAdLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    public boolean isVideoReady() {
        return videoCached;
    }

    public void showRewardAd() {
        mContext.runOnUiThread(() -> {
            if (!videoAdLoaded || rewardVideoAD == null) {
                showMsg("成功加载广告后再进行广告展示！");
                return;
            }
            if (rewardVideoAD.hasShown()) {
                showMsg("此条广告已经展示过，请再次请求广告后进行广告展示！");
                return;
            }
            // Expiry is on the elapsedRealtime clock, and the 1000 ms margin refuses an ad with
            // under a second left: with expiry 65,000 and now 64,500, the expired message is
            // shown.
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
                rewardVideoAD.showAD();
            } else {
                showMsg("激励视频广告已过期，请再次请求广告后进行广告展示！");
            }
        });
    }

    /**
     * The return value is computed on the calling thread at call time, while the show itself runs
     * later in the posted UI task, which checks again.
     */
    public boolean showInterAD() {
        mContext.runOnUiThread(() -> {
            // Pattern type 2 (video) needs isInterVideoAdReady; any other type needs only
            // isInterAdReady.
            if (iad != null &&(iad.getAdPatternType() == 2 && isInterVideoAdReady
                    || (iad.getAdPatternType() != 2 && isInterAdReady))) {
                iad.show();
            }
        });
        return iad != null && (iad.getAdPatternType() == 2 && isInterVideoAdReady
                || (iad.getAdPatternType() != 2 && isInterAdReady));
    }

    /**
     * 设置视频播放相关的参数
     */
    private void setVideoOption(UnifiedInterstitialAD iad) {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true) //自动播放时为静音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) //总是自动播放
                .setDetailPageMuted(false) //设置视频的声音（设置打开视频详情页时，恢复播放后是否静音）
                .build();

        /* 设置视频播放参数 */
        iad.setVideoOption(option);

        // Duration bounds in seconds, set before every loadAD in the preload flow.
        iad.setMinVideoDuration(15); // 视频广告最短 15 秒
        iad.setMaxVideoDuration(30);// 视频广告最长 30 秒
        //设置视频播放策略
        iad.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), mContext));

    }

    /**
     * 获取当前的VideoPlayPolicy：1 自动播放，2 手动播放，0 未知
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        // ALWAYS gives 1; WIFI gives 1 only while Wi-Fi is connected and 2 otherwise; NEVER gives
        // 2; any other value gives 0.
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return 1;
        }
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result counts as disconnected and yields 2.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    public void setVideoCallBack(CSJSdk.VideoCallBack callBack) {
        videoCallBack = callBack;
    }

    boolean isHorizon = true;//未使用
    boolean isBannerHorizontal = false;//未使用
    /**
     * Gates every showMsg line, including the not-ready and expired texts from showRewardAd, which
     * go only to Util.LOGI.
     */
    boolean DEBUG = true;
    private void showMsg(String text) {
        if (DEBUG)
            Util.LOGI(text);
    }

    @Override
    public void onADLoad() {//广告加载成功，可在此回调后进行广告展示
        videoAdLoaded = true;
        // The expiry is on the elapsedRealtime clock, so it is shifted to wall time for the log:
        // wall 1,000,000, elapsed 5,000 and expiry 65,000 give 1,060,000, sixty seconds ahead.
        long timestamp = System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime();
        showMsg("load ad success ! expireTime = " + new Date(timestamp));
    }

    @Override
    public void onVideoCached() {//广告素材资源下载完成后的回调
        videoCached = true;
        showMsg("onVideoCached");
    }

    @Override
    public void onADShow() {//广告展示出来时的回调
        showMsg("onVideoADShow");
    }

    @Override
    public void onADExpose() {//广告曝光时回调
        showMsg("onVideoADExpose");
    }

    @Override
    public void onReward() {//视频播放到规定时间后回调，通知发放奖励
        showMsg("onReward");
        // Reward delivery is left to the callback from setVideoCallBack; with none set, the event
        // is only logged.
        if (videoCallBack != null)
            videoCallBack.onVideoFinished();
    }

    @Override
    public void onADClick() {//广告被点击时回调
        showMsg("onADClick");
    }

    @Override
    public void onVideoComplete() {//广告视频播放完成时回调
        showMsg("onVideoComplete");
    }

    /**
     * Both flags are cleared before the same ad object reloads, so isVideoReady and showRewardAd
     * report not ready until the new onADLoad and onVideoCached arrive.
     */
    @Override
    public void onADClose() {
        showMsg("onADClose");
        videoAdLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();//自动缓存
    }

    /**
     * Errors are only logged: the flags stay false and no retry is scheduled, so a failed load
     * stays unavailable until loadRewardAd runs again.
     */
    @Override
    public void onError(AdError adError) {
        showMsg(String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    //插屏回调
    class InterstitialADListener implements UnifiedInterstitialADListener {

        /**
         * The base listener only logs; the subclasses above override receive, cache and close.
         */
        @Override
        public void onADReceive() {
            showMsg("广告加载成功 ！ ");
        }

        /**
         * Empty here; only the preload listener overrides it to mark a video interstitial ready.
         */
        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError error) {
            String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                    error.getErrorCode(), error.getErrorMsg());
            showMsg(msg);
        }

        @Override
        public void onADOpened() {
            showMsg("onInterADOpened");
        }

        @Override
        public void onADExposure() {
            showMsg("onInterADExposure");
        }

        @Override
        public void onADClicked() {
            showMsg("onInterADClicked");
        }

        @Override
        public void onADLeftApplication() {
            showMsg("onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            showMsg("onInterADClosed");
        }
    }

    //banner
    RelativeLayout mBannerContainer;
    /**
     * Null after doBannerDestroy, which makes changeBannerPosition skip the reload.
     */
    UnifiedBannerView mBannerView;
    int bannerHeight;
    /**
     * Removes every child of the container, not just the banner, then destroys the banner view and
     * clears the field.
     */
    public void doBannerDestroy() {
        if (mBannerContainer != null)
            mBannerContainer.removeAllViews();
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    /**
     * Banner callbacks only log; receiving, failing or closing changes no banner state.
     */
    class BannerADListener implements UnifiedBannerADListener {
        @Override
        public void onNoAD(AdError error) {
            String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                    error.getErrorCode(), error.getErrorMsg());
            showMsg(msg);
        }

        @Override
        public void onADReceive() {
            showMsg("onBanerReceive");
        }

        @Override
        public void onADExposure() {
            showMsg("onBanerExposure");
        }

        @Override
        public void onADClosed() {
            showMsg("onBanerClosed");
        }

        @Override
        public void onADClicked() {
            showMsg("onBanerClicked");
        }

        @Override
        public void onADLeftApplication() {
            showMsg("onBanerLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            showMsg("onBanerOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            showMsg("onBanerCloseOverlay");
        }
    }
}
