/*
 * Lets the user reset the login password using a phone verification code. A tap on the code label
 * validates the phone number, requests a code and starts a 60-second countdown on the label. The
 * confirm button validates phone, code and two matching password entries, then calls the reset
 * endpoint. On status 1 the login screen opens in a new task that clears the old one, so the user
 * must sign in again. The countdown timer is the only state kept across callbacks and is cancelled
 * in onDestroy.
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

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.CheckInfoUtils;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置登录密码
 */

public class ResetPsdActivity extends BaseActivity {

    /**
     * These fields are filled by the binding class; they are null before binding and after unbind.
     */
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.e_code)
    EditText eCode;
    @BindView(R.id.t_code)
    TextView tCode;
    @BindView(R.id.new_psd)
    EditText newPsd;
    @BindView(R.id.sure_psd)
    EditText surePsd;
    @BindView(R.id.sure)
    Button sure;

    private static String TAG = "== ResetPsdActivity";
    private static final long totalTime = 60 * 1000;//计时时间
    private static final long spaceTime = 1000;//计时间隔
    /**
     * Non-null only while a countdown runs; both getCodeCountDown and onDestroy rely on this.
     */
    private CountDownTimer timer = null;

    /**
     * No Intent extras are read here; this screen has a single flow.
     */
    @Override
    protected void initDatas() {
        setTitle("重置密码");
    }

    @Override
    protected int getResId() {
        return R.layout.activity_reset_psd;
    }

    @OnClick({R.id.sure, R.id.t_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_code://获取验证码
                // The countdown begins right after the request is issued, whatever the server
                // later answers.
                if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                    getCode();
                    getCodeCountDown();
                } else {
                    Toast.makeText(ResetPsdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sure://确定
                // Checks run in order and stop at the first failure: empty phone, phone format,
                // empty code, the new-password check, then a mismatch with the confirmation. A
                // rejected new password gets no toast from this method.
                if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
                    if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(eCode.getText().toString().trim())) {
                            if (CheckInfoUtils.checkInputParams(newPsd.getText().toString().trim(), 6, 16)) {
                                // Both values are trimmed first, so trailing spaces do not cause a
                                // mismatch.
                                if (surePsd.getText().toString().trim().equals(newPsd.getText().toString().trim())) {

                                    resetPsd();

                                } else {
                                    Toast.makeText(ResetPsdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(ResetPsdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(ResetPsdActivity.this, "暂不支持的手机号段", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(ResetPsdActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Sends the stored token, the code and both password entries. The phone number is not sent; it
     * only had to pass validation in onClick.
     */
    private void resetPsd() {
        ApiRetrofit.getApiService()
                .resetPsd(SPUtils.getInstance().getString(Constant.TOKEN)
                        , eCode.getText().toString().trim()
                        , newPsd.getText().toString().trim()
                        , surePsd.getText().toString().trim())
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String s = responseBody.string();
                            Log.e(TAG, "onNext: " + s);
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing or non-numeric status throws JSONException, which is
                            // caught below and only printed.
                            if (jsonObject.getInt("status") == 1) {
                                Toast.makeText(ResetPsdActivity.this, "密码重置成功,请重新登录", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent();
                                // NEW_TASK combined with CLEAR_TASK removes every activity in the
                                // current task, this one included. No explicit finish is needed,
                                // and Back cannot return to the earlier screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setClass(ResetPsdActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                // Failure text comes straight from the server's msg field;
                                // getString throws JSONException if that field is absent.
                                Toast.makeText(ResetPsdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, and the form keeps what was entered.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String phoneNum = phone.getText().toString().trim();

        // TYPE_RESET_LOGIN_PSD is sent as the purpose of the requested code.
        ApiRetrofit.getApiService().sendCode(phoneNum, Constant.TYPE_RESET_LOGIN_PSD)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String string = bean.string();

                            JSONObject jsonObject = new JSONObject(string);
                            // Only status 1 shows a toast; any other reply is just logged.
                            if (jsonObject.getInt("status") == 1) {
                                Toast.makeText(ResetPsdActivity.this, "注意查收验证码", Toast.LENGTH_SHORT).show();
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
        // Prevents a second timer from starting while one is still running.
        if (timer == null) {
            Resources resources = getResources();
            timer = new CountDownTimer(totalTime, spaceTime) {
                public void onTick(long millisUntilFinished) {
                    tCode.setEnabled(false);

                    // Truncating division turns 7900 ms into "7 S".
                    tCode.setText(millisUntilFinished / 1000 + " S");
                    tCode.setTextColor(resources.getColor(R.color.main_search_bg));
                    tCode.setBackgroundColor(resources.getColor(R.color.main_des));
                }

                @Override
                public void onFinish() {

                    tCode.setEnabled(true);

                    tCode.setText("获取验证码");
                    tCode.setTextColor(resources.getColor(R.color.White));
                    tCode.setBackgroundColor(resources.getColor(R.color.tab_selected));
                    // Setting the field back to null lets the next valid tap start a new
                    // countdown.
                    timer = null;
                }
            };

            timer.start();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating the label once the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
