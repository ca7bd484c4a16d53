/*
 * Dialog click listener that finishes the FlashActivity whichever button was pressed, because the
 * which argument is ignored.
 */
package com.ixneren.reader.ui;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final FlashActivity activity;

    ExitDialogListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
