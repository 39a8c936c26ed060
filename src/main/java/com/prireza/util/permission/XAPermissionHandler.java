/*
 * Runs a one-time consent step before asking for runtime permissions and reports the outcome
 * through a single callback. handlePermission stores the activity, application context and
 * listener in static fields. showPrivacyDialog then shows PrivacyDialog, or goes straight to
 * startRequestPermission if consent is already stored or either HTML asset is missing. That path
 * ends in handleCallback, either directly or after the host activity forwards its
 * onRequestPermissionsResult here. Consent, and the fact that permissions were once requested, are
 * saved as booleans in a private SharedPreferences file so later runs skip them.
 */
package com.prireza.util.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
   권한요청과정에서 개인정보보호정책에 관한 절차를 덧붙인다.

    1. 아직 동의하지 않았고 개인정보처리방침과 이용약관 파일이 있으면 PrivacyDialog를 띄운다.
    2. '동의하지 않음'을 선택하면 경고 Toast를 내린다.
    3. 체크 후 '동의함'을 선택하면 그 다음부터 권한요청절차로 들어간다.
*/

public class XAPermissionHandler {


    /**
     * Set on each handlePermission call; handleCallback clears the activity but keeps the context,
     * which onRequestPermissionsResult still needs.
     */
    static Activity activity;
    static Context context;
    /**
     * Last dialog action, folded into the low four bits of the callback code. It is static, so it
     * keeps its value across handlePermission calls in the same process.
     */
    static int privacy_status = 0;

    public interface PermissionHandlerInterface {
        /*
         * 전달되는 값은 (result_code << 4) | privacy_status 이다.
         * result_code = 1: PrivacyDialog를 거쳐 권한요청까지 마쳤다.
         *               2: 하위버전(API 23 미만)이라 권한요청을 하지 않았다.
         *               3: 부족한 권한이 없거나 이미 권한요청을 한것으로 인지되여 권한요청을 뛰여넘었다.
         * privacy_status = 0: PrivacyDialog에서 아무동작도 하지 않았다.
         *                  1: PrivacyDialog에서 체크하지 않고 동의하여 Toast를 내렸다.
         *                  2: PrivacyDialog에서 거절하여 Toast를 내렸다.
        */
        void handleCallback(int result_code, String[] permissions, int[] grantResults);
    }
    static PermissionHandlerInterface permissionHandlerInterface;

    public static void handlePermission(Activity act, PermissionHandlerInterface pic) {
        context = act.getApplicationContext();
        activity = act;

        permissionHandlerInterface = pic;

        showPrivacyDialog();
    }

    /**
     * Packs the code and status into one int: code 3 with status 2 gives 3 << 4 | 2 = 50 (0x32).
     * The listener is cleared after one call, so later results are dropped until handlePermission
     * runs again.
     */
    private static void handleCallback(int code, String[] permissions, int[] grantResults) {
        activity = null;
        if (permissionHandlerInterface != null) {
            permissionHandlerInterface.handleCallback(code << 4|privacy_status, permissions, grantResults);
            permissionHandlerInterface = null;
        }
    }

