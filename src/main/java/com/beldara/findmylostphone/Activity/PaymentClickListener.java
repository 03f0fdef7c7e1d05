/*
 * Handles the payment form's button. It requires a non-empty contact number, then closes the form,
 * shows a "Please Wait" progress dialog and schedules PaymentDelayTask three seconds later.
 */
package com.beldara.findmylostphone.Activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class PaymentClickListener implements View.OnClickListener {
    final PaisaUpado_Home home;
    final Boolean isDollar;

    PaymentClickListener(PaisaUpado_Home melvoPaisa, Boolean dollarCurrency) {
        home = melvoPaisa;
        isDollar = dollarCurrency;
    }

    @Override
    public void onClick(View view) {
        if (home.contactNumberInput.getText().toString().equals("") || home.contactNumberInput.getText().toString().equals(null)) {
            Toast.makeText(home, "Please enter the contact number", Toast.LENGTH_SHORT).show();
            return;
        }
        // At this point home.dialog is the payment form that startRedeem opened.
        home.dialog.dismiss();
        ProgressDialog progressDialog = new ProgressDialog(home);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // A Handler created here posts to the main thread's looper, so the delayed task can touch
        // dialogs.
        new Handler().postDelayed(new PaymentDelayTask(this, progressDialog), 3000);
    }
}
