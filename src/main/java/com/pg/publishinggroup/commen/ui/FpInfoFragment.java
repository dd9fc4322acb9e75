/*
 * A dialog fragment with no title bar that inflates dialog_fp_info and binds it with ButterKnife.
 * Clicking the ok view dismisses it. The Unbinder made in onCreateView is released in
 * onDestroyView.
 */
package com.pg.publishinggroup.commen.ui;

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

/**
 * 发票须知: the invoice notes, closed with 我知道了.
 */
public class FpInfoFragment extends DialogFragment {
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is done in onCreate because the style has to be set before the dialog is built.
        // Theme 0 keeps the default dialog theme and only drops the title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fp_info, container, false);
        // The Unbinder is kept because onDestroyView needs it to release the bound view
        // references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bindings are dropped here.
        unbinder.unbind();
    }

    @OnClick(R.id.ok)
    public void onClick() {
        dismiss();
    }
}
