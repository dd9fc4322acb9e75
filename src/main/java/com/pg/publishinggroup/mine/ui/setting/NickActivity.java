/*
 * Changes the user's nickname. Save trims the input and, when it is not empty, sends it with the
 * stored token; the close icon only clears the field. The screen finishes only after a reply whose
 * status is 1. Other statuses and parse errors leave it open without a message, and a network
 * error shows a generic toast.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NickActivity extends BaseActivity {
    private static String TAG = "== NickActivity";
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.t)
    TextView titleText;
    @BindView(R.id.l)
    LinearLayout containerLayout;
    @BindView(R.id.v)
    View divider;
    @BindView(R.id.nick)
    EditText nick;
    @BindView(R.id.close)
    ImageView close;

    @Override
    protected int getResId() {
        return R.layout.activity_nick;
    }

    @Override
    protected void initDatas() {
        setTitle("昵称");

    }

    @OnClick({R.id.save, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                String nickStr = nick.getText().toString().trim();
                // Trimming comes first, so input made only of spaces counts as empty; nothing is
                // sent and no message is shown.
                if (!TextUtils.isEmpty(nickStr)) {
                    changeNick(nickStr);
                }
                break;
            case R.id.close:
                // Clearing the text does not leave the screen; only a successful save finishes it.
                nick.setText("");
                break;
        }
    }

    private void changeNick(String nickStr) {
        ApiRetrofit.getApiService()
                .changeNick(SPUtils.getInstance().getString(Constant.TOKEN), nickStr)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        String json;
                        try {
                            json = bean.string();
                            JSONObject root = new JSONObject(json);
                            int status = root.getInt("status");
                            // Any status other than 1 is ignored: no toast, and the screen stays
                            // open with the typed nickname.
                            if (status == 1) {
                                Toast.makeText(NickActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        // Unlike the parse-error branches, a failed request is shown to the user
                        // as a generic error toast as well as being logged.
                        Toast.makeText(NickActivity.this, "访问错误", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
