/*
 * Click listener that only dismisses the dialog it was built with; the clicked view is ignored.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.view.View;

final class ChapterEndNextListener implements View.OnClickListener {
    final Dialog dialog;
    ChapterEndNextListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
