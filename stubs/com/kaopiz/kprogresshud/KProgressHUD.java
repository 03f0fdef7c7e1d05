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
        // A non-null message makes the dialog lay out its label, so setLabel can change it later.
        dialog.setMessage("");
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        dialog.setMax(maxProgress);
        return this;
    }

    /** A ProgressDialog has no such setting. */
    public KProgressHUD setCornerRadius(float radius) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** A ProgressDialog has no such setting. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    /** The dialog is dismissed only by dismiss(), whatever this says. */
    public KProgressHUD setAutoDismiss(boolean autoDismiss) {
        return this;
    }

    /** Dim amount behind the HUD, 0..1. */
    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(dimAmount);
        }
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    public KProgressHUD setLabel(String label) {
        dialog.setMessage(label);
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
