// Stand-in for Tencent's GDT ad SDK (com.qq.e): an interstitial shown as a dialog of one colour; dismissing it closes the ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private int minVideoDuration, maxVideoDuration, videoPlayPolicy;
    private boolean loaded, destroyed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** 2 (video) once video options are set, else 1 (image). */
    public int getAdPatternType() {
        return videoOption != null ? 2 : 1;
    }

    /** Always fills: received, and for a video ad cached. */
    public void loadAD() {
        handler.post(() -> {
            if (destroyed)
                return;
            loaded = true;
            listener.onADReceive();
            if (getAdPatternType() == 2)
                listener.onVideoCached();
        });
    }

    /** Shows a loaded ad once: opened, exposure; closed when its dialog is dismissed. */
    public void show() {
        if (!loaded || destroyed || dialog != null)
            return;
        loaded = false;
        TextView view = new TextView(activity);
        view.setText("interstitial " + posId);
        view.setBackgroundColor(0xFF3F51B5);
        view.setMinimumWidth(600);
        view.setMinimumHeight(400);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (!destroyed)
                listener.onADClosed();
        });
        dialog.show();
        handler.post(() -> {
            if (destroyed)
                return;
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void close() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void destroy() {
        destroyed = true;
        close();
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }
}
