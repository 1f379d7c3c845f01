// Stand-in for Tencent's GDT ad SDK (com.qq.e): a reward video that always fills and plays to its end at once.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    static final long LIFETIME = 30 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** Always fills: loaded (valid for 30 minutes on the elapsedRealtime clock), then cached. */
    public void loadAD() {
        handler.post(() -> {
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Plays the video through: show, expose, reward, complete, close. */
    public void showAD() {
        shown = true;
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
