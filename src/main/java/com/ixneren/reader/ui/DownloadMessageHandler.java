package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.ixneren.reader.util.MessageCenter;

class DownloadMessageHandler extends Handler {

    final EarnIntegralDownloadFragment fragment;

    DownloadMessageHandler(EarnIntegralDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Only what value 1027 is handled. The adapter is notified before adapter.setItems receives the
        // items, and a null items list skips that call.
        if (msg.what == MessageCenter.MSG_CODE_1027) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
                if (fragment.items != null) {
                    fragment.adapter.setItems(fragment.items);
                }
            }
        }
    }
}
