/*
 * XALog writes nothing while debugMode is 0. At 1 it logs under the tag prireza, or prireza plus a
 * space and the sub-tag, at the matching level. A script's xgLog request goes through the same
 * path.
 */
package com.prireza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.prireza.main.XAMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XALogTest {
    @Test
    public void logsOnlyInDebugModeUnderItsTag() {
        // debugMode is static, so each phase sets it explicitly.
        XALog.debugMode = 0;
        XALog.E("hidden");
        XALog.E("Pay", "hidden");
        assertTrue(ShadowLog.getLogsForTag("prireza").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("prireza Pay").isEmpty());

        XALog.debugMode = 1;
        XALog.D("Pay", "order");
        List<ShadowLog.LogItem> tagged = ShadowLog.getLogsForTag("prireza Pay");
        assertEquals("order", tagged.get(0).msg);
        assertEquals(Log.DEBUG, tagged.get(0).type);

        XAMain.xaCallFuncG("{\"xgLog\":1,\"logType\":3,\"msg\":\"from script\"}");
        // logType 3 from the script comes out at Log.WARN.
        ShadowLog.LogItem warning = ShadowLog.getLogsForTag("prireza").get(0);
        assertEquals("from script", warning.msg);
        assertEquals(Log.WARN, warning.type);
    }
}
