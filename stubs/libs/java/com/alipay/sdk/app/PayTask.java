// Stand-in for the Alipay SDK (com.alipay.sdk, a billing service not served here); written from
// this app's callers. It always answers unpaid: resultStatus "6001" (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string; payV2 blocks, so it runs off the main thread.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
