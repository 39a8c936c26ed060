/*
 * Tests the Quick channel manager on channel 60 through XAMain. Payment sends no callback until a
 * role is reported, then answers code 1 unless Payment is set to PAID. Role uploads pass the
 * create flag, cut the create time to seconds and skip role 0. callHuanDongParams answers the
 * named script function.
 */
package com.prireza.sdks.quick;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.melnoto.sanguogj.AppActivity;
import com.melnoto.sanguogj.TestApp;
import com.prireza.main.XAMain;
import com.quicksdk.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickManagerTest {
    static final String ORDER = "{\"cpOrderID\":\"o1\",\"amount\":6,\"goodsID\":\"g1\",\"roleId\":\"7\"}";

    @Test
    public void workNeedsARoleAndAnswersUnpaidUnlessTheTestSetsPaid() {
        TestApp.launch();
        XAMain.xaInit(TestApp.INIT);
        // As before any role report in this process.
        QuickManager.sharedManager().roleInfo = null;
        int before = TestApp.scripts().size();
        XAMain.xaWork(ORDER);
        // Without role info, xaWork evaluates no script.
        assertEquals(before, TestApp.scripts().size());

        // Reporting a role login gives the manager the role info that payment needs.
        XAMain.xaUpload("{\"channel\":60,\"eventType\":\"role_login_success\",\"roleId\":\"7\"}");
        XAMain.xaWork(ORDER);
        assertEquals("mSDK.OnGameSdkCallback('{\"callbackType\":\"work\",\"code\":\"1\"}')", TestApp.lastScript());
        Payment.getInstance().setNextAnswer(Payment.PAID);
        XAMain.xaWork(ORDER);
        assertEquals("mSDK.OnGameSdkCallback('{\"callbackType\":\"work\",\"code\":\"0\"}')", TestApp.lastScript());
    }

    @Test
    public void uploadPassesTheCreateFlagCutsTheCreateTimeAndSkipsRoleZero() {
        TestApp.launch();
        XAMain.xaInit(TestApp.INIT);
        // The create time of 1700000000123 ms is logged as 1700000000, since integer division by
        // 1000 drops the 123.
        XAMain.xaUpload("{\"channel\":60,\"eventType\":\"create_role\",\"serverId\":\"s1\",\"roleId\":\"7\","
                + "\"roleName\":\"r\",\"roleLevel\":\"3\",\"roleCreateTime\":\"1700000000123\"}");
        // Role id "0" produces no report, which is why only two reports appear.
        XAMain.xaUpload("{\"channel\":60,\"eventType\":\"setLevel\",\"roleId\":\"0\",\"roleLevel\":\"4\"}");
        XAMain.xaUpload("{\"channel\":60,\"eventType\":\"setLevel\",\"roleId\":\"7\",\"roleLevel\":\"5\"}");
        List<String> reports = TestApp.logs("QuickSDK User");
        assertEquals(2, reports.size());
        assertEquals("setGameRoleInfo server: s1 role: 7 r level: 3 created: 1700000000 isCreate: true", reports.get(0));
        // Fields absent from the upload JSON are reported as 0.
        assertEquals("setGameRoleInfo server: 0 role: 7 0 level: 5 created: 0 isCreate: false", reports.get(1));
    }

    @Test
    public void callHuanDongParamsAnswersTheNamedFunction() {
        AppActivity app = TestApp.launch();
        // The device id in the answer is this ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        XAMain.xaCallFunc("{\"channel\":60,\"funcName\":\"callHuanDongParams\",\"callbackObjName\":\"gameObj\","
                + "\"callbackFuncName\":\"onParams\"}");
        // The answer calls callbackObjName.callbackFuncName with a JSON string argument.
        assertEquals("gameObj.onParams('{\"quickChannelId\":0,\"quickDeviceId\":\"device-1\"}')", TestApp.lastScript());
    }
}
