/*
 * Exercises XAMain's script-facing calls on a launched app, with channel 60 or a local channel on
 * -1. It covers logout and the rapid-call gate, login and switch callbacks, the -1 fallback,
 * script-made image buttons, dybCallback escaping and the exit prompt.
 */
package com.prireza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melnoto.sanguogj.AppActivity;
import com.melnoto.sanguogj.TestApp;
import com.prireza.interf.XAShareInterf;
import com.prireza.interf.XAVariablesInterf;
import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class XAMainTest {

    @Test
    public void logoutSignInAndSwitchReachTheScript() throws Exception {
        TestApp.launch();
        XAMain.xaInit(TestApp.INIT);
        // Kept so a later check can show that the dropped login opened no dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        TestApp.waitGate();
        XAMain.xaLogout();
        // Called right after xaLogout, inside the gate, so it is dropped.
        XAMain.xaLogin("{}");
        assertEquals("mSDK.OnGameSdkCallback('{\"callbackType\":\"logout\"}')", TestApp.lastScript());
        assertSame("a login in quick succession is dropped", privacy, ShadowDialog.getLatestDialog());

        signIn("alice");
        String login = TestApp.lastScript();
        assertTrue(login, login.startsWith("mSDK.OnGameSdkCallback('{\"callbackType\":\"login\",\"isSwitchAccount\":false,"));
        assertTrue(login, login.contains("\"userName\":\"alice\""));

        // A second sign-in while a user is already signed in is reported as an account switch.
        signIn("bob");
        String switched = TestApp.lastScript();
        assertTrue(switched, switched.contains("\"isSwitchAccount\":true") && switched.contains("\"userName\":\"bob\""));

        // A switch that the SDK reports with no user sends nothing, as a login with none does.
        Field notifier = QuickSDK.class.getDeclaredField("switchAccountNotifier");
        // The notifier is reached by reflection so that it can send a switch with a null user.
        notifier.setAccessible(true);
        ((SwitchAccountNotifier) notifier.get(QuickSDK.getInstance())).onSuccess(null);
        assertEquals(switched, TestApp.lastScript());
    }

    @Test
    public void unregisteredLoginChannelFallsBackToMinusOne() throws Exception {
        TestApp.launch();
        final JSONObject[] shared = new JSONObject[1];
        // Registers a manager that answers variables and shares on flag -1.
        XAMain.registerWorkManger(-1, new Channel() {
            @Override
            public void share(JSONObject sJson) {
                shared[0] = sJson;
            }
        });
        XAMain.xaInit("{\"loginchannel\":99}");
        assertEquals("0", XAMain.xaChannelInited("{\"channel\":99}"));
        // Neither JSON names a channel, yet both calls reach the -1 manager.
        assertEquals("answer to v", XAMain.xaVariable("{\"name\":\"v\"}"));
        XAMain.xaShare("{\"text\":\"hi\"}");
        assertEquals("hi", shared[0].getString("text"));

        TestApp.waitGate();
        XAMain.xaLogin("{}");
        // With no usable login channel, xaLogin shows a toast and not a dialog.
        assertEquals("登录渠道不可用!请核对登录参数或网络，切换有效VPN等！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scriptButtonsAreAddedClickedAndRemoved() {
        AppActivity app = TestApp.launch();
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                XAMain.xaCallFuncG("{\"getGameName\":1}"));

        button(5, "game.onBtn(5)");
        View five = XAMain.sLayout.findViewById(5);
        assertEquals(10, ((FrameLayout.LayoutParams) five.getLayoutParams()).leftMargin);
        five.performClick();
        assertEquals("game.onBtn(5)", TestApp.lastScript());
        XAMain.xaCallFuncG("{\"removeUIControlByID\":1,\"bID\":5}");
        assertNull(XAMain.sLayout.findViewById(5));

        button(6, "");
        button(7, "");
        assertNotNull(XAMain.sLayout.findViewById(7));
        // Both buttons with an empty callback are removed by clearUI, which leaves sLayout empty.
        XAMain.xaCallFuncG("{\"clearUI\":1}");
        assertEquals(0, XAMain.sLayout.getChildCount());
    }

    @Test
    public void dybCallbackEscapesTheScriptString() {
        TestApp.launch();
        XAMain.dybCallback("obj", "fun", "it's \"q\" a\\b\nc");
        // A single quote becomes backslash-quote, a backslash is doubled and a newline becomes
        // backslash-n. Double quotes pass unchanged, and the result is wrapped as obj.fun('...').
        assertEquals("obj.fun('it\\'s \"q\" a\\\\b\\nc')", TestApp.lastScript());
    }

    @Test
    public void exitAsksFirst() throws Exception {
        TestApp.launch();
        XAMain.xaInit(TestApp.INIT);
        TestApp.waitGate();
        // xaExit asks for confirmation in a dialog instead of exiting at once.
        XAMain.xaExit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
    }

    /**
     * Waits out the gate, types the account into the channel's login dialog and confirms.
     * scripts() then idles the looper, so the callback lands before the dialog is checked as
     * closed.
     */
    private static void signIn(String account) throws Exception {
        TestApp.waitGate();
        XAMain.xaLogin("{}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.scripts();
        assertFalse(dialog.isShowing());
    }

    /**
     * The JSON is built by concatenation, so callbackJs must hold no double quotes or backslashes.
     */
    private static void button(int id, String callbackJs) {
        XAMain.xaCallFuncG("{\"createImageButtonOnPosition\":1,\"buttonID\":" + id + ",\"x\":10,\"y\":20,"
                + "\"buttonName\":\"ui/missing.png\",\"callbackJs\":\"" + callbackJs + "\"}");
    }

    /** A channel registered for variables and sharing alone, on channel -1. */
    private abstract static class Channel implements XAVariablesInterf, XAShareInterf {
        /**
         * One method fulfils getChannelFlag for both interfaces; share is left to each anonymous
         * subclass, which is why the class is abstract.
         */
        @Override
        public int getChannelFlag() {
            return -1;
        }

        @Override
        public String getVariable(JSONObject sJson) {
            return "answer to " + sJson.optString("name");
        }
    }
}
