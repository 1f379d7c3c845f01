// Stand-in for Tencent's GDT ad SDK (com.qq.e): the banner, a plain view filled with one colour once loaded.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UnifiedBannerView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setContentDescription("banner " + posId);
    }

    /** Always fills: received, then exposed. */
    public void loadAD() {
        handler.post(() -> {
            if (destroyed)
                return;
            setBackgroundColor(0xFFFFA000);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
