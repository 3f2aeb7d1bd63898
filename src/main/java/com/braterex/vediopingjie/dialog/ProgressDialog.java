/*
 * Wraps a platform dialog built from dialog_progress, whose title and progress line can be changed
 * while it shows. Since it cannot be cancelled, only hideDialog closes it.
 */
package com.braterex.vediopingjie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.braterex.vediopingjie.R;

/**
 * A dialog that cannot be cancelled, with a title and a progress line such as "40%".
 */
public class ProgressDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;

    public ProgressDialog(Context context) {
        dialog = new Dialog(context);
        // The layout must be set before the two lookups below, because they search the dialog's
        // content.
        dialog.setContentView(R.layout.dialog_progress);
        // With this off, neither the back key nor a touch outside dismisses the dialog.
        dialog.setCancelable(false);
        titleView = dialog.findViewById(R.id.progress_title);
        contentView = dialog.findViewById(R.id.progress_content);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void updateContent(String content) {
        contentView.setText(content);
    }
}
