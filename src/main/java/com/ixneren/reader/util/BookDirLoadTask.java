/*
 * Loads a book's chapter directory for VolumeListCache and reports it through the manager's
 * notifyChaptersLoaded. For IxneRen books it may report a local list first and then ask the server
 * for a fresh one, whose callback reports again. Txt books are handed to loadBookDir, and other
 * types do nothing. The task is posted to the main-looper handler, so its file reads and parsing
 * run on the main thread.
 */
package com.ixneren.reader.util;

import android.widget.Toast;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONException;

class BookDirLoadTask implements Runnable {

    final ShelfBook book;
    final VolumeListCache manager;

    BookDirLoadTask(VolumeListCache manager, ShelfBook book) {
        this.manager = manager;
        this.book = book;
    }

    @Override
    public void run() {

        // For IxneRen books, any local list is reported first (memory, else file), then a
        // refresh is requested from the server.
        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {

            // Directory files live at BOOK_DIR/<bookId>/dir.ski, the same path that
            // readChapterList reads and saveDirFile writes.
            final String dirfile = ReaderConfig.BOOK_DIR + "/" + book.getBookId() + "/dir.ski";
            boolean exists = FileUtils.fileExists(dirfile);
            // For a bundled book whose file is missing, the file is first copied from assets, and
            // exists then reflects whether that copy succeeded.
            if (!exists && GlobalApp.getInstance().hasGroup(book.getBookId())) {// 预置的书籍
                exists = FileUtils.copyFromAssets(GlobalApp.getInstance(), "book_data/" + book.getBookId(),
                        ReaderConfig.BOOK_DIR + "/" + book.getBookId(), "dir.ski");
            }
            // 从内存加载
            boolean loaded = false;
            if (VolumeListCache.volumeCache.containsKey(book.getBookId())) {
                SoftReference<VolumeListBean> ref = VolumeListCache.volumeCache.get(book.getBookId());
                if (ref != null && ref.get() != null) {
                    VolumeListBean data = ref.get();
                    manager.notifyChaptersLoaded(book.getBookId(), data.getList());
                    loaded = true;
                }
            }
            // The file is parsed only when memory held no live list, so one run sends at most one
            // local notification before the server result arrives.
            if (!loaded && exists) {
                try {
                    String content = FileUtils.readString(dirfile, "utf-8");

                    List<Volume> data = JsonParser.parseVolumes(content);
                    // A null or empty parse result sends nothing, and parse errors are printed; in
                    // both cases the task still goes on to the online check and server request.
                    if (data != null && !data.isEmpty()) {
                        manager.notifyChaptersLoaded(book.getBookId(), data);
                    }
                } catch (ErrorMsgException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (AndroidUtils.isOnline(GlobalApp.getInstance())) {
                manager.fetchChapterList(book.getBookId());
            } else {
                Toast.makeText(GlobalApp.getInstance(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            manager.loadBookDir(book);
        }
    }
}
