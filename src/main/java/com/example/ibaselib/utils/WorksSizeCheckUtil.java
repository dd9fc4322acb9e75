/*
 * Enables a button only while every watched EditText is non-empty. One TextWatcher is shared by
 * all the fields; after each edit it rechecks every field, sets the button and notifies the static
 * change listener.
 */
package com.example.ibaselib.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Watches a group of EditTexts and reports, after every edit, whether all of them are filled;
 * the given button is enabled only while they all are.
 */
public class WorksSizeCheckUtil {

    /**
     * Static, so one listener is shared by every textChangeListener, and setting it replaces the
     * previous one.
     */
    private static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public interface IEditTextChangeListener {
        void textChange(boolean allFilled);
    }

    public static class textChangeListener {
        private final Button button;
        private EditText[] editTexts;

        public textChangeListener(Button button) {
            this.button = button;
        }

        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            // The watcher only acts after an edit, so the button's state is untouched until the
            // first change.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Rechecks all fields, not just the edited one, because any of them may be the
                    // empty one.
                    boolean allFilled = allFilled();
                    if (button != null) {
                        button.setEnabled(allFilled);
                    }
                    if (mChangeListener != null) {
                        mChangeListener.textChange(allFilled);
                    }
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
            return this;
        }

        private boolean allFilled() {
            for (EditText editText : editTexts) {
                // isEmpty treats null and zero-length text as unfilled; whitespace counts as
                // filled.
                if (TextUtils.isEmpty(editText.getText())) {
                    return false;
                }
            }
            return true;
        }
    }
}
