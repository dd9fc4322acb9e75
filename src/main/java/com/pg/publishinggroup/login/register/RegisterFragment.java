/*
 * One registration tab. Its rule type comes from the REGISTER_TAB argument and defaults to the
 * normal rule. The fragment checks its own inputs and then casts its host to RegisterActivity for
 * sending codes, the countdown and registration, so it works only inside that activity.
 * Registration requires a valid mobile number, a non-empty code, a password that passes
 * checkInputParams with bounds 6 and 16, and the agreement box ticked. The two text links open
 * WebViewActivity with a title and a page address.
 */
package com.pg.publishinggroup.login.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.CheckInfoUtils;
import com.pg.publishinggroup.utils.web.WebViewActivity;

public class RegisterFragment extends BaseFragment {
    private static String TAG = "== " + RegisterFragment.class.getSimpleName();
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.psd)
    EditText psd;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.rgs_xieyi)
    TextView rgs_xieyi;
    @BindView(R.id.rgs_yinsi)
    TextView rgs_yinsi;
    @BindView(R.id.login)
    Button register;
    Unbinder unbinder;
    /**
     * Set to 1 when the agreement box is ticked and 0 otherwise; registration goes ahead only when
     * it is 1.
     */
    private int xieyi = 0;
    /**
     * Flipped on every box click. The box's checked state is then forced to match it, so the box
     * and xieyi cannot drift apart.
     */
    private boolean isdianji = false;
    private int type = Constant.TYPE_REGISTER_NORMAL;

    /**
     * Stores the rule type in the arguments, so getBundle can read it back when initDatas runs.
     */
    public static RegisterFragment newInstance(int tag) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.REGISTER_TAB, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDatas() {
        getBundle();
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // getArguments is used without a null check, which is why instances should come from
        // newInstance; a missing key falls back to the normal rule.
        type = bundle.getInt(Constant.REGISTER_TAB, Constant.TYPE_REGISTER_NORMAL);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_register;
    }

    @OnClick({R.id.get_code, R.id.login, R.id.check_box, R.id.rgs_xieyi, R.id.rgs_yinsi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // 获取验证码
                if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                    Log.e(TAG, "获取验证码的手机号:" + phone.getText().toString().trim());
                    ((RegisterActivity) activity).getCode(phone.getText().toString().trim());
                    ((RegisterActivity) activity).getCodeCountDown(getCode);
                } else {
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login:
                //注册
                if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(code.getText().toString().trim())) {
                        // A password that fails this check is only logged, so the user sees no
                        // message for it.
                        if (CheckInfoUtils.checkInputParams(psd.getText().toString().trim(), 6, 16)) {
                            if (xieyi == 1) {
                                ((RegisterActivity) activity).register(phone.getText().toString().trim(), psd.getText().toString().trim(),
                                        code.getText().toString().trim(), type);
                            } else {
                                Toast.makeText(activity, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Log.e(TAG, " 密码格式有问题");
                        }
                    } else {
                        Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.check_box:
                // 协议
                isdianji = !isdianji;
                if (isdianji) {
                    checkBox.setChecked(true);
                    xieyi = 1;
                } else {
                    checkBox.setChecked(false);
                    xieyi =0;
                }
                break;
            case R.id.rgs_xieyi:
                // WebViewActivity reads the page title and address from the "title" and "web_url"
                // extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户注册及使用协议");
                bundle.putString("web_url", "http://203.0.113.10/xy.html");
                toGo(WebViewActivity.class, bundle);
                break;
            case R.id.rgs_yinsi:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "隐私政策");
                bundle1.putString("web_url", "http://203.0.113.10/xy.html");
                toGo(WebViewActivity.class, bundle1);
                break;
        }
    }

}
