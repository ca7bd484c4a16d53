/*
 * Drains AndroidBgAsync's queue while this owner stays current. After each task it messages the
 * handler and waits on the lock until the handler's notify releases it.
 */
package com.ixneren.readerapi.utils;

final class BgTaskRunner implements Runnable {
	final Object owner;
	
	BgTaskRunner(Object owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		while(AndroidBgAsync.currentOwner == owner && !AndroidBgAsync.queue.isEmpty()) {
			AndroidBgAsync.BgQueuedTask qTask = AndroidBgAsync.queue.poll();
			
			qTask.task.run();
			
			synchronized(AndroidBgAsync.lock) {
				AndroidBgAsync.handler.sendEmptyMessage(0);
				try {
					AndroidBgAsync.lock.wait();
				} catch(InterruptedException ex) {}
			}
		}
	}
}
