/*
 * Holds the callback interface SDK passes to GDTSdk for finished videos.
 */
package com.chuanshanjia.ads;

public class CSJSdk {
    public interface VideoCallBack {
        void onVideoFinished();
    }
}
