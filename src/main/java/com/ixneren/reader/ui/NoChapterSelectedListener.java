/*
 * Positive-button handler for the alert from DialogHelper.showNoChapterDialog; it closes that
 * alert.
 */
package com.ixneren.reader.ui;

import android.content.DialogInterface;

final class NoChapterSelectedListener implements DialogInterface.OnClickListener {
    NoChapterSelectedListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any other button is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
