/*
 * Shows a yes/no question before leaving the activity it was built with. Yes closes the dialog and
 * finishes that activity; no only closes the dialog.
 */
package com.braterex.vediopingjie.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.braterex.vediopingjie.R;

/**
 * Asks before leaving a screen: yes finishes the activity, no stays.
 */
public class BackDialog {
    private final Activity activity;

    public BackDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.back_msg)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before its activity is finished.
                        dialog.dismiss();
                        // This finishes the activity given to the constructor, not the one that
                        // happens to be on top.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
