/*
 * Matches, signature for signature, the lifecycle, result, intent, back-press, configuration and
 * instance-state callbacks that AppActivity passes to XAMain; an implementer must supply all
 * thirteen, since none has a default.
 */
package com.prireza.interf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道里需要实现生命周期监听的类
 */
public interface XALifeCycleInterf {
    void onCreate(Bundle savedState);

    void onDestroy();

    void onPause();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStop();

    void onRestart();

    void onStart();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);
}
