// Stand-in for the UnionPay control (com.unionpay, a billing service not served here); written from
// this app's callers. It always answers unpaid: "fail" in the "pay_result" extra of the result.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Starts a UnionPay payment; the result comes back to the activity's onActivityResult.
 */
public class UPPayAssistEx {

    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
