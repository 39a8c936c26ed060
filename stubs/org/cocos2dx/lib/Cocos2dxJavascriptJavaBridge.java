/*
 * Stand-in for the Cocos2d-x engine's script bridge, which is not rebuilt here: there is no script
 * engine, so each script it is asked to evaluate is written to the log under one fixed tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
