/*
 * Callback with no arguments, signalling that a switch has changed.
 */
package com.pg.publishinggroup.interfaces;

public interface OnSwitchListener {
    void onSwitchChange();
}
