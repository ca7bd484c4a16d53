/*
 * Receives the outcome of a VersionCheckThread on the thread that created it and drives the
 * UpdateChecker's dialogs. A successful check saves the current time under "time" in the "shuku"
 * preferences, which sets when the next check may run. A server answer with return code 0 is shown
 * as a message; any other code is compared against the installed version. A failed check shows a
 * network-error dialog, but only if the configured activity class resolves.
 */
package com.ixneren.reader.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		AlertDialog alertDialog = null;
		switch (msg.what) {
		// The time is saved before the response is inspected, so any answer from the server delays
		// the next check by 24 hours.
		case UpdateChecker.MSG_CHECK_OK: {
			owner.progressDialog.dismiss();
			SharedPreferences prefer = owner.activity.getSharedPreferences(
					"shuku", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefer.edit();
			editor.putLong("time", System.currentTimeMillis());
			editor.commit();

			if (msg.obj instanceof UpdateResponse) {
				UpdateResponse response = (UpdateResponse) msg.obj;

				owner.downloadUrl = response.getDownloadUrl();
				owner.updateDescription = response.getDescription();
				// Return code 0 means the server sent a message rather than version data, so its
				// description is shown and no comparison takes place.
				if (response.getReturnCode() == 0) {
					owner.progressDialog.dismiss();
					new AlertDialog.Builder(owner.activity)
							.setTitle("提示")
							.setNegativeButton("返回", null)
							.setMessage(
									response.getDescription()).show();
				} else {
					boolean needUpdate = false;
					boolean needMustUpdate = false;

					needUpdate = owner.isNewerVersion(
							response.getNewVersion(), owner.version);
					needMustUpdate = owner.isNewerVersion(
							response.getMustVersion(), owner.version);

					// The forced dialog needs both versions to be newer; a newer mandatory version
					// alone with no newer latest version shows nothing.
					if (needUpdate && needMustUpdate) {
						owner.showForceUpdateDialog();
					} else if (needUpdate) {
						owner.showOptionalUpdateDialog();
					}
				}
			}
			break;
		}
		case UpdateChecker.MSG_CHECK_FAILED:
			owner.progressDialog.dismiss();
			alertDialog = new AlertDialog.Builder(owner.activity)
					.setTitle("错误").setMessage("网络错误")
					.setNeutralButton("确定", new DismissListener(this))
					.create();
			// The error dialog is built every time but shown only when activityClassName names an
			// activity in this app.
			if (owner.isActivityInstalled(owner.activityClassName)) {
				alertDialog.show();
			}
			break;
		default:
		}
		super.handleMessage(msg);
	}
}
