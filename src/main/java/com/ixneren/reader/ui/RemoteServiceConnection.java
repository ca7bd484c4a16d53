/*
 * Connects FrameActivity to the chapter download service. On connect, the binder is cast to
 * ChapterDownloadBinder and its service is stored in mRemoteService. On disconnect, the field is
 * cleared, so code that reads it must allow null.
 */
package com.ixneren.reader.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixneren.readerapi.content.ChapterDownloadManager;

class RemoteServiceConnection implements ServiceConnection {

    final FrameActivity activity;

    RemoteServiceConnection(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1) {
        activity.mRemoteService = ((ChapterDownloadManager.ChapterDownloadBinder) arg1).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        activity.mRemoteService = null;
    }

}
