/*
 * Shows a full-screen dialog with a price and a pay button for one single item. The price string
 * and the integer id come from the fragment arguments. Pay starts ChoicePayActivity with the id,
 * the price and a source value of 1, then closes the dialog; close only dismisses it. The host
 * must be a SingleListActivity, because onCreateView casts getActivity to that type.
 */
package com.pg.publishinggroup.main.ui.singleproduct;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;

public class SingleChargeFragment extends DialogFragment {
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pay)
    Button pay;

    /**
     * Set in onCreateView through a cast and used to start the payment screen, so the host must be
     * a SingleListActivity.
     */
    SingleListActivity activity;
    private String priceStr;
    private int id;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.r)
    RelativeLayout r;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_charge,container,false);
        ButterKnife.bind(this, view);
        // The arguments must be present; a missing "id" reads as 0.
        Bundle bundle = getArguments();
        priceStr = bundle.getString("price");
        id = bundle.getInt("id");
        price.setText(priceStr);
        activity = (SingleListActivity)getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before super.onActivityCreated, which puts the content
        // view on the dialog; Android refuses window features requested after the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background and full-screen size are applied after super, once the dialog
        // window holds its content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.close, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.pay:
                Intent payIntent = new Intent(activity, ChoicePayActivity.class);
                payIntent.putExtra(Constant.SINGLE_ID,id);
                // The payment screen receives the id, the value 1 under Constant.SOURCE_PAY and
                // the price string exactly as it was shown.
                payIntent.putExtra(Constant.SOURCE_PAY,1);
                payIntent.putExtra(Constant.SINGLE_PRICE,priceStr);
                activity.startActivity(payIntent);
                dismiss();
                break;
        }
    }
}
