/*
 * Lets the user either set a payment password or reset a forgotten one, choosing between the two
 * by a string extra read from the launching Intent. The user first taps the code label, which
 * validates the phone number, sends a verification-code request and starts a 60-second countdown
 * on the label. The confirm button then validates phone, code and two matching password entries
 * before calling one of two server endpoints. On status 1 the screen closes. The countdown timer
 * is the only mutable state shared across callbacks and is cancelled in onDestroy.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.PayPsdBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.CheckInfoUtils;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码设置
 */
public class PayPsdActivity extends BaseActivity {
    /**
     * These fields are filled by the view binding class after the layout is inflated, so they are
     * null before binding and after unbind.
     */
    @BindView(R.id.psd1)
    EditText psd1;
    @BindView(R.id.psd2)
    EditText psd2;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.e_code)
    EditText eCode;
    @BindView(R.id.t_code)
    TextView tCode;
    @BindView(R.id.phone)
    EditText phone;


    private static String TAG = "== Paypsd";
    private static final long totalTime = 60 * 1000;//计时时间
    private static final long spaceTime = 1000;//计时间隔
    /**
     * Non-null only while a countdown runs; null lets getCodeCountDown start a new timer and lets
     * onDestroy skip cancelling.
     */
    private CountDownTimer timer = null;

    @Override
    protected int getResId() {
        return R.layout.activity_pay_psd;
    }

    /**
     * Chooses which server call the confirm button makes; getBundle overwrites this default, and
     * only the two values matched in onClick lead to a request.
     */
    private String type = "";

    @Override
    protected void initDatas() {
        setTitle("设置支付密码");

        // getBundle has to run before any confirm click so that type holds the launcher's choice.
        getBundle();
    }

    private void getBundle() {
        Intent intent = getIntent();
        // getStringExtra returns null when the launching Intent lacks this extra.
        type = intent.getStringExtra(Constant.PAY_PWD_TYPE);
    }

    /**
     * Both the confirm button and the code label route here through the binding class, and the
     * view id picks the branch.
     */
    @OnClick({R.id.sure, R.id.t_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_code://获取验证码

                // The countdown starts as soon as the request is issued, not when the server
                // answers, so a failed send still locks the label for 60 seconds.
                if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                    getCode();
                    getCodeCountDown();
                } else {
                    Toast.makeText(PayPsdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.sure:

                // Checks run in a fixed order and stop at the first failure: empty phone, phone
                // format, empty code, the password check, then a mismatch between the two entries.
                // When checkInputParams rejects the password, this method shows no toast.
                if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
                    if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(eCode.getText().toString().trim())) {
                            if (CheckInfoUtils.checkInputParams(psd1.getText().toString().trim(), 6, 16)) {
                                // Both entries are trimmed before the comparison, so "abc123 " and
                                // "abc123" count as equal.
                                if (psd2.getText().toString().trim().equals(psd1.getText().toString().trim())) {

                                    // Any type other than these two values sends nothing and shows
                                    // nothing.
                                    switch (type) {
                                        case "pay_pwd_reset"://设置支付密码
                                            setPayPsd();
                                            break;
                                        case "pay_pwd_forget"://忘记支付密码
                                            forgetPayPsd();
                                            break;
                                    }

                                } else {
                                    Toast.makeText(PayPsdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(PayPsdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(PayPsdActivity.this, "暂不支持的手机号段", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(PayPsdActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();

                }


                break;
        }
    }

    /**
     * Sends the stored login token with the code and both password entries, shows the server
     * message, and closes only on status 1.
     */
    private void setPayPsd() {
        ApiRetrofit.getApiService()
                .setPayPsd(SPUtils.getInstance().getString(Constant.TOKEN), eCode.getText().toString().trim()
                        , psd1.getText().toString().trim()
                        , psd2.getText().toString().trim()
                )
                .compose(setThread())
                .subscribe(new SimpleObserver<PayPsdBean>() {
                    @Override
                    public void onNext(PayPsdBean bean) {
                        Log.e(TAG, "设置支付密码 onNext: " + GsonUtil.format(bean));
                        int status = bean.getStatus();

                        if (status == 1) {
                            // The flag is stored as the string "1" before finish runs, so it is
                            // already saved when the screen closes.
                            SPUtils.getInstance().put(Constant.IS_SET_PAY_PSD, "1");
                        }

                        // The server message is shown on every reply, success or not, so a failure
                        // reports whatever msg the server sent.
                        Toast.makeText(PayPsdActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (status == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged; the user sees no message and the screen
                        // stays open.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                });
    }

    /**
     * Unlike setPayPsd, this request identifies the user by phone number instead of the stored
     * token. Only the first password entry is sent, because onClick has already required the
     * second to match.
     */
    private void forgetPayPsd() {
        ApiRetrofit.getApiService()
                .forgetPayPwd(phone.getText().toString().trim()
                        , psd1.getText().toString().trim()
                        , eCode.getText().toString().trim()
                )
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            // string() reads the whole body in one go; the text is then both
                            // logged and parsed as JSON.
                            String s = bean.string();
                            Log.e(TAG, "忘记密码 onNext: " + s);

                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws JSONException when status is missing or not numeric.
                            // That exception and read failures are caught below and only printed,
                            // so the screen stays as it is.
                            if (jsonObject.getInt("status") == 1) {
                                Toast.makeText(PayPsdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                finish();

                            } else {
                                Toast.makeText(PayPsdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                            
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "忘记密码 onError: " + e.getMessage());
                    }

                });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Hides the soft keyboard using the window token of the view that currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String phoneNum = phone.getText().toString().trim();

        // The TYPE_SET_PAY_PSD purpose is sent for both the set flow and the forget flow.
        ApiRetrofit.getApiService().sendCode(phoneNum, Constant.TYPE_SET_PAY_PSD)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String string = bean.string();

                            JSONObject jsonObject = new JSONObject(string);
                            // Only status 1 shows a toast; any other reply is logged but not
                            // reported to the user.
                            if (jsonObject.getInt("status") == 1) {
                                Toast.makeText(PayPsdActivity.this, "注意查收验证码", Toast.LENGTH_SHORT).show();
                            }
                            Log.e(TAG, " 获取 验证码 = " + string);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                });
    }

    private void getCodeCountDown() {
        // The null check stops a second tap from starting an overlapping timer while one is still
        // running.
        if (timer == null) {
            Resources resources = getResources();
            timer = new CountDownTimer(totalTime, spaceTime) {
                public void onTick(long millisUntilFinished) {
                    tCode.setEnabled(false);

                    // Integer division truncates, so 42750 ms remaining shows "42 S".
                    tCode.setText(millisUntilFinished / 1000 + " S");
                    // Each tick disables the label and applies the waiting colours; onFinish
                    // restores the enabled state and the normal colours.
                    tCode.setTextColor(resources.getColor(R.color.main_search_bg));
                    tCode.setBackgroundColor(resources.getColor(R.color.main_des));
                }

                @Override
                public void onFinish() {

                    tCode.setEnabled(true);

                    tCode.setText("获取验证码");
                    tCode.setTextColor(resources.getColor(R.color.White));
                    tCode.setBackgroundColor(resources.getColor(R.color.tab_selected));
                    // Clearing the field lets the next valid tap start a fresh countdown.
                    timer = null;
                }
            };

            timer.start();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from updating the label once the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
