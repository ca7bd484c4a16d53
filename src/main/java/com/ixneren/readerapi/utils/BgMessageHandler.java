/*
 * Runs on the handler's thread after each background task. It clears AndroidBgAsync's owner once
 * the queue is empty, then wakes the waiting BgTaskRunner.
 */
package com.ixneren.readerapi.utils;

import android.os.Handler;
import android.os.Message;

final class BgMessageHandler extends Handler {
	@Override 
	public void handleMessage(Message msg) {
		try{
			synchronized(AndroidBgAsync.lock) {
				if(AndroidBgAsync.queue.isEmpty()) {
					AndroidBgAsync.currentOwner = null;
				}
				else {						
					LogUtils.d(AndroidAsync.class, "wait() message="+AndroidBgAsync.queue.peek().message);
				}
				AndroidBgAsync.lock.notify();
			}
		}catch(Exception ex){}
	}
};
