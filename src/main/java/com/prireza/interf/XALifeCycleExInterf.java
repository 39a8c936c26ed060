/*
 * Mirrors the two AppActivity callbacks that XALifeCycleInterf does not cover.
 */
package com.prireza.interf;

/**
 * 窗口焦点与权限结果的监听
 */
public interface XALifeCycleExInterf {
    void onWindowFocusChanged(boolean hasFocus);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
