package com.ixneren.reader.ui.view;

import android.os.Message;

import com.ixneren.reader.util.MessageCenter;

/**
 * Runs after the ad's show time has passed.
 */
class AdvertisementHider implements Runnable {
    final AdvertisementShower showTask;

    AdvertisementHider(AdvertisementShower showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        // Message 825 is sent only while the spread view is not yet marked loaded; a tapped ad
        // (loaded) is marked finished instead, so the splash goes on when the user comes back.
        if (!showTask.spreadView.loaded) {
            Message message = new Message();
            message.what = MessageCenter.MSG_CODE_825;
            MessageCenter.dispatchMessage(message);
        } else if (showTask.spreadView.callback != null) {
            showTask.spreadView.callback.onReady();
        }
    }
}
