/*
 * Callbacks for the three outcomes of a payment: success, cancel and error.
 */
package com.pg.publishinggroup.commen.pay;

public interface PayResultListener {
    void onPaySuccess();

    void onPayCancel();

    void onPayError();
}
