package com.ixneren.reader.ui;

import android.content.DialogInterface;

final class NoChapterSelectedListener implements DialogInterface.OnClickListener {
    NoChapterSelectedListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Any other button is ignored.
        if (which == -1) {
            dialog.dismiss();
        }
    }
}
