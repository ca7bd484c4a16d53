/*
 * Handler for EarnIntegralFeedsFragment that refreshes the fragment's adapter when a message with
 * code MSG_CODE_1027 arrives; other messages and a null adapter are ignored.
 */
package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.ixneren.reader.util.MessageCenter;

class FeedsMessageHandler extends Handler {

    final EarnIntegralFeedsFragment fragment;

    FeedsMessageHandler(EarnIntegralFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == MessageCenter.MSG_CODE_1027) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
