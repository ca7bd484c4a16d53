package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.utils.AndroidUtils;

/**
 * The action button of a row in the download manager: its text says what a tap does for the
 * item's state (download, pause, resume, install).
 */
public class DownloadState extends TextView {

    public DownloadState(Context context) {
        super(context);
    }

    public DownloadState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownItemData(DownloadItem item) {
        if (item.isFinished()) {
            setText(AndroidUtils.isPackageInstalled(getContext(), item.getPackageName()) ? "已安装" : "安装");
        } else if (item.isDownloading()) {
            long percent = item.getSize() > 0 ? item.getDownloaded() * 100 / item.getSize() : 0;
            setText("暂停 " + percent + "%");
        } else if (item.isWaiting()) {
            setText("等待");
        } else if (item.isPaused()) {
            setText("继续");
        } else if (item.isFailed()) {
            setText("重试");
        } else {
            setText("下载");
        }
    }
}
