/*
 * Creates each thread for DownloadManager2's single-thread executor, named for downloading and set
 * one step below normal priority.
 */
package com.ixneren.reader.util;

import java.util.concurrent.ThreadFactory;

class DownloadThreadFactory implements ThreadFactory {
  
  final DownloadManager2 owner;
  
  DownloadThreadFactory(DownloadManager2 owner) {
    super();
    this.owner = owner;
  }
  
  @Override
  public Thread newThread(Runnable r) {
    Thread t = new Thread(r, "DownloadingManager#downloading");
    t.setPriority(Thread.NORM_PRIORITY - 1);
    return t;
  }
  
}
