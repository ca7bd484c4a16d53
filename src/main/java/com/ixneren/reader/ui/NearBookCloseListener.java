/*
 * Close-button handler for the popup from DialogHelper.showNearBookPopup; it dismisses that popup.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.view.View;

class NearBookCloseListener implements android.view.View.OnClickListener {
    final DialogHelper owner;
    final Dialog dialog;

    NearBookCloseListener(DialogHelper owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
