package com.ixneren.reader.util;

import android.widget.Toast;

import com.ixneren.readerapi.entity.BirthBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;

class BirthUpdateCallback implements ResultCallback<BirthBean> {
    final BirthUpdateRunnable runnable;
    BirthUpdateCallback(BirthUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(BirthBean birthBean, RequestDataException e) {
        // Only code 0 with no error counts as success. Failures show a toast. On success the page
        // reloads to show the new date.
        if(e == null && birthBean != null && birthBean.getCode() == 0){
            Toast.makeText(runnable.context, "修改成功", Toast.LENGTH_SHORT).show();
            if (runnable.loadDataController != null) {
                runnable.loadDataController.reloadPage();
            }
        }else{
            Toast.makeText(runnable.context, "修改失败，请重新再试", Toast.LENGTH_SHORT).show();
        }
    }
}
