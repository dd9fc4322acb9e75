/*
 * Serves both recharge and withdrawal on one screen, chosen by the MONEY_TYPE extra held in tag.
 * The radio group sets payType, and in withdraw mode it also shows only the matching account
 * panel. The button sends a recharge through toReCharge, whose reply is handed to the WeChat,
 * Alipay or UnionPay helper by payType. A withdrawal posts the visible panel's name and account
 * through applyCash. Success arrives through the event bus, where PAY_SUCCESS or APPCASH clears
 * the amount and opens MoneySuccessFragment. payType is read when the request is built and again
 * when a recharge reply arrives.
 */
package com.pg.publishinggroup.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.pay.ali.AliPayUtils;
import com.pg.publishinggroup.commen.pay.uppay.UPPay;
import com.pg.publishinggroup.commen.pay.wechat.WXPayUtils;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值 && 提现
 */

public class MoneyActivity extends BaseActivity {

    private static String TAG = "== Money = ";
    @BindView(R.id.e_num)
    EditText eNum;
    @BindView(R.id.money)
    Button money;
    @BindView(R.id.t_choice)
    TextView tChoice;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.c_wechat)
    LinearLayout cWeChat;
    @BindView(R.id.w_name)
    EditText wName;
    @BindView(R.id.w_account)
    EditText wAccount;
    @BindView(R.id.c_ali)
    LinearLayout cAli;
    @BindView(R.id.a_name)
    EditText aName;
    @BindView(R.id.a_account)
    EditText aAccount;
    @BindView(R.id.c_union)
    LinearLayout cUnion;
    @BindView(R.id.u_name)
    EditText uName;
    @BindView(R.id.u_account)
    EditText uAccount;
    @BindView(R.id.u_bank)
    EditText uBank;


    /**
     * Holds one of TYPE_INT_WECHAT, TYPE_INT_ALI or TYPE_INT_UNION. It starts as WeChat and
     * changes only in the radio listener from setSelect.
     */
    private int payType = Constant.TYPE_INT_WECHAT;
    /**
     * Either "充值" or "提现", taken from the extras. Every branch in this class compares against
     * these exact strings.
     */
    private String tag = "";


    @Override
    protected void initDatas() {

        initUI();

        // Registering the listener fires no callback for the current check state, so payType keeps
        // its default until the user picks another option.
        setSelect();

    }


    private void initUI() {
        // getBundle assigns tag as well as returning it. If the extras or the key are missing, tag
        // is null, and switching on a null String throws NullPointerException.
        tag = getBundle();
        setTitle(tag);
        switch (tag) {
            // Recharge mode only sets texts, so the three account panels keep whatever visibility
            // the layout gives them.
            case "充值":
                // 默认选择微信
                eNum.setHint("请输入充值金额");
                tChoice.setText("选择支付方式");
                money.setText("充值");
                break;
            // Withdraw mode starts with the WeChat panel visible, matching the default payType
            // TYPE_INT_WECHAT. It also fetches the balance for the amount hint.
            case "提现":
                cWeChat.setVisibility(View.VISIBLE);
                cAli.setVisibility(View.GONE);
                cUnion.setVisibility(View.GONE);
                // The request is asynchronous, so the balance hint replaces the empty hint only
                // when the reply arrives.
                getMine();
                tChoice.setText("提现到");
                money.setText("提现");
                break;
        }

    }

    private String getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        tag = bundle.getString(Constant.MONEY_TYPE);
        return tag;
    }


    @Override
    protected int getResId() {
        return R.layout.activity_money;
    }

    @OnClick(R.id.money)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.money:
                // 充值  或者 提现
                if (!TextUtils.isEmpty(eNum.getText().toString().trim())) {
                    switch (tag) {
                        case "充值":
                            // Channel names sent to the recharge API. The initial value is always
                            // replaced, because payType only ever holds TYPE_INT_WECHAT,
                            // TYPE_INT_ALI or TYPE_INT_UNION.
                            String re = "weixin";
                            switch (payType) {
                                case Constant.TYPE_INT_WECHAT:
                                    re = "weixin";
                                    break;
                                case Constant.TYPE_INT_ALI:
                                    re = "alipay";
                                    break;
                                case Constant.TYPE_INT_UNION:
                                    re = "unionpay";
                                    break;
                            }

                            toReCharge(re);

                            break;
                        case "提现":
                            // Withdrawal sends a numeric code instead of a channel name: WeChat
                            // "1", Alipay "2", UnionPay "3". As with re, the initial value is
                            // always replaced.
                            String de = "weixin";
                            String name = "";
                            String account = "";
                            // Stays "" unless UnionPay is selected, the only panel with a bank
                            // field.
                            String bankname = "";
                            switch (payType) {
                                case Constant.TYPE_INT_WECHAT:
                                    de = "1";
                                    name = wName.getText().toString().trim();
                                    account = wAccount.getText().toString().trim();
                                    break;
                                case Constant.TYPE_INT_ALI:
                                    de = "2";
                                    name = aName.getText().toString().trim();
                                    account = aAccount.getText().toString().trim();
                                    break;
                                case Constant.TYPE_INT_UNION:
                                    de = "3";
                                    name = uName.getText().toString().trim();
                                    account = uAccount.getText().toString().trim();
                                    bankname = uBank.getText().toString().trim();
                                    break;

                            }
                            // applyCash reads the amount from eNum itself, so only the account
                            // details are passed in.
                            applyCash(de, name, account, bankname);
                            break;
                    }

                } else {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Maps the checked radio id to payType. In withdraw mode it also shows only the matching
     * panel, so the fields onClick reads are the visible ones.
     */
    private void setSelect() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wechat:
                        if ("提现".equals(tag)) {
                            cWeChat.setVisibility(View.VISIBLE);
                            cAli.setVisibility(View.GONE);
                            cUnion.setVisibility(View.GONE);
                        }
                        payType = Constant.TYPE_INT_WECHAT;
                        break;
                    case R.id.ali:
                        if ("提现".equals(tag)) {
                            cWeChat.setVisibility(View.GONE);
                            cAli.setVisibility(View.VISIBLE);
                            cUnion.setVisibility(View.GONE);
                        }
                        payType = Constant.TYPE_INT_ALI;
                        break;
                    case R.id.union:
                        if ("提现".equals(tag)) {
                            cWeChat.setVisibility(View.GONE);
                            cAli.setVisibility(View.GONE);
                            cUnion.setVisibility(View.VISIBLE);
                        }

                        payType = Constant.TYPE_INT_UNION;
                        break;
                }
            }
        });
    }


    // 充值提现 成功 dialog
    private void initSuccessDialog(String tex) {

        final MoneySuccessFragment successDialog = new MoneySuccessFragment();
        successDialog.show(getSupportFragmentManager(), "success");
        // 携带 数据过去
        Bundle bundle = new Bundle();
        bundle.putString("t", tex);
        successDialog.setArguments(bundle);
    }


    /**
     * Opts this screen into event delivery through onEventBusCome.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        switch (event.getCode()) {
            // APPCASH is the event applyCash posts after a status-1 reply. On success the amount is
            // cleared before the dialog opens.
            case Constant.PAY_SUCCESS:
                Log.e(TAG, "充值成功");
                eNum.setText("");
                initSuccessDialog("充值");

                break;
            // A failed payment only logs, leaving the amount and screen unchanged.
            case Constant.PAY_FAIL:
                Log.e(TAG, "充值失败");
                break;
            case Constant.APPCASH://提现
                eNum.setText("");
                initSuccessDialog("提现");
                break;
        }
    }


    /**
     * Posts a form map built from the token, the trimmed amount and the account details. For
     * WeChat and Alipay the callers pass bname as "".
     */
    private void applyCash(String type, String username, String account, @Nullable String bname) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
        // Sent as the trimmed text, unlike toReCharge, which parses it to a float first.
        map.put("amount", eNum.getText().toString().trim());
        map.put("type", type);
        map.put("username", username);
        map.put("account", account);
        map.put("bankname", bname);

        ApiRetrofit.getApiService()
                .applyCash(map)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        String json = null;
                        try {
                            // Reads the whole response body once as a string before parsing it as
                            // JSON.
                            json = bean.string();
                            Log.e(TAG, "提现 onNext: " + json);
                            JSONObject j = new JSONObject(json);
                            // The server's "msg" is shown in both cases. Only status 1 posts event
                            // APPCASH, and that event opens the success dialog. A missing "status"
                            // or "msg" throws JSONException, which the catch below handles.
                            if (j.getInt("status") == 1) {
                                Toast.makeText(MoneyActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                                EventBusUtil.sendEvent(new Event<>(Constant.APPCASH));
                            } else {
                                Toast.makeText(MoneyActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, so no toast or dialog appears.
                        Log.e(TAG, " 提现  onError: " + e.getMessage());
                    }
                });
    }


    // 充值
    private void toReCharge(String type) {
        // Parses the amount again before sending. For example, "12.5" becomes 12.5f, while text
        // that is not a number makes parseFloat throw NumberFormatException.
        String mon = eNum.getText().toString().trim();
        if (!TextUtils.isEmpty(mon)) {
            float money = Float.parseFloat(mon);
            ApiRetrofit.getApiService()
                    .toReCharge(SPUtils.getInstance().getString(Constant.TOKEN),
                            money,
                            type)
                    .compose(setThread())
                    .subscribe(new SimpleObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody bean) {
                            String json = null;
                            try {
                                json = bean.string();
                                Log.e(TAG, " 充值返回 = " + json);
                                JSONObject j = new JSONObject(json);
                                // Only status 1 goes on to payment. The "data" object is handed to
                                // the helper chosen by payType at reply time.
                                if (j.getInt("status") == 1) {
                                    JSONObject data = j.getJSONObject("data");
                                    switch (payType) {
                                        case Constant.TYPE_INT_WECHAT:
                                            //      weixin
                                            if (isWxAppInstalledAndSupported()) {
                                                useWeChat(data);
                                            } else {
                                                Toast.makeText(MoneyActivity.this,
                                                        "手机无微信，请安装微信或因无微信请选择其他支付方式。",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case Constant.TYPE_INT_ALI:
                                            //     alipay
                                            String order_string = data.getString("param");
                                            Log.e(TAG, "支付宝支付");
                                            useALiPay(order_string);
                                            break;
                                        case Constant.TYPE_INT_UNION:
                                            //      unionpay
                                            useUnionPay("", "01");
                                            break;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
        }

    }


    // 支付宝支付
    private void useALiPay(String order_string) {
        // The builder is used with no settings; the order string is the only input.
        AliPayUtils.ALiPayBuilder builder = new AliPayUtils.ALiPayBuilder();
        AliPayUtils aLiPayUtils = builder.build();
        aLiPayUtils.toALiPay(this, order_string);
    }


    // 微信支付
    private void useWeChat(JSONObject jSon) throws JSONException {
        String appId = jSon.getString("appid");
        String nonceStr = jSon.getString("noncestr");
        String packageValue = jSon.getString("package");
        String partnerId = jSon.getString("partnerid");
        String prepayId = jSon.getString("prepayid");
        String time = jSon.getString("timestamp");
        String sign = jSon.getString("sign");
        Log.e(TAG, " time " + time);
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        WXPayUtils wxPayUtils = builder.setAppId(appId)
                .setPartnerId(partnerId)
                .setPrepayId(prepayId)
                .setPackageValue(packageValue)
                .setNonceStr(nonceStr)
                .setTimeStamp(time)
                .setSign(sign)
                .build();
        // Passes the server-supplied sign and other fields through the builder unchanged.
        wxPayUtils.toWXPayNotSign(this);
    }

    /**
     * 银联支付
     *
     * @param tn   交易流水号
     * @param mode 银联支付模式
     */
    private void useUnionPay(String tn, String mode) {
        UPPay upPay = new UPPay(MoneyActivity.this, tn, mode);
        upPay.pay();
    }

    /**
     * Used only in withdraw mode. On status 1 it writes the balance into the amount hint, for
     * example "当前余额50元，最多提现1000元".
     */
    private void getMine() {
        ApiRetrofit.getApiService()
                .getMine(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new SimpleObserver<GetMineBean>() {
                    @Override
                    public void onNext(GetMineBean bean) {
                        if (bean.getStatus() == 1) {
                            String balance = bean.getData().getBalance();
                            eNum.setHint("当前余额" + balance + "元，最多提现1000元");


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }


    //  获取微信是否安装
    private boolean isWxAppInstalledAndSupported() {
        // Creates the API without an app id, then registers Constant.WeChatAppID. Both the install
        // check and the API-support check must pass.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(Constant.WeChatAppID);

        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }


}
