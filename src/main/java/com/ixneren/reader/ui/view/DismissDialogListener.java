/*
 * Click handler that closes the adapter's play dialog. It reads playDialog at click time, so it
 * dismisses whichever dialog the adapter holds at that moment.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final IntegralVideoAdapter adapter;

    DismissDialogListener(IntegralVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.playDialog.dismiss();
    }
}
