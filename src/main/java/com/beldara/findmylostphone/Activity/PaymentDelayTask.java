/*
 * Runs after the three-second wait: it closes the progress dialog, then shows the success dialog,
 * which deducts the coins using the listener's currency.
 */
package com.beldara.findmylostphone.Activity;

import android.app.ProgressDialog;

class PaymentDelayTask implements Runnable {
    final PaymentClickListener listener;
    final ProgressDialog progressDialog;

    PaymentDelayTask(PaymentClickListener paymentClickListener, ProgressDialog dialog) {
        listener = paymentClickListener;
        progressDialog = dialog;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        listener.home.showSuccessDialog(listener.isDollar);
    }
}
