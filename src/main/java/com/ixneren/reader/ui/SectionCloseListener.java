/*
 * Click listener that only dismisses the dialog given to its constructor, whatever view was
 * clicked.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.view.View;

final class SectionCloseListener implements View.OnClickListener {
    final Dialog dialog;

    SectionCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
