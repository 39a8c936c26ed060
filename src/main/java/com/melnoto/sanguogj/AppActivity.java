/*
 * Hosts the Cocos2d-x game and hands every lifecycle, intent, result, focus and permission
 * callback it overrides to the static XAMain entry point. In onCreate it publishes itself and its
 * frame layout to XAMain before XAMain.onCreate, starts the privacy and permission flow, and
 * registers a connectivity receiver that stays registered until onDestroy. Most overrides call
 * super first and XAMain after, while onBackPressed and onDestroy reverse that order.
 */
package com.melnoto.sanguogj;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.melnoto.service.NetWorkStateReceiver;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;
import com.prireza.util.permission.XAPermissionHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

//游戏主Activity
public class AppActivity extends Cocos2dxActivity
{
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The channel managers take XAMain.activity when they are registered, in the first
        // XAMain.onCreate, so both fields are set before it.
        XAMain.activity = this;
        XAMain.sLayout = mFrameLayout;
        XAMain.onCreate(savedInstanceState);

        XAPermissionHandler.handlePermission(this, new XAPermissionHandler.PermissionHandlerInterface() {
            @Override
            public void handleCallback(int result_code, String[] permissions, int[] grantResults) {
                // The result code is only logged here; PrivacyTest expects 17 in this log after
                // one grant and two denials.
                XALog.I("handlePermission result: " + result_code);
            }
        });

        netWorkStateReceiver = new NetWorkStateReceiver();
        // CONNECTIVITY_ACTION broadcasts reach the receiver from here until the unregister in
        // onDestroy, which is how NetWorkStateReceiverTest drives it.
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStart() {
        super.onStart();
        XAMain.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XAMain.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XAMain.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XAMain.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XAMain.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, while the activity is still whole; a receiver left registered past
        // destruction would outlive its activity.
        unregisterReceiver(netWorkStateReceiver);
        XAMain.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XAMain.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XAMain.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // XAMain sees the press before super, whose default behaviour finishes the activity.
        XAMain.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XAMain.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XAMain.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XAMain.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XAMain.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission handler gets the results before XAMain; that is the path by which
        // onCreate's callback ends up logging the result code.
        XAPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XAMain.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
