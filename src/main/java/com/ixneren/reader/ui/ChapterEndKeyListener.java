/*
 * Key listener that closes its dialog when either volume key is pressed and reports those keys as
 * handled, leaving every other key to the dialog's normal handling.
 */
package com.ixneren.reader.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

final class ChapterEndKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Stays false for any other key, so the dialog still processes it.
        boolean isEats = false;
        new  ReadSettingsSharedPreferencesUtils (GlobalApp.getInstance());
        // volume down / volume up keys close the dialog
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            dialog.dismiss();
            // Returning true consumes the event, so it is not passed on to the dialog's other key
            // handling.
            isEats = true;
        }
        return isEats;
    }
}
