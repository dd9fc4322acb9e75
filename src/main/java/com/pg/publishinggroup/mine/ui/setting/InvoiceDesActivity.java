/*
 * Loads a title and a body of text from the server and shows them in two bound text views.
 * initDatas sets the screen title and then starts the request, which sends the stored login token.
 * The views are filled only when the reply parses and its status is 1. Any other status, a read or
 * parse error, or a network failure is only logged, and the views keep whatever the layout gave
 * them.
 */
package com.pg.publishinggroup.mine.ui.setting;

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

public class InvoiceDesActivity extends BaseActivity {
    private static String TAG = "== 增值说明";
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title_t)
    TextView title;

    /**
     * 初始化  数据
     */
    @Override
    protected void initDatas() {
        this.setTitle("申请开具增值税专用发票确认书");
        loadInvoiceDes();
    }


    @Override
    protected int getResId() {
        return R.layout.activity_invoice_des;
    }

    private void loadInvoiceDes() {
        ApiRetrofit.getApiService()
                .invoiceShuoMing(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        String json;
                        try {
                            // string() consumes the whole response body in one read, so the result
                            // is kept in a local and reused for both the log line and the JSON
                            // parsing.
                            json = bean.string();
                            Log.e(TAG, "onSuccess: " + json);
                            JSONObject root = new JSONObject(json);
                            int status = root.getInt("status");
                            // Only status 1 counts as success; "data" must then hold both "title"
                            // and "content", or getString throws and the JSONException branch
                            // swallows it after the title may already be set.
                            if (status == 1) {
                                JSONObject data = root.getJSONObject("data");
                                String titleT = data.getString("title");
                                title.setText(titleT);
                                String contentT = data.getString("content");
                                content.setText(contentT);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onFail: " + e.getMessage());
                    }
                });
    }

}
