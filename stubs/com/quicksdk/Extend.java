/*
 * Stand-in for the Quick channel SDK's extras, which is not rebuilt here: extras come from the app's
 * manifest meta-data, the device id from Android's settings.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class Extend {
    /** The stand-in channel's number. */
    public static final int CHANNEL_TYPE = 0;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        Activity activity = Sdk.getInstance().activity;
        if (activity == null) {
            return null;
        }
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
