// Stand-in for the payment service's client, which is not rebuilt: no money moves, so every
// payment answers unpaid, unless a test itself called setPaidForTest(true).
package com.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayClient {

    private static volatile boolean paidForTest;

    private PayClient() {
    }

    /** Tests only: later payments answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Answers on the main looper; orderNo and amount (cents) name what would be paid. */
    public static void pay(Activity activity, String orderNo, String amount, final PayCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is needed");
        }
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(paid);
            }
        });
    }
}
