/*
 * Handles "确定" on the optional-update dialog: closes the dialog and starts the APK download from
 * the server URL.
 */
package com.ixneren.reader.update;

import android.content.DialogInterface;

class OptionalUpdateListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	OptionalUpdateListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.downloadApk(owner.downloadUrl);
	}
}
