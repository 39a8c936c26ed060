/*
 * Stand-in for the Quick channel SDK's splash activity, which is not rebuilt here: it shows a plain
 * view in the subclass's background colour, then stops the splash once, unless already finishing.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onSplashStop();
                }
            }
        });
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
