// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves; written
// from this app's callers, with only the members they use.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the indexes chosen in the three lists when the picker is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
