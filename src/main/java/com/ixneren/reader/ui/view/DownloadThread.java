package com.ixneren.reader.ui.view;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

/**
 * ApkDownloader 的下载线程：把地址下载到存储卡根目录（下载完后 openFile 从那里打开），出错时发 -1 和错误信息
 */
class DownloadThread extends Thread {

    final ApkDownloader downloader;

    DownloadThread(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        try {
            downloader.download(downloader.fileName, downloader.savePath);
        } catch (Exception e) {
            Message msg = downloader.handler.obtainMessage(-1);
            Bundle data = new Bundle();
            data.putString("error", e.getMessage());
            msg.setData(data);
            downloader.handler.sendMessage(msg);
        }
    }
}
