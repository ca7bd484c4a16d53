/*
 * Handles the "取消" button of the optional-update dialog, which only closes the dialog.
 */
package com.ixneren.reader.update;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	CancelListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
