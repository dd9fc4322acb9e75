/*
 * Shows the outcome of a payment as a dialog whose texts and button actions depend on the
 * PAY_RESULT argument. onCreateView binds views and keeps the host activity. onStart sizes the
 * window and then calls getBundle, which fills the texts and wires the buttons, so the arguments
 * are read each time the dialog starts rather than once. On failure it also offers a recharge
 * screen and posts the review order id on the event bus.
 */
package com.pg.publishinggroup.commen.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.wallet.MoneyActivity;

public class PayResultDialog extends DialogFragment {
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.fail)
    LinearLayout fail;
    @BindView(R.id.fail_back)
    Button failBack;
    @BindView(R.id.charge)
    Button charge;
    Unbinder unbinder;

    Activity mActivity;


    public PayResultDialog() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_result_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        mActivity = getActivity();

        return view;
    }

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

        // Runs after the window is sized and on every start, so coming back from MoneyActivity
        // repeats the setup and, for a failure, posts the event again.
        getBundle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // An absent result yields 0; a value matching neither case leaves the views as inflated,
        // with no texts or listeners set.
        int payResult = bundle.getInt(Constant.PAY_RESULT, 0);
        switch (payResult) {
            case Constant.PAY_SUCCESS:
                //支付成功
                back.setVisibility(View.VISIBLE);
                fail.setVisibility(View.GONE);

                result.setText("支付成功");
                des.setText(mActivity.getResources().getString(R.string.pay_result));
                // This replaces the listener that the @OnClick binding set on back, so after a
                // success, back also finishes the host activity instead of only dismissing.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        mActivity.finish();

                    }
                });
                break;
            case Constant.PAY_FAIL:
                //支付失败
                String reViewOrderId = bundle.getString(Constant.REVIEW_ORDER_ID);

                back.setVisibility(View.GONE);
                fail.setVisibility(View.VISIBLE);
                result.setText("支付失败");
                des.setText(mActivity.getResources().getString(R.string.pay_fail));
                failBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        getActivity().finish();

                    }
                });

                // Starts MoneyActivity with MONEY_TYPE set to RECHARGE; the dialog is not
                // dismissed and the host is not finished.
                charge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //充值
                        Intent chargeIntent = new Intent(mActivity, MoneyActivity.class);
                        chargeIntent.putExtra(Constant.MONEY_TYPE, Constant.RECHARGE);
                        startActivity(chargeIntent);
                    }
                });
                Log.e("== 支付失败 ", "读后感订单 = " + reViewOrderId);
                // Posts the review order id on the event bus under code PAY_FAIL_REVIEW, so subscribers can
                // react to the failed order.
                EventBusUtil.sendEvent(new Event<>(Constant.PAY_FAIL_REVIEW, reViewOrderId));

                break;
        }
    }


    /**
     * Bound to back by ButterKnife; it only dismisses, and applies until the success case in
     * getBundle replaces the listener.
     */
    @OnClick(R.id.back)
    public void onClick() {
        dismiss();
    }
}
