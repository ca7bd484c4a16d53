/*
 * Click listener that closes the DownloadManagerActivity it was built with by calling finish on
 * it.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final DownloadManagerActivity activity;

	BackClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
