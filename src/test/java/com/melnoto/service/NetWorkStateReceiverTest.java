/*
 * Sends three connectivity broadcasts to a launched AppActivity and checks what its receiver
 * passes on. Each broadcast gives one onNetWorkStateChange script: WIFI when WiFi is up, GPRS with
 * mobile alone and NONE with neither. Exactly two task-limit settings are logged by
 * Cocos2dxHelper.
 */
package com.melnoto.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnoto.sanguogj.AppActivity;
import com.melnoto.sanguogj.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {
    @Test
    public void broadcastsSendTheStateToTheScript() {
        AppActivity app = TestApp.launch();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

        connect(app, connectivity, true, true);
        connect(app, connectivity, false, true);
        connect(app, connectivity, false, false);

        // With no network the limit is kept: no third setting.
        assertEquals(Arrays.asList("setMaxProcessingTasks: 1", "setMaxProcessingTasks: 32"), TestApp.logs("Cocos2dxHelper"));
        // Only the last three scripts are compared, since launch may evaluate scripts before them.
        List<String> scripts = TestApp.scripts();
        assertEquals(Arrays.asList("mSDK.onNetWorkStateChange('WIFI')", "mSDK.onNetWorkStateChange('GPRS')",
                "mSDK.onNetWorkStateChange('NONE')"), scripts.subList(scripts.size() - 3, scripts.size()));
    }

    /**
     * Sets both network types before broadcasting. The closing scripts() call idles the main
     * looper, so each broadcast is handled before the next state is set.
     */
    private static void connect(AppActivity app, ShadowConnectivityManager connectivity, boolean wifi, boolean mobile) {
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.scripts();
    }

    /**
     * The connected flag sets both the detailed state and the plain state; the subtype is 0 and
     * the network is always marked available.
     */
    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
