/*
 * Reports the outcome of the birthday update request with a toast. It reaches the context and web
 * controller through the task, then its listener, then the dialog.
 */
package com.ixneren.reader.ui.dialog;

import android.widget.Toast;

import com.ixneren.readerapi.entity.BirthBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;

class BirthdaySubmitCallback implements ResultCallback<BirthBean> {
    final BirthdaySubmitTask task;

    BirthdaySubmitCallback(BirthdaySubmitTask task) {
        this.task = task;
    }

    @Override
    public void onResult(BirthBean birthBean, RequestDataException exception) {
        if (exception == null) {
            // Success needs no exception, a non-null bean and code 0. Every other outcome shows
            // the same failure text, and only success reloads the page, and only when a controller
            // is set.
            if (birthBean == null || birthBean.getCode() != 0) {
                Toast.makeText(task.listener.dialog.context, "修改失败，请重新再试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(task.listener.dialog.context, "修改成功", Toast.LENGTH_SHORT).show();
                if (task.listener.dialog.webController != null) {
                    task.listener.dialog.webController.reloadPage();
                }
            }
        } else {
            Toast.makeText(task.listener.dialog.context, "修改失败，请重新再试", Toast.LENGTH_SHORT).show();
        }
    }
}
