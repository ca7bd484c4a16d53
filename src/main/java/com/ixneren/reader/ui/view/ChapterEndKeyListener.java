/*
 * Key listener for ChapterEndDialog that dismisses the dialog on either volume key and returns
 * true to consume the key. Other keys return false, so default handling such as back-to-cancel
 * still applies.
 */
package com.ixneren.reader.ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

class ChapterEndKeyListener implements DialogInterface.OnKeyListener {

	final ChapterEndDialog dialog;

	ChapterEndKeyListener(ChapterEndDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
		ReadSettingsSharedPreferencesUtils settingsUtils = new ReadSettingsSharedPreferencesUtils(
				GlobalApp.getInstance());
		boolean rval = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			dia.dismiss();
			rval = true;
		}
		return rval;
	}

}
