/*
 * Sends a WeChat Pay order prepared by the server. WXPayBuilder collects seven fields, and build
 * wraps the builder. toWXPayNotSign registers the app id, copies the fields into a PayReq and
 * hands it to the WeChat API. This class reports only a failed send; when sendReq succeeds it
 * posts nothing.
 */
package com.pg.publishinggroup.commen.pay.wechat;

import android.app.Activity;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.constant.Constant;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: sends the order the server prepared (and signed) to WeChat. A request WeChat does
 * not take is reported as PAY_FAIL.
 */
public class WXPayUtils {
    /**
     * The builder itself is kept, not copied, so setters called after build change later requests.
     */
    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPayNotSign(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // Registers the same appId that goes into the request.
        api.registerApp(builder.appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        // The sign is passed on as given; nothing here computes or checks it.
        req.sign = builder.sign;
        if (!api.sendReq(req)) {
            EventBusUtil.sendEvent(new Event(Constant.PAY_FAIL));
        }
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        /**
         * Any field left unset stays null in the PayReq.
         */
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
