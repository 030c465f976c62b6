/*
 * Stand-in for Xiaomi's game-centre billing, a billing service that can't be had here. It takes
 * the order and always answers UNPAID.
 */
package com.xiaomi.billing;

import android.app.Activity;

public final class MiBilling {
    public static final int PAID = 0;
    public static final int UNPAID = -1;
    private static int answer = UNPAID;

    public interface PayCallback {
        void finishPay(int code, String cpOrderID);
    }

    public static void pay(Activity activity, String cpOrderID, String productId, int amount, PayCallback callback) {
        callback.finishPay(answer, cpOrderID);
    }
}
