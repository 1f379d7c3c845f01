package com.velvolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallerel.mysdk.SDK;

/**
 * Launcher: opens SDK.TARGET_ACTIVITY and finishes.
 */
public class SplashActivity extends Activity {
    /** The privacy page PrivacyDialog shows: 0 nb_py.html, any other value kw_py.html. */
    public static int SPLASH_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent().setClassName(this, SDK.TARGET_ACTIVITY));
        finish();
    }
}
