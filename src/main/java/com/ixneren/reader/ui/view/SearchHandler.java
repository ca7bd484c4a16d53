/*
 * Handler bound to the looper of the thread that creates it, serving a SearchWebViewActivity. A
 * message with what 3 that carries a non-empty String shows the tip container and sets that text
 * with the compound drawables cleared; empty tips and all other messages are ignored.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class SearchHandler extends Handler {
	private static final int MSG_SHOW_TIPS = 3;
	
	SearchHandler(SearchWebViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_SHOW_TIPS:
				// msg.obj must be a String or null, or the cast throws.
				String tip = (String) msg.obj;
				if (!TextUtils.isEmpty(tip)) {
					activity.tipContainer.setVisibility(View.VISIBLE);
					activity.tipTextView.setCompoundDrawables(null, null, null, null);
					activity.tipTextView.setText(tip);
				}
				break;
			default:
				break;
		}
	}
	
	final SearchWebViewActivity activity;
}
