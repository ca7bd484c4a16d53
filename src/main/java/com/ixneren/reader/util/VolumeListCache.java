/*
 * Supplies chapter directories (lists of volumes) per book id through one lazily created shared
 * instance. Lists come from a static map of soft references, from each book's dir.ski file, from
 * bundled assets or from the server. loadInBackground is the asynchronous path through
 * BookDirLoadTask and DirRequestCallback, with results posted to registered ChapterListener
 * objects on a main-looper Handler. readChapterList, getChapterList and fetchChapterListFromServer
 * return lists directly to the caller instead.
 */
package com.ixneren.reader.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.NetErrorException;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.formats.txt.ChapterParser;
import org.json.JSONException;

public class VolumeListCache {
    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized VolumeListCache getInstance() {
        if (instance == null) {
            instance = new VolumeListCache();
        }
        return instance;
    }

    private static VolumeListCache instance;

    public interface ChapterListener {

        public void onChaptersLoaded(String BookId, List<Volume> chapters);

        public void onChaptersError(String BookId);
    }

    /**
     * The garbage collector may clear soft references under memory pressure, so every reader
     * checks ref.get() for null before using an entry.
     */
    static HashMap<String, SoftReference<VolumeListBean>> volumeCache = new HashMap<>();
    List<ChapterListener> listeners = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The task is posted rather than run inline, so this returns before anything is read. The
     * listener stays registered afterwards until removeListener is called.
     */
    public void loadInBackground(ShelfBook book, ChapterListener listener) {
        addListener(listener);
        handler.post(new BookDirLoadTask(this, book));
    }

    /**
     * Reports the cached list first if it is still alive. It then builds one volume named after
     * the book, holding the chapters that a ChapterParser keyed by the book id's hash code loads,
     * reports that volume as well and replaces the cache entry with it.
     */
    public void loadBookDir(ShelfBook book) {
        if (volumeCache.containsKey(book.getBookId())) {
            SoftReference<VolumeListBean> ref = volumeCache.get(book.getBookId());
            if (ref != null && ref.get() != null) {
                VolumeListBean data = ref.get();
                notifyChaptersLoaded(book.getBookId(), data.getList());
            }
        }
        ChapterParser parser = new ChapterParser(book.getBookId().hashCode());
        Volume volume = new Volume();
        volume.setVolumeName(book.getBookName());
        volume.setChapters(parser.loadDir());
        List<Volume> data = new ArrayList<>();
        data.clear();
        data.add(volume);
        if (data != null && !data.isEmpty()) {
            notifyChaptersLoaded(book.getBookId(), data);
        }
        VolumeListBean bean = new VolumeListBean();
        bean.setList(data);
        volumeCache.put(book.getBookId(), new SoftReference<VolumeListBean>(bean));
    }

    /**
     * 从缓存或文件读取章节列表
     */
    public List<Volume> readChapterList(String bookId) {
        // Memory is used only when the soft reference is alive and its list is non-empty;
        // otherwise the method falls through to the file.
        if (volumeCache != null && volumeCache.containsKey(bookId)) {
            SoftReference<VolumeListBean> ref = volumeCache.get(bookId);
            if (ref != null && ref.get() != null) {
                VolumeListBean dirBean = ref.get();
                if (dirBean != null) {
                    List<Volume> list = dirBean.getList();
                    if (list != null && !list.isEmpty()) {
                        return list;
                    }
                }
            }
        }
        String dirFile = ReaderConfig.BOOK_DIR + "/" + bookId + "/dir.ski";
        boolean exists = FileUtils.fileExists(dirFile);
        if (!exists && GlobalApp.getInstance().hasGroup(bookId)) {// 预置的书籍
            exists = FileUtils.copyFromAssets(GlobalApp.getInstance(), "book_data/" + bookId,
                    ReaderConfig.BOOK_DIR + "/" + bookId, "dir.ski");
        }
        if (exists) {
            try {
                String content = FileUtils.readString(dirFile, "utf-8");

                // Bundled-group books are parsed with JsonParser.parseVolumes and returned without
                // caching. Other books go through VolumeListBean.parseJson and are cached when a
                // list is present.
                if (GlobalApp.getInstance().hasGroup(bookId) && !TextUtils.isEmpty(content)) {
                    return JsonParser.parseVolumes(content);
                }

                if (!TextUtils.isEmpty(content)) {
                    VolumeListBean bean = new VolumeListBean().parseJson(content);
                    if (bean != null && bean.getList() != null) {
                        volumeCache.put(bookId, new SoftReference<VolumeListBean>(bean));
                        return bean.getList();
                    }
                }
            } catch (ErrorMsgException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached when the file is missing, its content is empty, parsing throws, or the bean has
        // no list.
        return null;
    }

    /**
     * Starts the asynchronous request whose DirRequestCallback caches, saves and reports the
     * result. The return value is always null, so the list arrives only through listeners.
     */
    public List<Volume> fetchChapterList(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            new RequestService().getVolumeList(bookId, new DirRequestCallback(this, bookId));
        }
        return null;
    }

    public List<Volume> getChapterList(String bookId) {
        List<Volume> data;
        GlobalApp.getInstance();
        ShelfBook book = GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookDao().findByBookId(bookId);
        // A missing book or a null isRed takes the local path. Only an isRed of 0 forces the
        // server fetch, after setting the flag to 1 on this object and passing the book to
        // BookshelfManager.removeBook.
        if (book != null && book.getIsRed() != null && book.getIsRed() == 0) {//红包书需要连接网络获取目录
            book.setIsRed(1);
            BookshelfManager.getInstance().removeBook(book);
            data = fetchChapterListFromServer(bookId);
        } else {
            data = readChapterList(bookId);
            // A null or empty local list falls back to the server fetch, whose result is returned
            // directly to the caller.
            if (data == null || data.isEmpty()) {
                data = fetchChapterListFromServer(bookId);
            }
        }
        return data;
    }

    /**
     * Returns null for an empty id, when offline, or when fetchVolumes throws. Nothing fetched
     * here is cached or written to disk.
     */
    public List<Volume> fetchChapterListFromServer(String bookId) {
        List<Volume> ret = null;
        if (!TextUtils.isEmpty(bookId)) {
            GlobalApp app = GlobalApp.getInstance();
            try {
                if (AndroidUtils.isOnline(GlobalApp.getInstance())) {
                    ContentService service = new ContentService(app);
                    ret = service.fetchVolumes(bookId);
                }
            } catch (NetErrorException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Posting to the handler delivers callbacks on the main thread, whichever thread calls this
     * method.
     */
    public void notifyChaptersLoaded(String bookId, List<Volume> chapters) {
        handler.post(new ListenersLoadedNotifier(this, bookId, chapters));
    }

    public void notifyChaptersError(String bookId) {
        handler.post(new ListenersErrorNotifier(this, bookId));
    }


    /**
     * Duplicates are ignored, so a listener registered twice still gets only one callback per
     * notification.
     */
    public void addListener(ChapterListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ChapterListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Writes the JSON to a .tmp sibling first and then renames it onto dir.ski, the path that
     * readChapterList and BookDirLoadTask read.
     */
    void saveDirFile(String bookId, String json) {
        try {
            String path = ReaderConfig.BOOK_DIR + "/" + bookId + "/dir.ski";
            String temp = path + ".tmp";
            FileUtils.writeFile(temp, json.getBytes("utf-8"));
            FileUtils.renameFile(temp, path);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
