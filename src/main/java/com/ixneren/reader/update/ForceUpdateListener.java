/*
 * Handles "确定" on the forced-update dialog: closes the dialog and starts downloading from the
 * server-supplied URL.
 */
package com.ixneren.reader.update;

import android.content.DialogInterface;

class ForceUpdateListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	ForceUpdateListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.downloadApk(owner.downloadUrl);
	}
}
