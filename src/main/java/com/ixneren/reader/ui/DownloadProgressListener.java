/*
 * Handler that updates a download progress dialog from MessageCenter message codes. One code fills
 * the bar to 100 and closes the dialog. Another recomputes the percentage from the book's current
 * DownloadState and shows it in both the progress bar and the text view.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.entity.ShelfBook;

class DownloadProgressListener extends Handler {
    final DialogHelper owner;
    final ProgressBar progressBar;
    final Context context;
    final Dialog dialog;
    final ShelfBook shelfBook;
    final TextView textView;
    DownloadProgressListener(DialogHelper owner, ProgressBar progressBar,
                             Context context, Dialog dialog, ShelfBook shelfBook, TextView textView) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.context = context;
        this.dialog = dialog;
        this.shelfBook = shelfBook;
        this.textView = textView;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MessageCenter.MSG_CODE_515) {

        } else if (msg.what == MessageCenter.MSG_CODE_517) {
            progressBar.setProgress(100);
            // The context is cast to Activity, so it must be one; the dismiss is skipped while
            // that activity is finishing.
            if (((Activity) context).isFinishing()) {

            } else {
                dialog.dismiss();
            }
        } else if (msg.what == MessageCenter.MSG_CODE_516) {
            int process = 0;
            // The state is looked up by book id on every progress message; when it is null, the
            // bar and text stay as they were.
            DownloadState ds = FrameActivity.fetchDownloadState(shelfBook
                    .getBookId());
            if (ds != null) {
                // Multiplying before dividing keeps integer precision: process 37 of max 200 gives
                // 3700 / 200 = 18, whereas 37 / 200 * 100 would give 0.
                process = (ds.getProcess() * 100) / ds.getMax();
                progressBar.setVisibility(View.VISIBLE);
                // Max is set to 100 each time because the bar shows a percentage, not raw process
                // units.
                progressBar.setMax(100);
                progressBar.setProgress(process);
                textView.setText(process + "%");
            }
        }
    }
}
