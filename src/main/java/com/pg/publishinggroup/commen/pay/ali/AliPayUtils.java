/*
 * Runs an Alipay payment and turns its outcome into an app-wide event. toALiPay starts a new
 * thread because PayTask.payV2 blocks until the user finishes. It then posts the result to the
 * main looper, so EventBusUtil subscribers receive it on the UI thread. Instances come only from
 * ALiPayBuilder.
 */
package com.pg.publishinggroup.commen.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.constant.Constant;

/**
 * Alipay: pays the server's order string off the main thread and posts PAY_SUCCESS for
 * resultStatus "9000", PAY_FAIL otherwise, on the main thread.
 */
public class AliPayUtils {

    private AliPayUtils() {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any other status, or a missing one, counts as a failure.
                final boolean paid = "9000".equals(new PayTask(activity).payV2(orderInfo, true).get("resultStatus"));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBusUtil.sendEvent(new Event(paid ? Constant.PAY_SUCCESS : Constant.PAY_FAIL));
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public AliPayUtils build() {
            return new AliPayUtils();
        }
    }
}
