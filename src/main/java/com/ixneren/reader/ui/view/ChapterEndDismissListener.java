/*
 * Click listener that dismisses the ChapterEndDialog it holds; it is used for the next-chapter
 * button.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class ChapterEndDismissListener implements View.OnClickListener {

	final ChapterEndDialog dialog;

	ChapterEndDismissListener(ChapterEndDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
