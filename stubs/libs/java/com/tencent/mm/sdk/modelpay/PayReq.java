// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, a billing service not served here); written
// from this app's callers. It always answers unpaid.
package com.tencent.mm.sdk.modelpay;

/**
 * A WeChat Pay request: the prepaid order's fields as the server signed them.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
