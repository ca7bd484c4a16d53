/*
 * Checks whether a shelf book still has chapters to download and, if so, starts the download.
 * Before the background step it shows a cancelable loading dialog. The background step loads the
 * book's volume list from VolumeListCache. Afterwards it flattens every volume's chapters into one
 * list and compares that count with the book's existing file count minus one. A mismatch hands the
 * book to DownloadStarter; a match shows a "download finished" toast.
 */
package com.ixneren.readerapi.content;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixneren.reader.ui.DialogHelper;
import com.ixneren.reader.ui.util.DownloadStarter;
import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织下载内容
 */
public class BookDownloader extends AsyncTask {

    private final String tag = BookDownloader.class.getSimpleName();
    //用于下载
    private ShelfBook book = new ShelfBook();
    private Dialog dialog = null;
    //真实章节
    private List<Chapter> chapters = new ArrayList<Chapter>();
    private Context context;
    private boolean autoDownload = false;

    public BookDownloader(Context context, ShelfBook book, boolean autoDownload) {
        this.book = book;
        this.context = context;
        this.autoDownload = autoDownload;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here, before the background step, so onPostExecute can always
        // cancel it.
        dialog = new DialogHelper().createLoadingDialog(context, "正在准备下载资源");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return VolumeListCache.getInstance().getChapterList(book.getBookId());
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        dialog.cancel();
        // The list is cleared before it is refilled, so a null or empty volume list leaves zero
        // chapters.
        chapters.clear();
        if (o != null) {
            List<Volume> vList = (List<Volume>) o;
            if (!vList.isEmpty()) {
                for (Volume v : vList) {
                    chapters.addAll(v.getChapters());
                }
            }
        }

        LogUtils.d(tag, "need Download Chapter count:" + chapters.size() + "，already exist file count：" + (FileUtils.countExistingFiles(book.getBookId()) - 1));
        // Any difference in either direction starts a download. For example, 120 chapters and 121
        // existing files give 120 == 121 - 1, so only the toast appears.
        if (chapters.size() != FileUtils.countExistingFiles(book.getBookId()) - 1) {
            if (autoDownload) {
                // The popup depends on autoDownload, but the download at the next line starts
                // either way.
                new DialogHelper().showDownloadPopup(context, book);
            }
            new DownloadStarter().startDownload(book);
        } else {
            Toast.makeText(context, "本书已下载完成", Toast.LENGTH_LONG).show();
        }
    }

}
