/*
 * Runs on the looper it is given and passes each BookCoverLoader.BitmapResult in the message
 * object to that result's callback.
 */
package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BitmapMessageHandler extends Handler
{
	BitmapMessageHandler(Looper looper)
	{
		super(looper);
	}

	public void handleMessage(Message m)
	{
		BookCoverLoader.BitmapResult r = (BookCoverLoader.BitmapResult) m.obj;
		r.callback.onBitmapLoaded(r.bitmap, r.resId);
	}
}
