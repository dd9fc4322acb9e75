/*
 * Login screen that signs in with a phone number and SMS code, and links to password login and
 * registration. get_code validates the phone, requests a TYPE_CODE_LOGIN code and locks the button
 * for a 60-second countdown. login validates the input through CheckInfoUtils; on status 1 it
 * stores the token, mobile, pay-password flag and user data in SPUtils and replaces itself with
 * MainActivity. The screen registers on the event bus, so a CODE_FINISH_LOGIN event from
 * PsdLoginActivity closes it, and it posts EVENT_CODE_MAIN when the user backs out.
 */
package com.pg.publishinggroup.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.WorksSizeCheckUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.LoginBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.register.RegisterActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
  private static String TAG = "== LOGIN";
  @BindView(R.id.country) TextView country;
  @BindView(R.id.phone) EditText phone;
  @BindView(R.id.code) EditText code;
  @BindView(R.id.get_code) Button getCode;
  @BindView(R.id.login) Button login;
  @BindView(R.id.register) TextView register;
  @BindView(R.id.use_psd) TextView usePsd;
  private boolean isGet = true;// 手机验证码是否获取过
  private CountDownTimer timer = null;
  @Override protected void initDatas() {
    setTitle("手机账号登录");
    getBundle();
  }

  /**
   * String.valueOf turns a missing extra into the text "null", so the switch never receives null.
   * Any value other than the two known ones leaves the back view as the layout set it.
   */
  private void getBundle() {
    Intent intent = getIntent();
    String back = String.valueOf(intent.getStringExtra(Constant.LOGIN_BOOLEAN_BACK));
    switch (back) {
      case "login_can_back":
        getBack().setVisibility(View.VISIBLE);
        break;
      case "login_can_not_back":
        getBack().setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override protected int getResId() {
    return R.layout.activity_login;
  }

  @OnClick({ R.id.get_code, R.id.use_psd, R.id.login,R.id.register })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.get_code: {
        if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
          getCode();
          getCodeCountDown();
        } else {
          Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
      }
      break;
      // The code field is checked with the password rules of the four-argument checkInput, so it
      // must be non-blank and 6 to 16 characters long before login runs.
      case R.id.login: {
        if (CheckInfoUtils.checkInput(phone.getText().toString().trim(),
            code.getText().toString().trim(), 6, 16)) {
          login();
        }
      }
      break;
      case R.id.register:
        toGo(RegisterActivity.class);
        break;
      case R.id.use_psd: {
        toGo(PsdLoginActivity.class);
      }
      default:
        break;
    }
  }

  /**
   * Returning true makes the base activity deliver events to onEventBusCome.
   */
  @Override protected boolean isRegisterEventBus() {
    return true;
  }

  @Override public void onEventBusCome(Event event) {
    super.onEventBusCome(event);
    // PsdLoginActivity posts CODE_FINISH_LOGIN after a successful password login, so this screen closes as
    // well.
    if (event.getCode() == Constant.CODE_FINISH_LOGIN) {
      finish();
    }
  }

  private void setLoginBg() {
    Resources resource = getResources();
    login.setBackground(resource.getDrawable(R.drawable.selector_book_buy));
    login.setTextColor(resource.getColor(R.color.main_des));
    WorksSizeCheckUtil.textChangeListener listener =
        new WorksSizeCheckUtil.textChangeListener(login);
    listener.addAllEditText(phone, code);
    WorksSizeCheckUtil.setChangeListener(new WorksSizeCheckUtil.IEditTextChangeListener() {
      @Override public void textChange(boolean b) {
        if (b) {
          Log.e(TAG, "设置为红色");
        } else {
          Log.e(TAG, "灰色");
        }
      }
    });
  }

  /**
   * Countdown length and tick interval in milliseconds, the same 60 seconds as ForgetPsdActivity.
   */
  private static final long totalTime = 60000;
  private static final long spaceTime = 1000;

  /**
   * The null check keeps a single countdown running; onFinish resets timer to null so a later tap
   * can start a new one.
   */
  private void getCodeCountDown() {
    if (timer == null) {
      final Resources resources = getResources();
      timer = new CountDownTimer(totalTime, spaceTime) {
        // millisUntilFinished / spaceTime truncates, so 1999 ms shows "1 S".
        @Override public void onTick(long millisUntilFinished) {
          getCode.setEnabled(false);// 设置不能点击
          // 设置倒计时时间
          getCode.setText(millisUntilFinished / spaceTime + " S");
          getCode.setTextColor(resources.getColor(R.color.main_search_bg));// 修改字体颜色
          getCode.setBackgroundColor(resources.getColor(R.color.main_des));// 修改倒计时中的背景色
        }

        @Override public void onFinish() {
          getCode.setEnabled(true);// 重新获得点击
          getCode.setText("获取验证码");
          getCode.setTextColor(resources.getColor(R.color.White));// 修改字体颜色
          getCode.setBackgroundColor(resources.getColor(R.color.tab_selected));// 修改背景色
          timer = null;// 这里将timer置为null，让其它地方可以重新启动
        }
      }.start();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * For code login the password argument is an empty string and the code goes last.
   * PsdLoginActivity does the reverse: password filled, code empty.
   */
  private void login() {
    showLoading();
    ApiRetrofit.getApiService()
        .login(Constant.TYPE_LOGIN_CODE, phone.getText().toString().trim(), "", code.getText().toString().trim())
        .compose(setThread())
        .subscribe(new SimpleObserver<LoginBean>() {
          @Override public void onNext(LoginBean bean) {
            dismissLoading();
            // Only status 1 saves a session. Any other status skips straight to the toast.
            if (bean.getStatus() == 1) {
              LoginBean.DataBean data = bean.getData();
              String token = data.getToken();
              toGoThenKill(MainActivity.class);
              SPUtils.getInstance().put(Constant.LOGIN, true);
              SPUtils.getInstance().put(Constant.TOKEN, token);
              SPUtils.getInstance().put(Constant.MOBILE, data.getMobile());
              SPUtils.getInstance().put(Constant.IS_SET_PAY_PSD, data.getIs_pay_psw());
              try {
                // The user object is saved last, with false as the third argument. If it throws,
                // the error is only printed; the token and flags saved above stay in place.
                SPUtils.getInstance().put(Constant.USER, data, false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            // The server message is shown for every status, success or failure.
            Toast.makeText(LoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
          }

          // Network or parse failures only log the message and close the loading dialog; the user
          // sees no toast.
          @Override public void onError(Throwable e) {
            Log.e(TAG, "onError: " + e.getMessage());
            dismissLoading();
          }
        });
  }

  /**
   * Same flow as ForgetPsdActivity.getCode, but the code is requested with type TYPE_CODE_LOGIN.
   */
  private void getCode() {
    // 隐藏软键盘
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    String tel = phone.getText().toString().trim();
    ApiRetrofit.getApiService()
        .sendCode(tel, Constant.TYPE_CODE_LOGIN)
        .compose(setThread())
        .subscribe(new SimpleObserver<ResponseBody>() {
          @Override public void onNext(ResponseBody bean) {
            try {
              String s = bean.string();
              JSONObject j = new JSONObject(s);
              if (j.getInt("status") == 1) Toast.makeText(LoginActivity.this, "注意查收验证码", Toast.LENGTH_SHORT).show();
              Log.e(TAG, " 获取 验证码 = " + s);
            } catch (IOException e) {
              e.printStackTrace();
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override public void onError(Throwable e) {
            Log.e(TAG, "onError: " + e.getMessage());
          }
        });
  }

  /**
   * Posts EVENT_CODE_MAIN after the default back handling, so its listeners learn that this screen
   * was left with back.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    EventBusUtil.sendEvent(new Event(Constant.EVENT_CODE_MAIN));
  }
}
