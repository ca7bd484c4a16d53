/*
 * Runs the update-check request off the UI thread and reports the result to the UpdateChecker's
 * handler. It copies the checker's software, version and account into an UpdateRequest, posts it,
 * and parses the reply into an UpdateResponse. The message carries MSG_CHECK_OK with the response,
 * or MSG_CHECK_FAILED after any exception.
 */
package com.ixneren.reader.update;

import android.os.Message;
import android.util.Log;

class VersionCheckThread extends Thread {
	final UpdateChecker owner;

	VersionCheckThread(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message msg = new Message();
		UpdateResponse response = null;

		try {
			UpdateRequest request = new UpdateRequest();

			// Appending "" turns a null field into the string "null" instead of passing null to
			// the XML serializer.
			request.setSoftware(owner.software + "");
			request.setVersion(owner.version + "");
			request.setAccount(owner.account + "");
			request.buildRequestXml();

			response = new UpdateResponse();
			// A null return, from a malformed URL, still reaches MSG_CHECK_OK, and the response
			// then keeps its defaults.
			response.setRawXml(request.postRequest());
			response.parseResponse();

			msg.what = UpdateChecker.MSG_CHECK_OK;
			msg.obj = response;
		} catch (Exception e) {
			Log.d("error", "VersionCheckRequest network problem");
			msg.what = UpdateChecker.MSG_CHECK_FAILED;
			e.printStackTrace();
		}
		// The message is not sent once the host activity is finishing, so no dialog is shown on an
		// activity that is closing.
		if (!owner.activity.isFinishing()) {
			owner.handler.sendMessage(msg);
		}
	}
}
