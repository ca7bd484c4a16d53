/*
 * Handles the points check made before a book is downloaded. Code 0 opens the returned URL in a
 * web dialog over the reading activity; any other answer downloads the current book instead.
 * MenuController.onDownloadClick creates it for each download request.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.readerapi.content.BookDownloader;
import com.ixneren.readerapi.entity.IntegralBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

/**
 * 积分请求回调
 *
 */
class BookStatusCallback implements ResultCallback<IntegralBean> {
    final ReadActivity activity;

    BookStatusCallback(final ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(IntegralBean bean, RequestDataException ex) {
        // When the request raised an exception, nothing happens: no dialog and no download.
        if (ex == null) {
            if (bean != null && (bean.getCode() == 0)) {
                //获取对应URL，显示Web页面
                LogUtils.d("zx", "返回的Url：" + bean.getUrl());
                // A code 0 answer with an empty or null url shows nothing and downloads nothing.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    DialogHelper helper = new DialogHelper();
                    helper.showWebDialog(activity, bean.getUrl(), null);
                }
            } else {
                //请求失败则开始下载当前书籍
                BookDownloader downloader = new BookDownloader(activity, activity.getCurrentShelfBook(), false);
                downloader.execute("");
            }
        }
    }
}
