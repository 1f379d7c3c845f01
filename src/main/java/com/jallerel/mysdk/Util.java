package com.jallerel.mysdk;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

public class Util {
    /**
     * A short toast with white text on green. Call it on the UI thread.
     */
    public static void showGreenToast(String text) {
        Toast toast = Toast.makeText(SDK.context, text, Toast.LENGTH_SHORT);
        TextView tv = new TextView(SDK.context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xFF2E7D32);
        tv.setPadding(32, 16, 32, 16);
        toast.setView(tv);
        toast.show();
    }

    public static void LOGI(String text) {
        Log.i("SDK", text);
    }
}
