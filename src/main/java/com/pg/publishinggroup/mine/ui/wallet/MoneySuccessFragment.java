/*
 * Shows a full-screen, transparent, untitled dialog that confirms a recharge or a withdrawal.
 * MoneyActivity passes "充值" or "提现" under argument "t", and initUI uses it to set the title and
 * message. The back control dismisses the dialog and finishes the host activity. Views are bound
 * in onCreateView and released in onDestroyView.
 */
package com.pg.publishinggroup.mine.ui.wallet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;

/**
 * 充值提现 成功
 */

public class MoneySuccessFragment extends DialogFragment {

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.i)
    ImageView i;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.i_right)
    LinearLayout iRight;
    @BindView(R.id.t_right)
    TextView tRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Returned by the bind call in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds the "t" argument that selects the success texts.
     */
    private String tX = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_money_success, container, false);
        // Binding must come before initUI, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);

        initUI();

        return view;
    }

    private void initUI() {

        tRight.setVisibility(View.GONE);
        iRight.setVisibility(View.GONE);
        // Must run before the switch below. Missing arguments make getArguments return null, and a
        // null "t" makes the switch throw NullPointerException.
        getBundle();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishing the host also closes MoneyActivity. The user lands on the wallet
                // screen, whose onResume reloads the balance.
                getActivity().finish();
            }
        });
        // Any other value leaves the layout's own title and message text.
        switch (tX) {
            case "充值":
                title.setText("充值成功");
                t.setText("充值成功");

                break;
            case "提现":
                title.setText("提现成功");
                t.setText("提现成功");

                break;
        }
    }

    private void getBundle() {
        tX = getArguments().getString("t");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must come before super, which sets the dialog's content; requesting a window feature
        // after content is added throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Called after super, once the dialog window has its content. This drops the default frame
        // and fills the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
