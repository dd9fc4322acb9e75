/*
 * Hosts three RegisterFragment tabs (normal, author, editor) in a ViewPager and carries out the
 * work they hand off. getCode requests a registration SMS code, getCodeCountDown locks the tapped
 * button for sixty seconds, and register posts phone, password, code and the tab's rule id. When
 * registration returns status 1, the normal and editor rules go to LoginActivity. The author rule
 * goes to IdentityAuditActivity with the new user id under "id". A single timer field means only
 * one countdown runs at a time; it is cleared when the countdown finishes and cancelled when the
 * activity is destroyed.
 */
package com.pg.publishinggroup.login.register;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.RegisterBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private static String TAG = "== Register = ";

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * 倒计时60秒，一获取验证码倒计时
     */
    private static final long totalTime = 60 * 1000;
    /**
     * 倒计时总共 60秒  间隔为1秒
     */
    private static final long spaceTime = 1 * 1000;
    /**
     * Null whenever no countdown is running; getCodeCountDown only creates a new timer while it is
     * null.
     */
    private CountDownTimer timer = null;

    @Override
    protected void initDatas() {
        setTitle("注册译文账号");
        initTab();
    }

    /**
     * Fragments and titles are added in the same order so that tab i shows fragment i: normal,
     * author, editor.
     */
    private void initTab() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        fragments.add(RegisterFragment.newInstance(Constant.TYPE_REGISTER_NORMAL));
        fragments.add(RegisterFragment.newInstance(Constant.TYPE_REGISTER_AUTHOR));
        fragments.add(RegisterFragment.newInstance(Constant.TYPE_REGISTER_EDITOR));
        tabs.add("普通");
        tabs.add("作者");
        tabs.add("编辑");
        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);
        adapter.setTabs(tabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_register;
    }

    /**
     * ruleId is final so the callback can pick the next screen by the rule the user registered
     * under.
     */
    public void register(String phone, String psd, String code, final int ruleId) {
        // post a、phone b、password c、code d、rule
        ApiRetrofit.getApiService().register(phone, psd, code, ruleId)
                .compose(this.<RegisterBean>setThread())
                .subscribe(new SimpleObserver<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean bean) {
                        Log.e(TAG, "注册返回 = " + GsonUtil.format(bean) + ",注册类型 = " + ruleId);
                        int status = bean.getStatus();
                        String msg = bean.getMsg();
                        if (status == 1) {
                            // A status of 1 with a rule id other than these three constants leaves
                            // the user on this screen.
                            switch (ruleId) {
                                case Constant.TYPE_REGISTER_NORMAL:
                                case Constant.TYPE_REGISTER_EDITOR:
                                    toGoThenKill(LoginActivity.class);
                                    break;
                                case Constant.TYPE_REGISTER_AUTHOR:
                                    //作者去注册
                                    Log.e(TAG, "作者注册成功 = " + bean.getData().getUser_id());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getData().getUser_id());
                                    toGoThenKill(IdentityAuditActivity.class, bundle);
                                    break;
                            }
                        } else {
                            // On failure the server's own message is shown to the user as it
                            // arrives.
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors during registration are only logged; no toast appears.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    public void getCode(String phoneNumber) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the request so the toast that follows is not covered.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ApiRetrofit.getApiService().sendCode(phoneNumber, Constant.TYPE_CODE_REGISTER).compose(this.<ResponseBody>setThread()).subscribe(new SimpleObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody bean) {
                try {
                    String json = bean.string();
                    JSONObject j = new JSONObject(json);
                    int status = j.getInt("status");
                    // Any status other than 1 gives no toast; the raw response is only logged.
                    if (status == 1) {
                        Toast.makeText(RegisterActivity.this, "注意查收验证码", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(TAG, " 获取 验证码 = " + json);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
                Toast.makeText(RegisterActivity.this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点击获取验证码，按钮开始倒计时60秒
     */
    public void getCodeCountDown(final Button bt) {
        // A call while a countdown is running changes nothing, so the button is never driven by
        // two timers.
        if (timer == null) {
            final Resources resources = getResources();
            timer = new CountDownTimer(totalTime, spaceTime) {
                //    timer.start()方法使调用后回调onTick()方法，
                // 经过millisInFuture毫秒后，倒计时结束回调onFinish()方法，
                // 在这期间会隔一段时间countDownInterval回调一次onTick()
                @Override
                public void onTick(long millisUntilFinished) {
                    bt.setEnabled(false);
                    // Integer division truncates the seconds, so 59,950 ms left shows as "59 S".
                    // The button is disabled and recoloured on every tick.
                    bt.setText(millisUntilFinished / 1000 + " S");
                    bt.setTextColor(resources.getColor(R.color.main_search_bg));
                    bt.setBackgroundColor(resources.getColor(R.color.main_des));
                }

                @Override
                public void onFinish() {
                    //计时完毕时触发
                    bt.setEnabled(true);
                    bt.setText("获取验证码");
                    bt.setTextColor(resources.getColor(R.color.White));
                    bt.setBackgroundColor(resources.getColor(R.color.tab_selected));
                    // Clearing the field lets the next getCodeCountDown call start a new
                    // countdown.
                    timer = null;
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating a button that belongs to a destroyed screen.
        if (timer != null) { //如果timer不为null，关掉页面就取消
            timer.cancel();
        }
    }
}
