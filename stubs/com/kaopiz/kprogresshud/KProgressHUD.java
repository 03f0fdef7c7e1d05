// Stand-in for the KProgressHUD progress overlay: wraps a framework ProgressDialog.
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class KProgressHUD {

    private final ProgressDialog dialog;

    private KProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // A non-null message makes the dialog lay out its label, so q() can change it later.
        dialog.setMessage("");
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Maximum progress value. */
    public KProgressHUD r(int maxProgress) {
        dialog.setMax(maxProgress);
        return this;
    }

    /** Size / corner radius; a ProgressDialog has no such setting. */
    public KProgressHUD o(float value) {
        return this;
    }

    /** Whether Back cancels the HUD. */
    public KProgressHUD m(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Animation speed; a ProgressDialog has no such setting. */
    public KProgressHUD l(int speed) {
        return this;
    }

    /** Boolean option; a ProgressDialog has no such setting. */
    public KProgressHUD n(boolean value) {
        return this;
    }

    /** Dim amount behind the HUD, 0..1. */
    public KProgressHUD p(float dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(dimAmount);
        }
        return this;
    }

    /** Shows the HUD. */
    public KProgressHUD u() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /** Current progress value. */
    public KProgressHUD s(int progress) {
        dialog.setProgress(progress);
        return this;
    }

    /** Label text shown in the HUD. */
    public KProgressHUD q(String label) {
        dialog.setMessage(label);
        return this;
    }

    /** Dismisses the HUD. */
    public void j() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
