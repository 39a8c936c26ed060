package com.prireza.util;

import android.app.Activity;
import android.widget.Toast;

public class XAUtil {
    /**
     * A call within this many milliseconds of the last accepted one is dropped.
     */
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * Managers are registered by class name; each one gives its single instance through its static
     * sharedManager(). null when the class or the method can't be had.
     */
    public static Object getInstanceByName(String className) {
        try {
            return Class.forName(className).getMethod("sharedManager").invoke(null);
        } catch (Exception e) {
            XALog.E("getInstanceByName: " + className + " " + e);
            return null;
        }
    }

    // 防止短时间内连续调用
    public static boolean isClickAvaliable() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void showHint(Activity activity) {
        if (XALog.debugMode == 1) {
            Toast.makeText(activity.getApplicationContext(), "调试模式已开启", Toast.LENGTH_SHORT).show();
        }
    }
}
