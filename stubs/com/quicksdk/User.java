/*
 * Stand-in for the Quick channel SDK's sign-in service, which is not rebuilt here: whoever types an
 * account name is signed in as that account, and the notifiers hear of it.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "QuickSDK User";
    private static final User instance = new User();

    /** The signed-in user; null when nobody is. */
    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("登录").setView(account)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(account.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuickSDK.getInstance().loginNotifier.onCancel();
                    }
                }).show();
    }

    private void signIn(String account) {
        if (account.length() == 0) {
            QuickSDK.getInstance().loginNotifier.onFailed("no account given", "");
            return;
        }
        // Another account while one is signed in is a switch of account.
        boolean switched = userInfo != null && !userInfo.getUserName().equals(account);
        // The uid and user name are both the typed account, and the token is a new random UUID on
        // each sign-in, even for the same name; the real SDK takes these from the channel's own
        // sign-in.
        userInfo = new UserInfo(account, account, UUID.randomUUID().toString());
        if (switched) {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(userInfo);
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
        }
    }

    public void logout(Activity activity) {
        userInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(TAG, "setGameRoleInfo server: " + roleInfo.getServerID() + " role: " + roleInfo.getGameRoleID()
                + " " + roleInfo.getGameRoleName() + " level: " + roleInfo.getGameUserLevel()
                + " created: " + roleInfo.getRoleCreateTime() + " isCreate: " + isCreate);
    }
}
