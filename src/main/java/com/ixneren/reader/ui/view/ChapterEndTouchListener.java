/*
 * Touch listener that dismisses ChapterEndDialog on any touch event and returns false, so the
 * event is not consumed.
 */
package com.ixneren.reader.ui.view;

import android.view.MotionEvent;
import android.view.View;

class ChapterEndTouchListener implements View.OnTouchListener {

	final ChapterEndDialog dialog;

	ChapterEndTouchListener(ChapterEndDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.dismiss();
		return false;
	}

}
