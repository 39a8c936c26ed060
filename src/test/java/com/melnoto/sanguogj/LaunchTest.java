/*
 * Drives the launch with Robolectric: the splash PermissionActivity finishes and, as task root,
 * starts AppActivity. start() then follows the game script's path through the privacy dialog,
 * channel 60's init and a login typed into the channel's dialog, until the login callback script
 * is evaluated. The second test starts the splash into an existing task and checks that nothing
 * follows.
 */
package com.melnoto.sanguogj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The start: the launcher's splash opens AppActivity, which joins XAMain and the channel, and the
     * game script then inits channel 60 and asks to log in. Run alone, it prints the log as it goes.
     */
    @Test
    public void start() throws Exception {
        // Echoes every log line to stdout; it is set back to null at the end so later tests stay
        // quiet.
        ShadowLog.stream = System.out;
        // Debug mode goes on before launch, so XALog writes and the debug hint can show.
        XALog.debugMode = 1;
        PermissionActivity splash = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

        AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        assertSame(app, XAMain.activity);
        // sLayout is the activity's frame layout, and its parent is the content view.
        assertSame(app.findViewById(android.R.id.content), XAMain.sLayout.getParent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        System.out.println("screen: dialog " + text(privacy, "tv_protocol_main") + " | " + text(privacy, "tv_protocol_checkbox"));

        // The JSON turns on debug mode and picks channel 60 for login, payment and statistics.
        XAMain.xaInit("{\"debugmode\":1,\"loginchannel\":60,\"workchannel\":60,\"statchannel\":60}");
        System.out.println("screen: toast " + ShadowToast.getTextOfLatestToast());
        // The answers are strings, and channel 61 was never inited.
        assertEquals("1", XAMain.xaChannelInited("{\"channel\":60}"));
        assertEquals("0", XAMain.xaChannelInited("{\"channel\":61}"));
        assertTrue(TestApp.logs("QuickSDK Sdk").contains("init " + app.getString(app.getResources()
                .getIdentifier("quickProductCode", "string", app.getPackageName())) + " " + app.getString(app.getResources()
                .getIdentifier("quickProductKey", "string", app.getPackageName()))));

        // Sleeps TestApp.GATE_MILLIS so that an earlier gated call cannot cause this xaLogin to be
        // dropped.
        TestApp.waitGate();
        XAMain.xaLogin("{}");
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        System.out.println("screen: dialog " + shadowOf(login).getTitle());
        ((EditText) shadowOf(login).getView()).setText("player1");
        // Confirming the name evaluates the login callback script, which becomes the last script
        // logged.
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<String> scripts = TestApp.scripts();
        for (String script : scripts) {
            System.out.println("script: " + script);
        }
        String last = scripts.get(scripts.size() - 1);
        assertTrue(last, last.contains("\"callbackType\":\"login\"") && last.contains("\"userName\":\"player1\""));
        ShadowLog.stream = null;
    }

    @Test
    public void launchIntoRunningTaskFinishesAtOnce() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class);
        // The activity is marked as not the task root before setup, so the splash finishes without
        // starting anything.
        shadowOf(controller.get()).setIsTaskRoot(false);
        PermissionActivity splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Finds a view by its resource name in the dialog's package and returns the view's text.
     */
    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName()))).getText().toString();
    }
}
