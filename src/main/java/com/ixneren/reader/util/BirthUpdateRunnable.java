/*
 * Sends the picked birth date, read from the builder's current text, with the current user id to
 * the server's birth request; BirthUpdateCallback then shows a toast with the result and reloads
 * the page on success.
 */
package com.ixneren.reader.util;

import android.content.Context;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.WebViewController;

final class BirthUpdateRunnable implements Runnable {
    final StringBuilder dateBuilder;
    final Context context;
    final WebViewController loadDataController;
    BirthUpdateRunnable(StringBuilder strBuilder,Context context,WebViewController loadDataController){
        dateBuilder = strBuilder;
        this.context = context;
        this.loadDataController = loadDataController;
    }

    @Override
    public void run() {
        DatePickerHelper.requestClient.getBirth(""+GlobalApp.getInstance().getUserId(), dateBuilder.toString(), new BirthUpdateCallback(this));
    }
}
