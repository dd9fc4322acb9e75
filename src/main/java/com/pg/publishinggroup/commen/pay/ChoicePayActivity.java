/*
 * Lets the user pick a payment method and pay for one of several purchase kinds, chosen by an
 * integer source extra. initDatas wires the radio-group listener, copies that source's intent
 * extras into fields, preselects a method and then loads the account balance. When the pay button
 * is pressed, onClick turns the checked method into a pay code and calls the request method for
 * the source. Balance payments go through useBalance first, which opens a password dialog. Each
 * request parses the JSON reply and hands off to WeChat, Alipay or UnionPay, or for balance
 * reports success itself, and PAY_SUCCESS or PAY_FAIL events are turned into a result dialog by
 * onEventBusCome.
 */
package com.pg.publishinggroup.commen.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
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

/*   页面作用（按 source 区分）
 * 1. 买单品
 * 2. 支付订单
 * 3. 买会员卡
 * 4. 支付 e 订单
 * 6. 读后感支付
 * */
public class ChoicePayActivity extends BaseActivity {

    @BindView(R.id.book_pic)
    ImageView bookPic;
    @BindView(R.id.book_price)
    TextView bookPrice;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.ali)
    RadioButton ali;
    @BindView(R.id.union)
    RadioButton union;
    @BindView(R.id.pay)
    Button pay;
    /**
     * Selected method as one of the Constant.TYPE_INT_* values. Only the radio-group listener in
     * setSelect writes it and only onClick reads it. It is 0 until some button in the group is
     * checked.
     */
    private int type;
    /**
     * Log tag shared by every log line in this activity, so the request logs can be filtered
     * together.
     */
    private static String TAG = "== ChoicePayActivity";
    @BindView(R.id.balance)
    RadioButton balance;
    @BindView(R.id.t_balance)
    TextView tBalance;
    /**
     * Purchase kind read in getBundle; it is 0 when the intent has no SOURCE_PAY extra. For 0 or
     * any value without a case, both getBundle and onClick do nothing, so the pay button has no
     * effect.
     */
    private int source;

    /**
     * Pay code sent to the server: balance, weixin, alipay or unionpay. getBundle presets it for
     * the source, and onClick overwrites it from type before each request.
     */
    String payType = "";
    /**
     * Created only in useBalance. The balance branches of singleBuy, payOrder and payEOrder call
     * dismiss on it, so a balance reply must follow a useBalance call.
     */
    BalanceDialog balanceDialog;

    private String singlePrice = "";  //单品id,价格
    /**
     * Item id for source 1, or -1 when the intent lacks SINGLE_ID. useBalance passes it to
     * BalanceDialog for every source, not only for single items.
     */
    private int singleId;

    private String cardId = "";  //会员卡id,价格
    private String cardPrice = "";

    private String orderId = "";
    private String orderPrice = "";
    private String orderPic = "";

    private String pId = "";  //批阅老师id

    private String reviewPrice = "";  //读后感各种信息
    private String reViewId = "";
    private String reViewBookId = "";
    private String reViewContent = "";
    private String reViewOrderId = "";  //添加读后感返回的订单oid

    /**
     * The e-order fields are read with literal keys in getBundle rather than with Constant keys.
     */
    String eOrderId = "";  //来自 e 订单
    String ePrice = "";
    String eCover = "";

    @Override
    protected int getResId() {
        return R.layout.activity_choice_pay;
    }

    /**
     * setSelect must run before getBundle. getBundle checks a radio button, and the group listener
     * sees that check only if it is already registered; this is how type gets its first value.
     * getMine runs last and fills the balance label asynchronously.
     */
    @Override
    protected void initDatas() {
        setTitle("支付方式");
        setSelect();
        getBundle();
        getMine();
    }

    /**
     * A missing SOURCE_PAY extra gives source 0, which leaves every field and view as the layout
     * set it.
     */
    private void getBundle() {
        Intent intent = getIntent();
        source = intent.getIntExtra(Constant.SOURCE_PAY, 0);

        // Each case fills only its own group of fields and preselects a method, and the other
        // groups keep their empty defaults. Price text and cover image are set only for non-empty
        // extras, so a missing extra leaves the layout's own text and image.
        switch (source) {
            case 0:
                break;
            case 1:
                // 购买单品
                balance.setChecked(true);
                // Checking balance just before this also sets type to TYPE_INT_BALANCE through the
                // listener, so the preset pay code and type agree.
                payType = "balance";
                singleId = intent.getIntExtra(Constant.SINGLE_ID, -1);
                singlePrice = intent.getStringExtra(Constant.SINGLE_PRICE);
                if (!TextUtils.isEmpty(singlePrice))
                    bookPrice.setText("需支付金额: " + singlePrice);

                break;

            case 2:
                // 购买订单
                balance.setChecked(true);
                payType = "balance";
                // Order id, price and cover come from the Constant keys; only a non-empty cover
                // URL is loaded into bookPic through Glide.
                orderId = intent.getStringExtra(Constant.ORDER_ID);
                orderPrice = intent.getStringExtra(Constant.ORDER_PRICE);
                orderPic = intent.getStringExtra(Constant.ORDER_PIC);
                if (!TextUtils.isEmpty(orderPrice))
                    bookPrice.setText("需支付金额: " + orderPrice);
                if (!TextUtils.isEmpty(orderPic)) {
                    ImageLoaderOptions ops = new ImageLoaderOptions.Builder(bookPic, orderPic)
                            .build();
                    GlideImageLoader.getInstance().showImage(ops);
                }
                break;
            case Constant.SOURCE_BUY_CARD:
                // 购买会员卡
                balance.setVisibility(View.GONE);
                tBalance.setVisibility(View.GONE);
                wechat.setChecked(true);
                payType = "weixin";
                cardId = intent.getStringExtra(Constant.CARD_ID);
                cardPrice = intent.getStringExtra(Constant.CARD_PRICE);
                if (!TextUtils.isEmpty(cardPrice))
                    bookPrice.setText("需支付金额: " + cardPrice);
                break;
            case Constant.SOURCE_BUY_REVIEW:
                // 支付老师批阅费
                balance.setVisibility(View.GONE);
                tBalance.setVisibility(View.GONE);
                wechat.setChecked(true);
                payType = "weixin";
                reViewId = intent.getStringExtra(Constant.REVIEW_LIST_ID);
                reviewPrice = intent.getStringExtra(Constant.REVIEW_PRICE);
                reViewBookId = intent.getStringExtra(Constant.REVIEW_BOOK_ID);
                reViewContent = intent.getStringExtra(Constant.REVIEW_CONTENT);
                Log.e(TAG, "读后感支付 = rId = " + reViewId + ",价钱 =" + reviewPrice + ",reViewBookid=" + reViewBookId + ",内容 = " + reViewContent);
                if (!TextUtils.isEmpty(reviewPrice))
                    bookPrice.setText("需支付金额: " + reviewPrice);
                break;
            case Constant.SOURCE_BUY_EBBOK:
               //来自 e 订单
                balance.setChecked(true);
                payType = "balance";
                // The caller must use exactly the keys e_orderId, price and cover, or the matching
                // field stays null and its price or image step is skipped.
                eOrderId = intent.getStringExtra("e_orderId");
                ePrice = intent.getStringExtra("price");
                eCover = intent.getStringExtra("cover");
                if (!TextUtils.isEmpty(ePrice))
                    bookPrice.setText("需支付金额: " + ePrice);
                if (!TextUtils.isEmpty(eCover)) {
                    ImageLoaderOptions ops = new ImageLoaderOptions.Builder(bookPic, eCover)
                            .build();
                    GlideImageLoader.getInstance().showImage(ops);
                }
                Log.e(TAG, "订单号 = " + eOrderId + ",价钱 = " + ePrice + ",图片 = " + eCover);
                break;
        }

    }


    /**
     * Works in two steps: it maps type to payType, then branches on source. For source 1, source 2
     * and e-orders, a non-balance method calls the request at once with an empty password, while
     * balance goes to useBalance. Cards and reviews always call their request directly.
     */
    @OnClick(R.id.pay)
    public void onClick(View view) {

        if (view.getId() == R.id.pay) {
            // If type matches none of the four constants, payType keeps the value set by getBundle
            // or the last click. Example: for a card purchase with WeChat checked, type is
            // TYPE_INT_WECHAT, payType becomes weixin, and buyCard("weixin") runs.
            switch (type) {
                case Constant.TYPE_INT_BALANCE:
                    payType = "balance";
                    break;
                case Constant.TYPE_INT_WECHAT:
                    payType = "weixin";
                    break;
                case Constant.TYPE_INT_ALI:
                    payType = "alipay";
                    break;
                case Constant.TYPE_INT_UNION:
                    payType = "unionpay";
                    break;
            }
        }
        switch (source) {
            case 0:
                break;
            case 1:
                if (type != Constant.TYPE_INT_BALANCE) {
                    singleBuy(payType, "");
                } else {
                    // useBalance forwards this source number to BalanceDialog in its arguments;
                    // here it is 1, for single items.
                    useBalance(1);
                }
                break;
            case 2:
                if (type != Constant.TYPE_INT_BALANCE) {
                    payOrder(payType, "");
                } else {
                    useBalance(2);
                }
                break;
            case Constant.SOURCE_BUY_CARD:
                // No type check here, because balance is hidden for cards in getBundle.
                buyCard(payType);
                break;
            case Constant.SOURCE_BUY_REVIEW:
                // The review id, book id and content captured in getBundle are passed in.
                // payReview checks them again before it sends anything.
                payReview(reViewBookId, reViewContent, reViewId, payType);
                break;
            case Constant.SOURCE_BUY_EBBOK:
                if (type != Constant.TYPE_INT_BALANCE) {
                    payEOrder(payType, "");
                } else {
                    // The e-order source number reaches BalanceDialog the same way as 1 and 2 do.
                    useBalance(Constant.SOURCE_BUY_EBBOK);
                }
                break;
        }

    }

    /**
     * Keeps type in step with the checked radio button. A checked id outside the four cases leaves
     * type unchanged.
     */
    private void setSelect() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.balance:
                        type = Constant.TYPE_INT_BALANCE;
                        break;
                    case R.id.wechat:
                        type = Constant.TYPE_INT_WECHAT;
                        break;
                    case R.id.ali:
                        type = Constant.TYPE_INT_ALI;
                        break;
                    case R.id.union:
                        type = Constant.TYPE_INT_UNION;
                        break;
                }
            }
        });
    }

    /**
     * Loads the account with the stored token. The balance text is replaced only when status is 1
     * and the balance string is non-empty. onError is empty, so a failed request leaves the label
     * as it was without telling the user.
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
                            if (!TextUtils.isEmpty(balance))
                                tBalance.setText(balance);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The param string from the server reply goes unchanged to AliPayUtils, built with default
     * builder settings.
     */
    private void useALiPay(String param) {
        AliPayUtils.ALiPayBuilder builder = new AliPayUtils.ALiPayBuilder();
        builder.build().toALiPay(this, param);
    }

    /**
     * Reads from the reply's data object the seven fields the WeChat request needs. A missing key
     * throws JSONException before the builder runs; the calling onNext catches and prints it, so
     * no payment starts and the user sees nothing.
     */
    private void useWeChat(JSONObject json) throws JSONException {
        String appid = json.getString("appid");
        String noncestr = json.getString("noncestr");
        String aPackage = json.getString("package");
        String partnerid = json.getString("partnerid");
        String prepayid = json.getString("prepayid");
        String timestamp = json.getString("timestamp");
        String sign = json.getString("sign");

        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId(appid)
                .setPartnerId(partnerid)
                .setPrepayId(prepayid)
                .setPackageValue(aPackage)
                .setNonceStr(noncestr)
                .setTimeStamp(timestamp)
                .setSign(sign)
                .build()
                .toWXPayNotSign(this);
    }

    /**
     * Starts UnionPay with the server's transaction number tn and a fixed mode string passed as
     * given.
     */
    private void userUnionPay(String tn) {
        UPPay upPay = new UPPay(this, tn, "00");
        upPay.pay();
    }

    /**
     * Opens BalanceDialog only when the stored IS_SET_PAY_PSD preference equals "1". Any other
     * value shows a toast asking the user to set a pay password and sends no request. The dialog's
     * arguments carry the source and singleId.
     */
    private void useBalance(int source) {

        if ("1".equals(SPUtils.getInstance().getString(Constant.IS_SET_PAY_PSD))) {
            balanceDialog = new BalanceDialog();
            balanceDialog.show(getSupportFragmentManager(), "");
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.SOURCE_PAY, source);
            bundle.putInt(Constant.SINGLE_ID, singleId);

            // The arguments bundle is attached after show has been called on the dialog.
            balanceDialog.setArguments(bundle);
        } else {
            Toast.makeText(this, "请先设置支付密码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public and takes a password. onClick passes an empty psd for third-party methods. The
     * request sends singleId and the pay code, and the reply is handled by the pay_code echoed
     * inside data rather than by the local payType.
     */
    public void singleBuy(String payType, String psd) {
        ApiRetrofit.getApiService().singleBuy(SPUtils.getInstance().getString(Constant.TOKEN),
                singleId, payType, psd)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, " 购买单品的接口 = " + json);
                            JSONObject j = new JSONObject(json);
                            int status = j.getInt("status");
                            // Any status other than 1 shows the server's msg as a toast and posts
                            // no event, unlike payOrder and payEOrder.
                            if (status == 1) {
                                JSONObject data = j.getJSONObject("data");
                                String pay_code = data.getString("pay_code");
                                switch (pay_code) {
                                    case "weixin":
                                        // wJson is the same data object read again; the WeChat
                                        // fields sit beside pay_code inside it.
                                        JSONObject wJson = j.getJSONObject("data");
                                        if (isWxAppInstalledAndSupported()) {
                                            useWeChat(wJson);
                                        } else {
                                            Toast.makeText(ChoicePayActivity.this, "手机无微信，请安装微信或因无微信请选择其他支付方式。", Toast.LENGTH_SHORT).show();
                                        }

                                        break;
                                    case "alipay":
                                        String param = data.getString("param");
                                        // A pay_code that matches no case falls out of the switch
                                        // with no feedback.
                                        useALiPay(param);
                                        break;
                                    case "unionpay":
                                        String tn = data.getString("tn");
                                        userUnionPay(tn);
                                        break;
                                    case "balance":
                                        Toast.makeText(ChoicePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        balanceDialog.dismiss();  //输完密码验证成功并且支付成功消失弹窗
                                        // The activity finishes before event PAY_SUCCESS is posted.
                                        // payOrder and payEOrder post the same event without
                                        // finishing.
                                        finish();
                                        EventBusUtil.sendEvent(new Event<>(Constant.PAY_SUCCESS));

                                        break;
                                }
                            } else {
                                // A failed purchase leaves any open balance dialog on screen,
                                // because only the success branch dismisses it.
                                Toast.makeText(ChoicePayActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // An unreadable body or malformed JSON is only printed, so the user
                            // gets no toast.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //平台内部错误或有误，也会走到这
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Same reply handling as singleBuy, but it sends cardId and no password, and it has no balance
     * case. A reply with pay_code balance or an unknown code does nothing.
     */
    private void buyCard(String payType) {
        ApiRetrofit.getApiService().buyCard(SPUtils.getInstance().getString(Constant.TOKEN),
                cardId, payType)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, " 购买会员卡 = " + json);
                            JSONObject j = new JSONObject(json);
                            int status = j.getInt("status");
                            // A failed card purchase only shows msg; no PAY_FAIL event is posted.
                            if (status == 1) {
                                JSONObject data = j.getJSONObject("data");
                                String pay_code = data.getString("pay_code");
                                switch (pay_code) {
                                    case "weixin":
                                        JSONObject wJson = j.getJSONObject("data");
                                        if (isWxAppInstalledAndSupported()) {
                                            useWeChat(wJson);
                                        } else {
                                            Toast.makeText(ChoicePayActivity.this, "手机无微信，请安装微信或因无微信请选择其他支付方式。", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "alipay":
                                        String param = data.getString("param");
                                        useALiPay(param);
                                        break;
                                    case "unionpay":
                                        String tn = data.getString("tn");
                                        userUnionPay(tn);
                                        break;

                                }
                            } else {
                                Toast.makeText(ChoicePayActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //平台内部错误或有误，也会走到这
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Pays an existing order by orderId. psd is empty when onClick calls it. The reply handling
     * matches singleBuy, except that the balance branch leaves the activity open and posts an
     * extra event, and failures are split by message.
     */
    public void payOrder(String payType, String psd) {
        ApiRetrofit.getApiService().payOrder(SPUtils.getInstance().getString(Constant.TOKEN),
                orderId, payType, psd)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "订单支付 onNext:" + json);
                            JSONObject j = new JSONObject(json);
                            int status = j.getInt("status");
                            if (status == 1) {
                                // data must hold pay_code; without it getString throws and the
                                // catch below only prints the error.
                                JSONObject data = j.getJSONObject("data");
                                String pay_code = data.getString("pay_code");
                                switch (pay_code) {
                                    case "weixin":
                                        JSONObject wJson = j.getJSONObject("data");
                                        if (isWxAppInstalledAndSupported()) {
                                            useWeChat(wJson);
                                        } else {
                                            Toast.makeText(ChoicePayActivity.this, "手机无微信，请安装微信或因无微信请选择其他支付方式。", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "alipay":
                                        String param = data.getString("param");
                                        useALiPay(param);
                                        break;
                                    case "unionpay":
                                        String tn = data.getString("tn");
                                        userUnionPay(tn);
                                        break;
                                    case "balance":
                                        Toast.makeText(ChoicePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        balanceDialog.dismiss();  //输完密码验证成功并且支付成功消失弹窗
                                        EventBusUtil.sendEvent(new Event<>(Constant.PAY_SUCCESS));
                                        // Besides PAY_SUCCESS, orders also post REFRESH_ORDER with a text
                                        // payload. singleBuy posts only PAY_SUCCESS.
                                        EventBusUtil.sendEvent(new Event<>(Constant.REFRESH_ORDER, "刷新订单数量"));
                                        break;
                                }
                            } else {
                                // A wrong-password reply only shows a toast. It posts no PAY_FAIL
                                // event, so no result dialog opens, and the balance dialog is not
                                // dismissed on this path. Any other failure posts PAY_FAIL, which
                                // onEventBusCome turns into a result dialog.
                                String msg = j.getString("msg");
                                // The check compares the whole msg string exactly, so any other
                                // wording of the password error takes the PAY_FAIL path.
                                if ("支付密码错误".equals(msg)) {
                                    Toast.makeText(ChoicePayActivity.this, msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    EventBusUtil.sendEvent(new Event<>(Constant.PAY_FAIL));
                                    Toast.makeText(ChoicePayActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                        //平台内部错误或有误，也会走到这
                        Log.e(TAG, "订单支付 onError: " + e.getMessage());
                    }
                });
    }


    /**
     * Calls the same payOrder endpoint as payOrder with the same reply handling, but sends
     * eOrderId. Its log text matches payOrder's, so the two flows look the same in the log.
     */
    public void payEOrder(String payType, String psd) {
        ApiRetrofit.getApiService().payOrder(SPUtils.getInstance().getString(Constant.TOKEN),
                eOrderId, payType, psd)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "订单支付 onNext:" + json);
                            JSONObject j = new JSONObject(json);
                            int status = j.getInt("status");
                            if (status == 1) {
                                JSONObject data = j.getJSONObject("data");
                                String pay_code = data.getString("pay_code");
                                switch (pay_code) {
                                    case "weixin":
                                        JSONObject wJson = j.getJSONObject("data");
                                        if (isWxAppInstalledAndSupported()) {
                                            useWeChat(wJson);
                                        } else {
                                            Toast.makeText(ChoicePayActivity.this, "手机无微信，请安装微信或因无微信请选择其他支付方式。", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "alipay":
                                        String param = data.getString("param");
                                        useALiPay(param);
                                        break;
                                    case "unionpay":
                                        String tn = data.getString("tn");
                                        userUnionPay(tn);
                                        break;
                                    case "balance":
                                        Toast.makeText(ChoicePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        balanceDialog.dismiss();  //输完密码验证成功并且支付成功消失弹窗
                                        // On balance success it posts the same two events as
                                        // payOrder, so any listener handles e-orders and ordinary
                                        // orders alike.
                                        EventBusUtil.sendEvent(new Event<>(Constant.PAY_SUCCESS));
                                        EventBusUtil.sendEvent(new Event<>(Constant.REFRESH_ORDER, "刷新订单数量"));
                                        break;
                                }
                            } else {
                                String msg = j.getString("msg");
                                // As in payOrder, a wrong-password reply only shows a toast, and
                                // every other failure also posts PAY_FAIL.
                                if ("支付密码错误".equals(msg)) {
                                    Toast.makeText(ChoicePayActivity.this, msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    EventBusUtil.sendEvent(new Event<>(Constant.PAY_FAIL));
                                    Toast.makeText(ChoicePayActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                        //平台内部错误或有误，也会走到这
                        Log.e(TAG, "订单支付 onError: " + e.getMessage());
                    }
                });
    }

    /**
     * content is checked before rid, so a request missing both shows only the content toast. bid
     * is added without a check, and an empty bookId is sent as it is.
     */
    public void payReview(String bookId, String content, String reViewId, String payType) {

        // These keys are the form fields sent to addImpress. An empty content or rid shows a toast
        // and sends nothing.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
        map.put("bid", bookId);
        if (!TextUtils.isEmpty(content))
            map.put("content", content);
        else {
            Toast.makeText(ChoicePayActivity.this, "请输入读后感内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(reViewId))
            map.put("rid", reViewId);
        else {
            Toast.makeText(ChoicePayActivity.this, "请选择批阅老师", Toast.LENGTH_SHORT).show();
            return;
        }

        // payType is sent as given; onClick has already set it from the checked method.
        map.put("pay_code", payType);
        Log.e(TAG, "添加读后感  bid = " + map.get("bid") + ",contnet = " + map.get("content") + ",rid = " + map.get("rid") + ",pay_code=" + map.get("pay_code"));
        // Unlike the other requests, this one sends one map of form fields, the token included,
        // instead of separate arguments.
        ApiRetrofit.getApiService().addImpress(map)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, " 添加读后感 onNext: " + json);
                            JSONObject j = new JSONObject(json);
                            int status = j.getInt("status");
                            // On success the server returns the new review order in data along
                            // with pay details for the chosen method.
                            if (status == 1) {
                                JSONObject data = j.getJSONObject("data");
                                String pay_code = data.getString("pay_code");
                                // Every branch records order_id from data, so a later PAY_FAIL
                                // dialog can carry it. There is no balance case, and an unknown
                                // pay_code does nothing.
                                switch (pay_code) {
                                    case "weixin":
                                        JSONObject wJson = j.getJSONObject("data");
                                        if (isWxAppInstalledAndSupported()) {
                                            // The order id is stored before handing off to the pay
                                            // app; in the WeChat branch this happens only if
                                            // WeChat is available. onEventBusCome passes it along
                                            // with event PAY_FAIL. For every other source it stays
                                            // empty.
                                            reViewOrderId = wJson.getString("order_id");
                                            useWeChat(wJson);
                                        } else {
                                            Toast.makeText(ChoicePayActivity.this, "手机无微信，请安装微信或因无微信请选择其他支付方式。", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "alipay":
                                        // Here the id is taken from data before param is read, so
                                        // a reply without param still records the order id before
                                        // the JSONException.
                                        reViewOrderId = data.getString("order_id");
                                        String param = data.getString("param");
                                        useALiPay(param);
                                        break;
                                    case "unionpay":
                                        reViewOrderId = data.getString("order_id");
                                        String tn = data.getString("tn");
                                        userUnionPay(tn);
                                        break;

                                }
                            } else {
                                // A failed review request shows msg only; reViewOrderId keeps any
                                // id from an earlier attempt.
                                Toast.makeText(ChoicePayActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //平台内部错误或有误，也会走到这
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * requestCode and resultCode are not checked, so every result, whether from UnionPay or not,
     * is parsed from data alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result is passed to UPPay.getPayResult, which posts PAY_SUCCESS or
        // PAY_FAIL for onEventBusCome to show as a result dialog. The callbacks here only log.
        UPPay.getPayResult(data, new UPPay.UPPayCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "银联 success: ");
            }

            @Override
            public void onFail() {
                Log.e(TAG, "银联 onFail: ");
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "银联 onCancel: ");
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * super runs first, so the base class handles every code before this method does. The dialog's
     * PAY_RESULT is the event code. Only the fail case also gets reViewOrderId, which is empty
     * unless payReview stored an order id. Example: a review paid by Alipay returns order_id,
     * payReview stores it, and if PAY_FAIL then arrives, the dialog's bundle has that id under
     * REVIEW_ORDER_ID.
     */
    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        int code = event.getCode();
        // A new dialog is built for every event, but only PAY_SUCCESS and PAY_FAIL show it. Other codes get
        // only the base class handling.
        PayResultDialog dialog = new PayResultDialog();
        Bundle bundle = new Bundle();
        Log.e(TAG, "支付结果 " + code);

        switch (code) {
            case Constant.PAY_SUCCESS:
                bundle.putInt(Constant.PAY_RESULT, Constant.PAY_SUCCESS);
                dialog.setArguments(bundle);
                // Shown with an empty tag, so each matching event adds a separate dialog instance.
                dialog.show(getSupportFragmentManager(), "");
                break;
            case Constant.PAY_FAIL:
                bundle.putInt(Constant.PAY_RESULT, Constant.PAY_FAIL);
                bundle.putString(Constant.REVIEW_ORDER_ID, reViewOrderId);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");

                break;
        }
    }

    /**
     * Creates and registers a new IWXAPI with Constant.WeChatAppID on each call. It is true only
     * when WeChat is both installed and supports the API. Every WeChat branch checks it before
     * handing off, and a false result shows the install toast.
     */
    private boolean isWxAppInstalledAndSupported() {  //判断微信是否已安装并支持
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constant.WeChatAppID);

        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

}
