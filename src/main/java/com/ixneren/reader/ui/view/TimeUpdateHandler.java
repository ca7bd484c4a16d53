/*
 * On any message, whatever its code, reads the current time string from UpdateTimeService, shows
 * it in the service's time view and writes it to the debug log. Built with the no-argument Handler
 * constructor, it runs on the looper of the thread that creates it.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Message;

import com.ixneren.readerapi.utils.LogUtils;

class TimeUpdateHandler extends Handler {

    final UpdateTimeService service;

    TimeUpdateHandler(UpdateTimeService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String time = this.service.getCurrentTime();
        this.service.timeView.setCurTime(time);
        LogUtils.d(this.service, "resfhTimeHandler time = " + time);
    }

}
