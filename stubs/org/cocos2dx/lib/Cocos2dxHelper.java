/*
 * Stand-in for the Cocos2d-x engine's helper, which is not rebuilt here: GL-thread tasks are posted
 * to the UI thread, and the processing-task limit is kept and logged.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static int sMaxProcessingTasks;

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setMaxProcessingTasks(int maxTasks) {
        sMaxProcessingTasks = maxTasks;
        Log.d(TAG, "setMaxProcessingTasks: " + sMaxProcessingTasks);
    }
}
