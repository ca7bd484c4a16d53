/*
 * Global layout listener that keeps ChapterEndDialog's night overlay the same size as its content
 * frame. It acts only while the overlay is shown and only when the frame's size differs from the
 * last size recorded.
 */
package com.ixneren.reader.ui.view;

import android.view.ViewTreeObserver;

class ChapterEndLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChapterEndDialog dialog;

	ChapterEndLayoutListener(ChapterEndDialog dialog) {
		this.dialog = dialog;
	}

	//布局监听器
	@Override
	public void onGlobalLayout() {
		if (dialog.nightModeShown) {

			int height = dialog.contentFrame.getHeight();
			int width = dialog.contentFrame.getWidth();

			// The size check matters because setLayoutParams requests another layout; without it,
			// every layout pass would trigger the update again.
			if (dialog.lastHeight != height || dialog.lastWidth != width) {
				dialog.overlayParams.width = width;
				dialog.overlayParams.height = height;
				dialog.nightOverlay.setLayoutParams(dialog.overlayParams);
				dialog.lastHeight = height;
				dialog.lastWidth = width;
			}
		}
	}

}
