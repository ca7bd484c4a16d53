/*
 * Handles the "退出" button of the forced-update dialog by closing it and finishing the host
 * activity.
 */
package com.ixneren.reader.update;

import android.content.DialogInterface;

class ForceExitListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	ForceExitListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
