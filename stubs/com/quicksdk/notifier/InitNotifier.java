/*
 * Stand-in for the Quick channel SDK's notifier of the same name, which is not rebuilt here.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
