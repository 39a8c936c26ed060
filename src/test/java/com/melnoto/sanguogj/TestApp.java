package com.melnoto.sanguogj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prireza.sdks.quick.QuickManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and reads what reached the script engine. */
public final class TestApp {
    /** The gate of xaLogin, xaLogout and xaExit drops calls in quick succession. */
    public static final long GATE_MILLIS = 600;

    private TestApp() {
    }

    /** The launcher, its splash's stop, then the activity that it starts. */
    public static AppActivity launch() {
        PermissionActivity splash = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // The channel manager keeps the activity of the process's first start; each test starts anew.
        QuickManager.sharedManager().setActivity(app);
        return app;
    }

    /** The game script's init of channel 60 for login, payment and statistics. */
    public static final String INIT = "{\"loginchannel\":60,\"workchannel\":60,\"statchannel\":60}";

    /** Each script that the engine was asked to evaluate, in order. */
    public static List<String> scripts() {
        return logs("evalString");
    }

    public static String lastScript() {
        List<String> scripts = scripts();
        return scripts.get(scripts.size() - 1);
    }

    /** Messages logged under a tag. */
    public static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void waitGate() throws InterruptedException {
        Thread.sleep(GATE_MILLIS);
    }
}
