/*
 * Shows a privacy dialog that loads one of two privacy pages into a web view, choosing the first
 * when SplashActivity.SPLASH_TYPE is 0 and the second for any other value. Declining calls
 * SDK.mSdk.esc() and then closes the dialog. Agreeing only closes it.
 */
package com.jallerel.mysdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.velvolor.SplashActivity;

public class PrivacyDialog extends Dialog {
    Context mContext;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog_splash);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);

        WebView wv = findViewById(R.id.wv);
        wv.loadUrl(SplashActivity.SPLASH_TYPE == 0 ? "http://gamestudio.example/privacy/nb_py.html":"http://gamestudio.example/privacy/kw_py.html");
        Button tv = findViewById(R.id.tv_no_agree);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDK.mSdk.esc();
                dismiss();
            }
        });
        // The local is reused for the agree button, and the decline listener stays attached to the
        // first button.
        tv = findViewById(R.id.tv_agree);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
