/*
 * Splash screen built on QuickSdkSplashActivity. It opens AppActivity when the splash stops, and
 * it finishes itself then, or right after creation when it is not the task root.
 */
package com.melnoto.sanguogj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.quicksdk.QuickSdkSplashActivity;

//初始化后跳转
public class PermissionActivity extends QuickSdkSplashActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(!isTaskRoot())
        {
            //返回非开始，不重复建立，直接退出
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void jumpToAppActivity()
    {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public int getBackgroundColor(){
        return Color.WHITE;
    }

    @Override
    public void onSplashStop()
    {

        jumpToAppActivity();
    }
}