    /**
     * The host activity must forward its own result here. Only request code 1 is handled. The
     * stored flag makes every later run skip the system prompt with code 3, whatever was granted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            setBoolForKey(context, "isPermissionActivityRequest", true);
            handleCallback(1, permissions, grantResults);
        }
    }

    private static void startRequestPermission() {
        // Runtime permissions exist only from API 23, so earlier versions report code 2 with null
        // arrays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleCallback(2, null, null);
        } else {
            checkAndRequestPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void checkAndRequestPermission() {
        String request_permission_codes = "";
        int id_request_permission_codes = 0;

        try {
            id_request_permission_codes = context.getResources().getIdentifier("request_permission_codes", "string", context.getPackageName());
            request_permission_codes = context.getString(id_request_permission_codes);
            // Wrapping in commas makes matching whole-token: "1,12" becomes ",1,12," which
            // contains ",1," but not ",2,". If the resource is missing, getString throws and the
            // catch leaves the string empty, so nothing is requested.
            request_permission_codes = "," + request_permission_codes + ",";
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<String> lackedPermission = new ArrayList<String>();
        if (request_permission_codes.contains(",1,") &&
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (request_permission_codes.contains(",2,") &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (request_permission_codes.contains(",3,") &&
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (request_permission_codes.contains(",4,") &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Code 3 is also sent when permissions are lacking but a request was already made, so the
        // system dialog appears at most once while the preference flag is stored.
        if(lackedPermission.size()==0 || isPermissionActivityRequest(context)) {
            handleCallback(3, null, null);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1 must match the check in onRequestPermissionsResult.
            activity.requestPermissions(requestPermissions, 1);
        }
    }

    private static void showPrivacyDialog()  {

        final int string_check_tips_refuse = context.getResources().getIdentifier("check_tips_refuse",
                "string", context.getPackageName());
        final int string_check_tips_no_check = context.getResources().getIdentifier("check_tips_no_check",
                "string", context.getPackageName());
        final int string_opt_protocol = context.getResources().getIdentifier("opt_protocol",
                "string", context.getPackageName());
        final int string_opt_privacy = context.getResources().getIdentifier("opt_privacy",
                "string", context.getPackageName());

        // Once consent is stored, the dialog is skipped on every later call.
        if(isPermissionActivityAgree(context)) {
            startRequestPermission();
        } else {
            try {
                // The assets are opened only to test that both exist. If either is missing, the
                // IOException skips the dialog and goes straight to the permission request.
                InputStream protocol_inputstream = context.getAssets().open("user_protocol.html");
                protocol_inputstream.close();
                InputStream privacy_inputstream = context.getAssets().open("privacy_policy.html");
                privacy_inputstream.close();

                final PrivacyDialog privacy_dialog = new PrivacyDialog(activity);
                privacy_dialog.setOnClickListener(new PrivacyDialog.OnClickListener() {
                    @Override
                    public void onRefuse() {
                        // Refusing keeps the dialog open and only records status 2 with a toast,
                        // so the user must still agree or press back.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                privacy_status = 2;
                                Toast.makeText(context, context.getString(string_check_tips_refuse), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onAgree(boolean checked) {
                        if (!checked) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    privacy_status = 1;
                                    Toast.makeText(context, context.getString(string_check_tips_no_check), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Consent is saved only when the box is checked, and the dialog is
                            // dismissed before the permission request starts.
                            privacy_dialog.dismiss();
                            setBoolForKey(context, "isPermissionActivityAgree", true);
                            startRequestPermission();
                        }
                    }

                    @Override
                    public void onProtocol() {
                        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                        intent.putExtra("title", string_opt_protocol);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onPrivacy() {
                        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                        intent.putExtra("title", string_opt_privacy);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onBackPressed() {
                        // Back ends the activity and then the whole process, so no callback is
                        // sent on this path.
                        activity.finish(); //현재 액티비티 종료 실시
                        System.exit(0);
                    }
                });

                WindowManager wm = activity.getWindowManager();
                Display display = wm.getDefaultDisplay();
                WindowManager.LayoutParams lp = privacy_dialog.getWindow().getAttributes();
                // The dialog takes 90 percent of the display width, for example 972 px on a 1080
                // px screen. It is set after construction because the dialog is already showing.
                lp.width = (int) (display.getWidth() * 0.9);
                privacy_dialog.getWindow().setAttributes(lp);
            } catch (IOException ex) {
                startRequestPermission();
            }
        }
    }

    // 권한 요청을 이미 한 적이 있으면 더이상 요청을 하지 않도록 한다.
    public static boolean isPermissionActivityRequest(Context context) {
        return getBoolForKey(context, "isPermissionActivityRequest", false);
    }

    // PrivacyDialog에서 동의함을 택하였는가?
    public static boolean isPermissionActivityAgree(Context context) {
        return getBoolForKey(context, "isPermissionActivityAgree", false);
    }

    // 동의 전이고 개인정보처리방침과 이용약관 파일이 있으면 접근민감정보얻기를 불가능하도록 한다.
    public static boolean isAccessSensitiveInformationEnable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true; // 상위버전 아니면 무조건 활성화시켜준다.

        // PrivacyDialog과정을 거친 상태인가?
        if (isPermissionActivityAgree(context)) return true;

        // A missing asset is logged and treated as enabled; false is returned only when both files
        // open.
        try {
            InputStream protocol_inputstream = context.getAssets().open("user_protocol.html");
            protocol_inputstream.close();
            InputStream privacy_inputstream = context.getAssets().open("privacy_policy.html");
            privacy_inputstream.close();
            return false;
        } catch(IOException ex) {
            Log.e("PermissionActivity", ex.toString());
            return true;
        }
    }

    private static final String PREFS_NAME = "PermissionActivityPrefsFile";

    public static void setBoolForKey(Context context, String name, boolean value) {
        // apply() writes to disk in the background, and reads in this process see the new value
        // at once.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);

        // Commit the edits!
        editor.apply();
    }

    public static boolean getBoolForKey(Context context, String name, boolean default_value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Starts true so that in the fallback a nonzero Integer or Float stays true; the normal
        // path overwrites it.
        boolean value = true;
        try {
            value = settings.getBoolean(name, default_value);
        } catch (Exception ex){
            ex.printStackTrace();

            // Reached when the stored value has another type. "true" parses to true, 0 or 0.0
            // gives false, any other Integer or Float gives true, and any other type, such as
            // Long, returns default_value.
            Map<String, ?> map = settings.getAll();
            Object obj = map.get(name);
            if(obj instanceof String)
                value = Boolean.parseBoolean(obj.toString());
            else if(obj instanceof Integer) {
                int nValue = (int)obj;
                if (nValue == 0) value = false;
            }
            else if(obj instanceof Float) {
                float nValue = (float)obj;
                if (nValue == 0) value = false;
            } else {
                value = default_value;
            }
        }

        return value;
    }
}
