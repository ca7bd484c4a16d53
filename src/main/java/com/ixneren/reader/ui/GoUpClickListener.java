/*
 * Sends clicks on the up-directory button to the hosting activity's onBackPressed.
 */
package com.ixneren.reader.ui;

import android.view.View;

class GoUpClickListener implements android.view.View.OnClickListener {
    final LocalBookView view;

    GoUpClickListener(LocalBookView view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.activity.onBackPressed();
    }
}
