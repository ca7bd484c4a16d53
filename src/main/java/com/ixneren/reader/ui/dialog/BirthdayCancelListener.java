/*
 * Closes the birthday dialog when its cancel button is clicked, without submitting the picked
 * date.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

class BirthdayCancelListener implements View.OnClickListener {
    final BirthdayDialog dialog;

    BirthdayCancelListener(BirthdayDialog birthdayDialog) {
        dialog = birthdayDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
    }
}
