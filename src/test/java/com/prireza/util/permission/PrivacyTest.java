/*
 * Tests the privacy consent dialog that XAPermissionHandler shows at launch and the permission
 * request that follows it. Refusing, or agreeing without ticking the box, shows a tip and keeps
 * the dialog open. Agreeing with the box ticked saves consent, requests three permissions and logs
 * the combined result code. Stored consent and request flags skip both the dialog and the request
 * next time. The dialog's two links open policy pages, and getBoolForKey converts stored values
 * that are not booleans.
 */
package com.prireza.util.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnoto.sanguogj.AppActivity;
import com.melnoto.sanguogj.TestApp;
import com.prireza.util.XALog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Test
    public void consentThenPermissionsReachTheCallback() {
        XALog.debugMode = 1;
        AppActivity app = TestApp.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sensitive information stays off until the user agrees.
        assertFalse(XAPermissionHandler.isAccessSensitiveInformationEnable(app));

        view(dialog, "btn_refuse").performClick();
        assertEquals(string(app, "check_tips_refuse"), ShadowToast.getTextOfLatestToast());
        view(dialog, "btn_agree").performClick();
        assertEquals(string(app, "check_tips_no_check"), ShadowToast.getTextOfLatestToast());
        // Still showing after both rejected clicks, and no consent is stored.
        assertTrue(dialog.isShowing());
        assertFalse(XAPermissionHandler.isPermissionActivityAgree(app));

        ((CheckBox) view(dialog, "cb_protocol")).setChecked(true);
        view(dialog, "btn_agree").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(XAPermissionHandler.isPermissionActivityAgree(app));
        assertTrue(XAPermissionHandler.isAccessSensitiveInformationEnable(app));
        // Robolectric records the request instead of prompting, so the test answers it itself
        // below.
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // (1 << 4) | 1 is 17, the code logged for one grant followed by two denials.
        assertTrue(TestApp.logs("prireza").contains("handlePermission result: " + ((1 << 4) | 1)));
        // The request flag is now stored, and the next check depends on it.
        assertTrue(XAPermissionHandler.isPermissionActivityRequest(app));

        // As in a new process: agreed and requested before, so no dialog and no second request.
        XAPermissionHandler.privacy_status = 0;
        final int[] result = new int[1];
        // The callback fires before handlePermission returns, so result is already set for the
        // assert.
        XAPermissionHandler.handlePermission(app, new XAPermissionHandler.PermissionHandlerInterface() {
            @Override
            public void handleCallback(int result_code, String[] permissions, int[] grantResults) {
                result[0] = result_code;
            }
        });
        assertEquals(48, result[0]);
        // Still the first dialog, so no new one was opened.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOpenTheirPolicyPages() {
        AppActivity app = TestApp.launch();
        TextView links = (TextView) view(ShadowDialog.getLatestDialog(), "tv_protocol_checkbox");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // Two spans: the first opens the user protocol and the second opens the privacy policy.
        assertEquals(2, spans.length);

        // Clicking a span starts PrivacyPolicyActivity, and open builds it from that intent.
        spans[0].onClick(links);
        PrivacyPolicyActivity protocol = open(app);
        assertEquals(string(app, "opt_protocol"), text(protocol, "text_privacy_title"));
        // Each page loads its HTML from the app's assets.
        assertEquals("file:///android_asset/user_protocol.html", shadowOf(webView(protocol)).getLastLoadedUrl());

        spans[1].onClick(links);
        PrivacyPolicyActivity privacy = open(app);
        assertEquals(string(app, "opt_privacy"), text(privacy, "text_privacy_title"));
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView(privacy)).getLastLoadedUrl());

        // The back button finishes the page.
        privacy.findViewById(id(privacy, "btn_back")).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void getBoolForKeyConvertsOtherStoredTypes() {
        AppActivity app = TestApp.launch();
        // This is the same preferences file that getBoolForKey reads. commit writes synchronously,
        // so the reads below see the values.
        SharedPreferences prefs = app.getSharedPreferences("PermissionActivityPrefsFile", 0);
        prefs.edit().putString("s", "true").putInt("i0", 0).putInt("i", 5).putFloat("f0", 0f).commit();
        // Each default is the opposite of the expected answer, so a pass shows conversion and not
        // fallback: "true" and 5 read as true, while 0 and 0f read as false.
        assertTrue(XAPermissionHandler.getBoolForKey(app, "s", false));
        assertFalse(XAPermissionHandler.getBoolForKey(app, "i0", true));
        assertTrue(XAPermissionHandler.getBoolForKey(app, "i", false));
        assertFalse(XAPermissionHandler.getBoolForKey(app, "f0", true));
    }

    /**
     * Builds the page from the intent that the span click started.
     */
    private static PrivacyPolicyActivity open(AppActivity app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    private static WebView webView(PrivacyPolicyActivity page) {
        // The WebView is found as the container's first child, not by an id.
        return (WebView) ((FrameLayout) page.findViewById(id(page, "web_view_container"))).getChildAt(0);
    }

    private static String text(PrivacyPolicyActivity page, String name) {
        return ((TextView) page.findViewById(id(page, name))).getText().toString();
    }

    private static android.view.View view(Dialog dialog, String name) {
        return dialog.findViewById(id(dialog.getContext(), name));
    }

    /**
     * Resolves a view id by name in the context's package.
     */
    private static int id(android.content.Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String string(android.content.Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
