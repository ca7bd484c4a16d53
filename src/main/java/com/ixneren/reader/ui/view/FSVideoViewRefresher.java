/*
 * Runnable wrapper that calls the video view's refresh each time it runs.
 */
package com.ixneren.reader.ui.view;

class FSVideoViewRefresher implements Runnable {
    final FSVideoView videoView;

    FSVideoViewRefresher(FSVideoView videoView) {
        this.videoView = videoView;
    }

    public void run() {
        videoView.refresh();
    }
}
