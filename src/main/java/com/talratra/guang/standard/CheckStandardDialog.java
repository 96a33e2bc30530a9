package com.talratra.guang.standard;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the developer which items of the SDK's integration check failed
 * (unnamed/StandardManager shows it once, with the summary of the check).
 */
public class CheckStandardDialog {
    private final Context context;

    public CheckStandardDialog(Context context) {
        this.context = context;
    }

    public void show(String summary) {
        new AlertDialog.Builder(context)
                .setMessage(summary)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
