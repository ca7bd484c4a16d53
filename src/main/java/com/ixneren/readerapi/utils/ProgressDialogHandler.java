/*
 * Runs on the handler's thread after each queued task. It dismisses and clears AndroidAsync's
 * dialog once the queue is empty, which ends the runner loop; otherwise it shows the next task's
 * message, then notifies the runner.
 */
package com.ixneren.readerapi.utils;

import android.os.Handler;
import android.os.Message;

final class ProgressDialogHandler extends Handler {
	@Override 
	public void handleMessage(Message msg) {
		try{
			synchronized(AndroidAsync.lock) {
				if(AndroidAsync.queue.isEmpty()) {
					try {
						AndroidAsync.dialog.dismiss();
						AndroidAsync.dialog = null;
					} catch(Exception ex) {
						LogUtils.d(AndroidAsync.class, "handleMessage() progressdialog dismiss error");
						AndroidAsync.dialog = null;
					}
				}
				else {
					
					AndroidAsync.dialog.setMessage(AndroidAsync.queue.peek().message);
				}
				AndroidAsync.lock.notify();
			}
		}catch(Exception ex){}
	}
};
