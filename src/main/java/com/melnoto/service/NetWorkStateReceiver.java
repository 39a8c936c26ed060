/*
 * Classifies connectivity on each broadcast, checking Wi-Fi before mobile. It stores the result in
 * a shared static field, adjusts the Cocos2d-x task limit, and passes the state name to the
 * JavaScript layer on the GL thread.
 */
package com.melnoto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NetWorkStateReceiver extends BroadcastReceiver {
    public enum NetWorkState {
        WIFI, GPRS, NONE
    }

    /**
     * This field is shared by all receiver instances. It stays null until the first broadcast.
     */
    static private NetWorkState _saveStatus;

    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断是否有网络连接
        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // When both are connected, Wi-Fi wins. Wi-Fi sets the limit to 1 and mobile to 32, while
        // NONE leaves the limit as it was.
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            _saveStatus = NetWorkState.WIFI;
            Cocos2dxHelper.setMaxProcessingTasks(1);
        } else if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            _saveStatus = NetWorkState.GPRS;
            Cocos2dxHelper.setMaxProcessingTasks(32);
        } else {
            _saveStatus = NetWorkState.NONE;
        }
        callback();
    }

    private static void callback() {

        Log.d("++++++_saveStatus: ", String.valueOf(_saveStatus));


        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The runnable reads _saveStatus when it runs, so a later broadcast may have
                // changed it by then. The enum prints its name, for example
                // mSDK.onNetWorkStateChange('WIFI').
                Cocos2dxJavascriptJavaBridge.evalString(String.format("mSDK.onNetWorkStateChange('%s')",
                        _saveStatus));
            }
        });
    }

}
