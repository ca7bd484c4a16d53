/*
 * Consumes every long press on the web view by returning true, so no further long-press handling,
 * such as a context menu, follows.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {

    final WebViewController controller;

    WebViewLongClickListener(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
