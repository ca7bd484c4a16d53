/*
 * Runs AndroidAsync's queued tasks one at a time while its dialog is still current. Sending the
 * message while holding the lock means notify cannot arrive before wait begins.
 */
package com.ixneren.readerapi.utils;

import android.app.ProgressDialog;

final class ProgressDialogRunner implements Runnable {
	final ProgressDialog dialog;
	
	ProgressDialogRunner(ProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		while(AndroidAsync.dialog == dialog && !AndroidAsync.queue.isEmpty()) {
			
			AndroidAsync.QueuedTask qTask = AndroidAsync.queue.poll();
			qTask.task.run();
			
			synchronized(AndroidAsync.lock) {
				AndroidAsync.handler.sendEmptyMessage(0);
				try {
					AndroidAsync.lock.wait();
				} catch(InterruptedException ex) {}
			}
		}
	}
}
