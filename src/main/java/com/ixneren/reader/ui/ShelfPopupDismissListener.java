/*
 * Dismiss callback for a bookshelf popup window; nothing happens when the popup closes.
 */
package com.ixneren.reader.ui;

import android.widget.PopupWindow;

class ShelfPopupDismissListener implements PopupWindow.OnDismissListener {
    final BookShelfFragment fragment;

    ShelfPopupDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
    }
}
