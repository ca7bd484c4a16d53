/*
 * Dismisses whichever dialog BookShelfFragment's dialog field holds at the time of the click.
 */
package com.ixneren.reader.ui;

import android.view.View;

class ShelfDialogDismissListener implements android.view.View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfDialogDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
