package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.util.MessageCenter;

/**
 * Redraws the shelf while a book downloads (516) and when it ends (517): each cell reads its
 * book's progress (FrameActivity.fetchDownloadState) as it is drawn. The shelf ad (1031) goes to
 * BookshelfManager, which makes it the first shelf item.
 */
class ShelfProgressHandler extends Handler {

    final BookShelfFragment fragment;

    ShelfProgressHandler(BookShelfFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == MessageCenter.MSG_CODE_516 || msg.what == MessageCenter.MSG_CODE_517) && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        } else if (msg.what == MessageCenter.MSG_CODE_1031) {
            BookshelfManager.getInstance().handleAdvertisement(msg.obj);
        }
    }
}
