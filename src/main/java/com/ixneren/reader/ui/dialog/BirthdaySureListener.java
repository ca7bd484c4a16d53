/*
 * Handles the confirm button: closes the dialog, formats the picked date and, when online, posts
 * the submit task to the main looper; offline it only shows the failure toast.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;

class BirthdaySureListener implements View.OnClickListener {
    final BirthdayDialog dialog;

    BirthdaySureListener(BirthdayDialog birthdayDialog) {
        dialog = birthdayDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
        // pickedMonth is zero-based, so one is added, and single-digit months and days are
        // zero-padded: year 1990, month 4, day 7 becomes "1990-05-07".
        int month = dialog.pickedMonth + 1;
        StringBuilder builder = new StringBuilder().append(dialog.pickedYear).append("-")
                .append((month < 10 ? "0" + month : "" + month)).append("-")
                .append((dialog.pickedDay < 10 ? "0" + dialog.pickedDay : "" + dialog.pickedDay));

        LogUtils.log(this, "android  select birthday date:" + builder.toString());

        if (AndroidUtils.isOnline(dialog.context)) {
            new Handler(Looper.getMainLooper()).post(new BirthdaySubmitTask(this, builder));
        } else {
            Toast.makeText(dialog.context, "修改失败，请重新再试", Toast.LENGTH_SHORT).show();
        }

    }
}
