/*
 * Handles both buttons of the sheet from DialogHelper.showExitDialog. btn_no calls
 * setCollapsed(false) and dismisses the sheet. btn_yes calls setCollapsed(true), finishes the
 * activity and sends a log item. Other ids are ignored.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;

final class ExitConfirmListener2 implements android.view.View.OnClickListener {
    final Context context;
    final Dialog dialog;

    ExitConfirmListener2(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The cast runs before the switch, so every click needs a context that implements
        // PageModeCallback and is also an Activity.
        PageModeCallback pm = (PageModeCallback) context;
        switch (v.getId()) {
            case R.id.btn_no:
                pm.setCollapsed(false);
                dialog.dismiss();
                return;
            case R.id.btn_yes:
                pm.setCollapsed(true);
                ((Activity) context).finish();
                LogItem item = new LogItem();
                item.setPft("2003");
                item.setPfp("3-7");
                LogReporter.getInstance().sendLog(item);
                return;
            default:
                return;
        }
    }
}
