/*
 * Handles the two buttons of a cache-clearing confirmation. The no button only closes the dialog.
 * The yes button closes it, starts DialogHelper.ClearDataTask on the ReaderConfig.FREE_BOOK_DIR
 * directory, then calls delete on that directory.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.readerapi.config.ReaderConfig;

import java.io.File;

final class DeleteCacheClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;
    DeleteCacheClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dialog.dismiss();
                break;

            case R.id.btn_yes:
                File dir = new File(ReaderConfig.FREE_BOOK_DIR);
                dialog.dismiss();
                DialogHelper.ClearDataTask clearDataTask = new DialogHelper.ClearDataTask(
                        dir, context);
                clearDataTask.execute("");
                dir.delete();
                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
