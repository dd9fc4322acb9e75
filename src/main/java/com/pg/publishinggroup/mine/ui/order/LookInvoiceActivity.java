/*
 * On start, asks the server for one order's invoice, sending the saved login token and the order
 * id from the intent, and shows the reply as text. The raw reply is parsed as JSON. When status is
 * 1 and data carries a non-empty electronic_type, describe builds one line per invoice detail from
 * the FIELDS table; any other reply shows its msg. LoadingObserver supplies the loading dialog,
 * and failed requests are only logged.
 */
package com.pg.publishinggroup.mine.ui.order;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看发票: the invoice of one order (extra "orderId", a String), as stored with the order, or the
 * server's msg when it has none.
 */
public class LookInvoiceActivity extends BaseActivity {
    /**
     * Prefix for the Log calls in the request callbacks.
     */
    private static String TAG = "== LookInvoiceActivity";
    /** Invoice keys of the reply's data and their labels; empty values are left out. */
    private static final String[][] FIELDS = {{"company_name", "单位名称"}, {"identify_number", "纳税人识别号"},
            {"get_address", "注册地址"}, {"get_bank", "开户银行"}, {"get_bank_account", "银行账号"},
            {"get_phone", "手机号"}, {"get_email", "邮箱"}};

    /**
     * The single TextView that receives either the invoice description or the server's message.
     */
    @BindView(R.id.content)
    TextView content;

    @Override
    protected int getResId() {
        return R.layout.activity_look_invoice;
    }

    @Override
    protected void initDatas() {
        setTitle("查看发票");
        // getStringExtra gives null when the caller put no "orderId", and that null is passed on
        // to the request.
        invoiceInquiry(getIntent().getStringExtra("orderId"));
    }

    private void invoiceInquiry(String orderId) {
        // The token is read from SPUtils at call time, so it is "" when none has been saved.
        ApiRetrofit.getApiService().invoiceInquiry(SPUtils.getInstance().getString(Constant.TOKEN), orderId)
                .compose(this.<ResponseBody>setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            // string() consumes the body, so it is read once and kept in json for
                            // both the log and the parse.
                            String json = bean.string();
                            Log.e(TAG, "发票 = " + json);
                            JSONObject j = new JSONObject(json);
                            JSONObject data = j.optJSONObject("data");
                            // getInt throws JSONException when status is absent, which lands in
                            // the catch and leaves the text untouched. Example:
                            // {"status":1,"data":{"electronic_type":""}} fails the last test and
                            // shows msg.
                            if (j.getInt("status") == 1 && data != null && !value(data, "electronic_type").isEmpty()) {
                                content.setText(describe(data));
                            } else {
                                // optString gives "" when msg is absent, so the view can end up
                                // blank.
                                content.setText(j.optString("msg"));
                            }
                        } catch (IOException | JSONException e) {
                            // An unreadable body or malformed JSON only prints the stack trace;
                            // the view keeps the text it already had.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Request errors reach only the log; the screen shows no message for them.
                        Log.e(TAG, "onFail: " + e.getMessage());
                    }
                });
    }

    /** electronic_type "1" 普通 / "2" 专用, electronic_head "1" 个人 / "2" 单位, then the filled fields. */
    private String describe(JSONObject data) {
        StringBuilder sb = new StringBuilder();
        // Any type other than "2", including "", is labelled 普通发票; likewise every head other than
        // "2" is labelled 个人.
        sb.append("发票类型：").append("2".equals(value(data, "electronic_type")) ? "增值税专用发票" : "普通发票");
        sb.append("\n发票抬头：").append("2".equals(value(data, "electronic_head")) ? "单位" : "个人");
        // Lines follow the table's order. Example: data with only company_name "A" and get_phone
        // "1" adds 单位名称：A and then 手机号：1 after the two header lines.
        for (String[] field : FIELDS) {
            String value = value(data, field[0]);
            if (!value.isEmpty()) {
                sb.append('\n').append(field[1]).append('：').append(value);
            }
        }
        return sb.toString();
    }

    /** "" for a missing or null key. */
    private static String value(JSONObject o, String key) {
        // isNull covers both an absent key and a JSON null, so a null value never reaches the text
        // as the word "null".
        return o.isNull(key) ? "" : o.optString(key);
    }
}
