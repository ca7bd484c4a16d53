/*
 * Runnable posted to the main thread. It sends the user id as a string and the formatted birthday
 * through the dialog's static request service, with a callback that reports the result.
 */
package com.ixneren.reader.ui.dialog;

import com.ixneren.reader.ui.util.GlobalApp;

class BirthdaySubmitTask implements Runnable {
    final BirthdaySureListener listener;
    final StringBuilder birthdayText;

    BirthdaySubmitTask(BirthdaySureListener listener, StringBuilder birthdayText) {
        this.listener = listener;
        this.birthdayText = birthdayText;
    }

    @Override
    public void run() {
        BirthdayDialog.requestService.getBirth(GlobalApp.getInstance().getUserId() + "", birthdayText.toString(), new BirthdaySubmitCallback(this));
    }
}
