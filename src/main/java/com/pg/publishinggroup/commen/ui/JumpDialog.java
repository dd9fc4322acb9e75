/*
 * A dialog fragment with no title bar that inflates dialog_jump and binds both of its buttons to
 * one click handler. Either button closes the dialog. Only the go button first opens
 * ElectronicInvoiceUnitInformationActivity from the hosting activity. The Unbinder created with
 * the view is released in onDestroyView.
 */
package com.pg.publishinggroup.commen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.mine.ui.setting.ElectronicInvoiceUnitInformationActivity;

/**
 * Tells the user the company invoice information is incomplete and offers to go and complete it.
 */
public class JumpDialog extends DialogFragment {
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why it is done in onCreate
        // and not later.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_jump, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel, R.id.go})
    public void onClick(View v) {
        // The cancel button falls through to dismiss without doing anything else.
        if (v.getId() == R.id.go) {
            // getActivity() supplies the Context for the Intent. This relies on the fragment still
            // being attached when the click arrives.
            startActivity(new Intent(getActivity(), ElectronicInvoiceUnitInformationActivity.class));
        }
        // Dismiss runs for both buttons, so after going to the invoice screen the dialog is no
        // longer there on return.
        dismiss();
    }
}
