/*
 * Collects a payment password in a dialog hosted by ChoicePayActivity and passes it, with the
 * "balance" method, to one of that activity's payment calls. onCreateView binds views, casts the
 * host and reads source and singleId from the arguments. The password field's finish callback
 * stores the text in pwdStr, which the pay click reads later. onDestroyView releases the bindings
 * made in onCreateView.
 */
package com.pg.publishinggroup.commen.pay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.views.PayPwdEditText;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.setting.PayPsdActivity;

public class BalanceDialog extends DialogFragment {

    private static String TAG = "== BalanceDialog";
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.psd)
    PayPwdEditText psd;

    String pwdStr = "";

    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.pay)
    Button pay;


    Unbinder unbinder;
    ChoicePayActivity mActivity;
    int source;
    int singleId;


    public BalanceDialog() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_balance_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The cast requires the dialog to be shown from a ChoicePayActivity; any other host throws
        // ClassCastException here.
        mActivity = (ChoicePayActivity) getActivity();

        // Arguments must be set before showing, since a null bundle fails on the next line; source
        // picks which payment call the pay button makes.
        Bundle bundle = getArguments();
        source = bundle.getInt(Constant.SOURCE_PAY);
        singleId = bundle.getInt(Constant.SINGLE_ID);


        //设置输入框的样式
        psd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.Grey, R.color.Red, 20);
        //当输入完最后一位密码时回调此接口
        psd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                pwdStr = str;
            }
        });
        return view;
    }


    @OnClick({R.id.cancel, R.id.forget, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                //取消
                dismiss();
                break;
            case R.id.forget:
                //忘记支付密码，找回密码
                Intent intent = new Intent(getActivity(), PayPsdActivity.class);
                // PayPsdActivity receives "pay_pwd_forget" under PAY_PWD_TYPE; this dialog is not
                // dismissed, so it is still showing when that activity returns.
                intent.putExtra(Constant.PAY_PWD_TYPE, "pay_pwd_forget");
                startActivity(intent);
                break;
            case R.id.pay:
                //立即支付
                if (!TextUtils.isEmpty(pwdStr)) {
                    // Source 2 calls payOrder, 1 calls singleBuy and SOURCE_BUY_EBBOK calls
                    // payEOrder; any other source makes no call, and in no case is the dialog
                    // dismissed here.
                    switch (source) {
                        case 2:
                            mActivity.payOrder( "balance", pwdStr);
                            break;
                        case 1:
                            mActivity.singleBuy( "balance", pwdStr);
                            break;
                        case Constant.SOURCE_BUY_EBBOK:
                            mActivity.payEOrder("balance", pwdStr);
                            break;
                    }
                } else {
                    Toast.makeText(mActivity, "请输入支付密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Runs once the dialog window exists: it clears the background so the layout's own drawable
     * shows, and sets the width to 70% of the screen, e.g. 1080 px gives (int)(756.0) = 756 px,
     * with the height wrapping content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
