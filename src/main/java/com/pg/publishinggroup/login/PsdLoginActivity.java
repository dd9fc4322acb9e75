/*
 * Password login screen opened from LoginActivity. login checks the phone and a 6 to 16 character
 * password through CheckInfoUtils.checkInput, then calls the same login endpoint with
 * TYPE_LOGIN_PSD and an empty code. On status 1 it opens MainActivity, posts CODE_FINISH_LOGIN so
 * LoginActivity also finishes, and saves the same session values LoginActivity saves. The forget
 * link opens ForgetPsdActivity.
 */
package com.pg.publishinggroup.login;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.LoginBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

public class PsdLoginActivity extends BaseActivity{
  private static String TAG  ="== PSD=";
  @BindView(R.id.country) TextView country;
  @BindView(R.id.phone) EditText phone;
  @BindView(R.id.psd) EditText psd;
  @BindView(R.id.login) Button login;
  @BindView(R.id.forget) TextView forget;
  @Override protected void initDatas() {
    setTitle("密码登录");
  }

  @Override protected int getResId() {
    return R.layout.activity_psd_login;
  }

  @OnClick({ R.id.country, R.id.login,R.id.forget }) public void onClick(View view) {
    switch (view.getId()){
      case R.id.country:
        break;
      case  R.id.login:{
        if(CheckInfoUtils.checkInput(phone.getText().toString().trim(),psd.getText().toString().trim(),6,16)){
          login();
        }
      }
      break;
      case   R.id.forget:
        toGo(ForgetPsdActivity.class);
        break;
      default:break;
    }
  }
  /**
   * Sends the trimmed password, the same value that checkInput validated.
   */
  private void login() {
    showLoading();
    ApiRetrofit.getApiService()
        .login(Constant.TYPE_LOGIN_PSD, phone.getText().toString().trim(), psd.getText().toString().trim(),"")
        .compose(setThread())
        .subscribe(new SimpleObserver<LoginBean>() {
          @Override public void onNext(LoginBean bean) {
            dismissLoading();
            // Only status 1 opens MainActivity, posts the event and writes the session values;
            // other statuses fall through to the toast.
            if(bean.getStatus()==1){
              LoginBean.DataBean data = bean.getData();
              String token = data.getToken();
              toGoThenKill(MainActivity.class);
              // LoginActivity finishes on code CODE_FINISH_LOGIN, so both login screens close.
              EventBusUtil.sendEvent(new Event(Constant.CODE_FINISH_LOGIN));
              SPUtils.getInstance().put(Constant.LOGIN, true);
              SPUtils.getInstance().put(Constant.TOKEN, token);
              SPUtils.getInstance().put(Constant.MOBILE,data.getMobile());
              SPUtils.getInstance().put(Constant.IS_SET_PAY_PSD,data.getIs_pay_psw());
              try {
                SPUtils.getInstance().put(Constant.USER,data,false);
              }catch (Exception e){
                e.printStackTrace();
              }
            }
            // The server message is shown for every status.
            Toast.makeText(PsdLoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
          }

          // Failures are only logged, and the loading dialog is closed so the screen does not stay
          // blocked.
          @Override public void onError(Throwable e) {
            Log.e(TAG, "onError: " + e.getMessage());
            dismissLoading();
          }
        });
  }
}
