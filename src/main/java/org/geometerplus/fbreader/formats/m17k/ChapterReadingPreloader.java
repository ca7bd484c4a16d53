package org.geometerplus.fbreader.formats.m17k;

import android.app.Activity;
import android.content.Context;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * The texts of the open book's last read chapters, one row per paragraph, by chapter id; and the
 * download of the chapters that come next, so that they are on the device when the reader gets
 * there. Chapter ids are only unique within a book (a TXT book's run "0", "1", ...), so the cache
 * is emptied when another book is opened.
 */
public final class ChapterReadingPreloader {
    private static final int CACHE_SIZE = 5;

    private static ChapterReadingPreloader ourInstance;

    public static synchronized ChapterReadingPreloader Instance() {
        if (ourInstance == null) {
            ourInstance = new ChapterReadingPreloader();
        }
        return ourInstance;
    }

    /** Access order, so the least recently read chapter is dropped first. */
    private final Map<String, char[][]> myCache = new LinkedHashMap<String, char[][]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, char[][]> eldest) {
            return size() > CACHE_SIZE;
        }
    };
    private String myBookPath;

    private ChapterReadingPreloader() {
    }

    /** The paragraphs of the chapter, or null when it is not in memory. */
    public synchronized char[][] getChapterContentByChapterId(String chapterId) {
        checkBook();
        return myCache.get(chapterId);
    }

    /** Keeps the chapter text unless the chapter is already in memory. */
    public void putChapterContentToCache(String chapterId, String content) {
        putChapterContentToCache(chapterId, content, false);
    }

    /** Keeps the chapter text; replace puts it in place of the one in memory. */
    public synchronized void putChapterContentToCache(String chapterId, String content, boolean replace) {
        checkBook();
        if (content != null && (replace || !myCache.containsKey(chapterId))) {
            myCache.put(chapterId, toParagraphs(content));
        }
    }

    /** Downloads the chapters that are not on the device yet, one after another, off the UI thread. */
    public void loadChapter(final List<Chapter> chapters) {
        final Activity activity = FBReaderApp.Instance().getAppContext();
        if (chapters == null || chapters.isEmpty() || activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final List<Chapter> list = new ArrayList<Chapter>(chapters);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Chapter chapter : list) {
                    if (Chapter.hasDownload(chapter.getBookId(), chapter.getId())) {
                        continue;
                    }
                    try {
                        new ContentService(context).downloadChapter(chapter.getBookId(), chapter.getId());
                    } catch (Exception e) {
                        LogUtils.log(ChapterReadingPreloader.this, "preload " + chapter.getId() + " failed: " + e);
                    }
                }
            }
        }, "ChapterPreloader").start();
    }

    /** Empties the cache when the reader has opened another book. */
    private void checkBook() {
        final FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();
        final BookModel model = app != null ? app.Model : null;
        if (model != null && model.Book != null && model.Book.File != null) {
            final String path = model.Book.File.getPath();
            if (!path.equals(myBookPath)) {
                myCache.clear();
                myBookPath = path;
            }
        }
    }

    /** One row per non-empty line, without the line's leading and trailing (also full-width) spaces. */
    static char[][] toParagraphs(String content) {
        final List<char[]> rows = new ArrayList<char[]>();
        for (String line : content.split("\r\n|\r|\n")) {
            final String text = line.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
            if (text.length() > 0) {
                rows.add(text.toCharArray());
            }
        }
        return rows.toArray(new char[rows.size()][]);
    }
}
