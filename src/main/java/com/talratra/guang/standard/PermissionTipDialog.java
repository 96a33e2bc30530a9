package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains why a permission is needed and offers to open the settings (unnamed/PermissionHelper2):
 * the positive button runs {@code onConfirm}, the negative one {@code onCancel}.
 */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, Runnable onConfirm, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
