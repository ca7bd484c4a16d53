/*
 * Fetches a file from a URL, writes it under a directory prefix, reports progress through a
 * handler and then starts a view intent that asks Android to open it as a package archive. The
 * constructor hands this object to a DownloadThread and starts it at once, so every field it needs
 * must already be set. download replaces fileName and updates totalSize and downloadedSize, which
 * DownloadProgressHandler reads when it handles each message. Progress codes go out in order: 0
 * before the copy, 1 after each chunk and 2 after the output file is closed.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkDownloader {
    String savePath;
    /**
     * 保存文件的文件名
     */
    String fileName;
    /**
     * 文件总大小
     */
    int totalSize = 0;
    /**
     * 当前文件读取大小
     */
    int downloadedSize = 0;

    /**
     * The handler is created while the fields are initialised, so it binds to the looper of the
     * thread that constructs the downloader, and its messages run on that thread.
     */
    Handler handler = new DownloadProgressHandler(this);

    Context context;

    /**
     * The fileName given here is replaced by download, which takes the last segment of the URL
     * path.
     */
    public ApkDownloader(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        start();
    }

    /**
     * 执行下载操作
     */
    public void start() {
        new DownloadThread(this).start();
    }

    /**
     * 具体文件下载逻辑（使用URLConnection）
     * @param path 文件下载路径
     * @param filePath 文件保存路径
     * @throws IOException 下载异常抛出
     */
    public void download(String path, String filePath) throws IOException {
        // Example: a path ending in /dir/app.apk gives app.apk; a path ending in a slash gives an
        // empty name.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        this.fileName = fileName;
        URL url = new URL(path);
        URLConnection con = url.openConnection();
        con.connect();
        InputStream fis = con.getInputStream();
        try {
        // getContentLength returns -1 when the length is unknown, so such responses are rejected
        // along with empty ones; the exception still passes through the finally block that closes
        // the input stream.
        totalSize = con.getContentLength();
        if (totalSize <= 0) {
            throw new RuntimeException("文件不存在");
        }
        if (fis == null) {
            throw new RuntimeException("stream is null");
        }
        // filePath is joined to the name with no separator added, so it must already end with one.
        FileOutputStream fos = new FileOutputStream(filePath + fileName);
        try {
        byte[] buf = new byte[1024];
        downloadedSize = 0;
        // Each sendProgress call builds a new Message, so with a 1024-byte buffer a 1 MB file
        // posts about 1024 progress messages.
        sendProgress(0);
        int numread;
        while ((numread = fis.read(buf)) != -1) {
            fos.write(buf, 0, numread);
            downloadedSize += numread;
            sendProgress(1);
        }
        } finally {
            // The output is closed before code 2 is sent, so the file is complete by the time
            // completion is reported.
            fos.close();
        }
        sendProgress(2);
        } finally {
        try {
            // 关闭数据流
            if (fis != null)
                fis.close();
        } catch (Exception ex) {
            Log.e("tag", "error: " + ex.getLocalizedMessage(), ex);
        }
        }
        //下载完后，自动打开文件
        File file = new File("/sdcard/" + fileName);
        openFile(file);
    }

    /**
     * 自动打开文件
     * @param file 文件
     */
    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a context that is not an Activity; without it such a
        // call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), file.getName())),
                "application/vnd.android.package-archive");
        // 跳转
        context.startActivity(intent);
    }

    /**
     * MESSAGE TYPE 0：开始下载 1：更新进度 2：下载完成 -1：出错
     * @param what 更新类型
     */
    private void sendProgress(int what) {
        // what carries the code alone; no data bundle is attached here.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }
}
