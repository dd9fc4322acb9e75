// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, a billing service not served here); written
// from this app's callers. It always answers unpaid: WeChat is there, but it takes no payment.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The app's handle on WeChat.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Hands a request to WeChat; false when WeChat did not take it.
     */
    boolean sendReq(PayReq req);
}
