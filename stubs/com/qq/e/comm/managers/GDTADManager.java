// Stand-in for Tencent's GDT ad SDK (com.qq.e, no registry serves it): the SDK's one-time set-up.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        Log.i("GDTADManager", "init app " + appId);
        return true;
    }
}
