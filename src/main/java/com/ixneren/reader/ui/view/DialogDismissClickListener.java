/*
 * Cancel-button listener that only dismisses the given dialog, leaving the bookmark and the list
 * unchanged.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BookmarkListView listView;
    final Dialog dialog;

    DialogDismissClickListener(BookmarkListView listView, Dialog dialog) {
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
