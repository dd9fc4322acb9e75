// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.view;

import android.widget.SeekBar;

/**
 * A SeekBar listener with empty bodies, so callers override only what they need.
 */
public class SimpleOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
