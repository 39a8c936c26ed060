/*
 * Stand-in for the Quick channel SDK's billing, which is not rebuilt here: every payment is answered
 * unpaid, unless a test's own call to setNextAnswer says otherwise for the next payment.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;

    private static final Payment instance = new Payment();

    private int nextAnswer = UNPAID;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only: the answer to the next payment, which then goes back to UNPAID. */
    public void setNextAnswer(int answer) {
        nextAnswer = answer;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        int answer = nextAnswer;
        nextAnswer = UNPAID;
        if (answer == PAID) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderID(),
                    orderInfo.getExtrasParams());
        } else if (answer == CANCELLED) {
            QuickSDK.getInstance().payNotifier.onCancel(orderInfo.getCpOrderID());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
        }
    }
}
