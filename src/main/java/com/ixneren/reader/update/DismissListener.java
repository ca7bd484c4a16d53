/*
 * Handles the "确定" button of the network-error dialog by closing the dialog.
 */
package com.ixneren.reader.update;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final UpdateHandler owner;

	DismissListener(UpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
