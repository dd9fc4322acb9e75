package com.pg.publishinggroup.read;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * The catalogue dialog of BookReadActivity. That screen loads no chapter list, so it shows an
 * empty catalogue with a close button.
 */
public class BookMenuDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("目录")
                .setMessage("暂无章节")
                .setPositiveButton("关闭", null)
                .create();
    }
}
