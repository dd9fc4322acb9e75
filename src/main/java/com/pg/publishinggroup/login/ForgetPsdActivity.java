/*
 * Screen for resetting a forgotten password with an SMS code. Tapping get_code checks the phone
 * with CheckInfoUtils.isMobileNumber, asks the server for a TYPE_RESET_LOGIN_PSD code and starts a
 * 60-second countdown on the button. Tapping sure validates the phone, the code and the two
 * password fields locally, then calls forgetPsd and closes the screen when the server answers
 * status 1. The timer field is shared by the countdown and onDestroy, which cancels it so no tick
 * touches the views after the screen is destroyed.
 */
package com.pg.publishinggroup.login;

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
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdActivity extends BaseActivity{
  private static String TAG = "== FORGET =";
  @BindView(R.id.country) TextView country;
  @BindView(R.id.phone) EditText phone;
  @BindView(R.id.code) EditText code;
  @BindView(R.id.psd_new) EditText psdNew;
  @BindView(R.id.psd_comfirm) EditText psdComfirm;
  @BindView(R.id.get_code) Button getCode;
  @BindView(R.id.sure) Button sure;
  /**
   * Non-null only while a countdown is running; getCodeCountDown uses it to avoid starting a
   * second timer.
   */
  private CountDownTimer timer = null;
  @Override protected void initDatas() {
    setTitle("忘记密码");
  }

  @Override protected int getResId() {
    return R.layout.activity_forget_psd;
  }

  @OnClick({R.id.country, R.id.get_code,R.id.sure }) public void onClick(View view) {
    switch (view.getId()){
      case R.id.country:
        break;
      case R.id.get_code:{
        // The request and the countdown start in the same click, so the button is locked for 60
        // seconds even if the request later fails.
        if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim() )){
          getCode();
          getCodeCountDown();
        }else {
          Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
      }
      break;
      case R.id.sure:{
        resetPsd();
      }
      break;
      default:break;
    }
  }

  /**
   * Countdown length and tick interval in milliseconds; 60000 / 1000 gives about 60 ticks.
   */
  private static final long totalTime = 60000;
  private static final long spaceTime = 1000;

  /**
   * Does nothing while timer is non-null, so repeated taps during a countdown cannot stack timers.
   */
  private void getCodeCountDown() {
    if (timer == null) {
      final Resources resources = getResources();
      timer = new CountDownTimer(totalTime, spaceTime) {
        // Integer division shows whole seconds left: 59400 ms gives 59400 / 1000 = 59 and the text
        // "59 S".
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
    // Cancelling here stops later onTick or onFinish calls from updating the button of a destroyed
    // activity.
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Hides the keyboard of the focused view, then sends the trimmed phone number. Only a JSON
   * status of 1 shows the "check your code" toast; any other status is only logged.
   */
  private void getCode() {
    // 隐藏软键盘
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    String tel = phone.getText().toString().trim();
    ApiRetrofit.getApiService()
        .sendCode(tel, Constant.TYPE_RESET_LOGIN_PSD)
        .compose(setThread())
        .subscribe(new SimpleObserver<ResponseBody>() {
          @Override public void onNext(ResponseBody bean) {
            try {
              // string() consumes the response body, so it is read into s once and that copy is
              // reused for parsing and logging.
              String s = bean.string();
              JSONObject j = new JSONObject(s);
              if (j.getInt("status") == 1) Toast.makeText(ForgetPsdActivity.this, "注意查收验证码", Toast.LENGTH_SHORT).show();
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
   * Checks run in order and stop at the first failure. All fields are trimmed first, so " abc" and
   * "abc" count as a match, and the trimmed new password is the one sent.
   */
  private void resetPsd() {
    String token = SPUtils.getInstance().getString(Constant.TOKEN);
    String inputCodeEt = code.getText().toString().trim();
    String newPsd = psdNew.getText().toString().trim();
    String newPsdComFirm = psdComfirm.getText().toString().trim();
    String mobile = phone.getText().toString().trim();
    if (!CheckInfoUtils.isMobileNumber(mobile)) {
      Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
      return;
    } else if (TextUtils.isEmpty(inputCodeEt)) {
      Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
      return;
    }else if(TextUtils.isEmpty(newPsd)){
      Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
      return;
    }else if(TextUtils.isEmpty(newPsdComFirm)){
      Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
      return;
    }else if(!newPsd.equals(newPsdComFirm)){
      Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
      return;
    }

      // Arguments go to forgetPsd in the order mobile, new password, code.
      ApiRetrofit.getApiService()
          .forgetPsd( mobile,newPsd, inputCodeEt)
          .compose(setThread())
          .subscribe(new SimpleObserver<ResponseBody>() {
            @Override public void onNext(ResponseBody bean) {
              try {
                String s =bean.string();
                Log.e(TAG, "onNext: ="+s);
                JSONObject j = new JSONObject(s);
                // On status 1 the screen closes without a toast. Any other status shows the
                // server's msg field; a body without msg throws JSONException, which is only
                // printed.
                if (j.getInt("status") == 1) {
                  Log.e(TAG, "密码重置成功，请重新登录");
                  finish();
                } else {
                  Toast.makeText(ForgetPsdActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                }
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
}
