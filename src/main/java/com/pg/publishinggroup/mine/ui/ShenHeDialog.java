/*
 * Full-screen dialog that shows an identity review result chosen by the checkRuleStatus argument.
 * When a review has failed, it offers a button that opens IdentityAuditActivity with the id
 * argument. onCreateView inflates and binds the layout before getBundle fills the bound views, and
 * onDestroyView releases the binding.
 */
package com.pg.publishinggroup.mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.login.register.IdentityAuditActivity;

public class ShenHeDialog extends DialogFragment {
    @BindView(R.id.i_icon)
    ImageView iIcon;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.t_result)
    TextView tResult;
    @BindView(R.id.bt)
    Button bt;
    @BindView(R.id.i_back)
    LinearLayout iBack;

    /**
     * getBundle replaces this with the id argument, which is null if the caller did not supply
     * one. It is forwarded as the id extra when the button is tapped.
     */
    String id = "";

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_identy_status, container, false);
        unbinder = ButterKnife.bind(this, view);
        getBundle();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.onActivityCreated gives the dialog its content view, and a window feature must be
        // requested before that happens. The no-title request therefore has to stay above this
        // call.
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT in both directions, together with the transparent background, lets the
        // layout fill the screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.i_back, R.id.bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_back:
                dismiss();
                break;
            case R.id.bt:
                Intent intent = new Intent();
                intent.setClass(getActivity(), IdentityAuditActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    private void getBundle() {
        Bundle arg = getArguments();
        // getInt returns 0 when the key is absent, so a missing status shows the failure state.
        // Values other than 0, 1 and 3 keep the layout's default icon and text.
        int checkRuleStatus = arg.getInt("checkRuleStatus");
        id = arg.getString("id");
        switch (checkRuleStatus) {
            case 0:
                iIcon.setImageDrawable(getResources().getDrawable(R.drawable.identy_fail));
                t.setText("审核失败");
                // Only the failure case makes the resubmit button visible.
                bt.setVisibility(View.VISIBLE);
                break;
            case 1:
                iIcon.setImageDrawable(getResources().getDrawable(R.drawable.identy_success));
                t.setText("通过审核");
                tResult.setText("恭喜您，已通过审核！");
                break;
            case 3:
                iIcon.setImageDrawable(getResources().getDrawable(R.drawable.identy_doing));
                t.setText("审核中");
                tResult.setText("我们会在24小时内审核，请耐心等待！");
                break;
        }

    }
}
