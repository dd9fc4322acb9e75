package com.pg.publishinggroup.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinner shown while a request runs.
 */
public class LoadingFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    @Override
    public void dismiss() {
        // The owner may dismiss after its state is saved, or twice.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
