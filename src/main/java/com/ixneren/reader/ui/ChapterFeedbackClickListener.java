/*
 * Click handler in ChapterContentActivity. When the device is online it asks the content view to
 * refresh book data and sends a log item carrying the book id; when offline it only shows a
 * network-error toast.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.AndroidUtils;

class ChapterFeedbackClickListener implements android.view.View.OnClickListener {
    final ChapterContentActivity activity;

    ChapterFeedbackClickListener(ChapterContentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AndroidUtils.isOnline(activity)) {
            activity.contentView.refreshBookData();
            LogItem logItem = new LogItem();
            logItem.setDid(activity.bookId);
            logItem.setPft("2001");
            logItem.setPfp("1-43");
            LogReporter.getInstance().sendLog(logItem);
        } else {
            Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
