package com.pg.publishinggroup.commen.pay.uppay;

import android.app.Activity;
import android.content.Intent;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.constant.Constant;
import com.unionpay.UPPayAssistEx;

/**
 * UnionPay: starts the payment of a trade number; the result comes back to the activity's
 * onActivityResult, which hands it to getPayResult.
 */
public class UPPay {
    private Activity activity;
    private String tn;
    private String mode;

    /**
     * mode "00" is the production environment, "01" the test one.
     */
    public UPPay(Activity activity, String tn, String mode) {
        this.activity = activity;
        this.tn = tn;
        this.mode = mode;
    }

    public void pay() {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    /**
     * Reads the "pay_result" extra ("success", "fail" or "cancel"); results without it are ignored.
     * Besides the callback, the outcome is posted as PAY_SUCCESS, or PAY_FAIL for fail and cancel.
     */
    public static void getPayResult(Intent data, UPPayCallback callback) {
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            callback.onSuccess();
            EventBusUtil.sendEvent(new Event(Constant.PAY_SUCCESS));
        } else if ("fail".equalsIgnoreCase(result)) {
            callback.onFail();
            EventBusUtil.sendEvent(new Event(Constant.PAY_FAIL));
        } else if ("cancel".equalsIgnoreCase(result)) {
            callback.onCancel();
            EventBusUtil.sendEvent(new Event(Constant.PAY_FAIL));
        }
    }

    public interface UPPayCallback {
        void onSuccess();

        void onFail();

        void onCancel();
    }
}
