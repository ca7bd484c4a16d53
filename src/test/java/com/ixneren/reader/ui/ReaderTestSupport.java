package com.ixneren.reader.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.codec.Base64Codec;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.formats.m17k.ChapterReadingPreloader;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.robolectric.shadows.ShadowDialog;

/** What the reader tests share: the book on the device, the intent, waiting, drawing and tapping. */
final class ReaderTestSupport {
    private ReaderTestSupport() {
    }

    /**
     * The engine's singletons and the book folder (a static path) outlive a Robolectric test; its
     * database file does not.
     */
    static void resetEngine() throws Exception {
        FileUtils.deleteFile(ReaderConfig.FREE_BOOK_DIR);
        clear(ZLApplication.class, "ourInstance");
        clear(ZLAndroidLibrary.class, "ourInstance");
        clear(SQLiteBooksDatabase.class, "ourInstance");
        clear(ChapterReadingPreloader.class, "ourInstance");
        clear(VolumeListCache.class, "instance");
        Field cache = VolumeListCache.class.getDeclaredField("volumeCache");
        cache.setAccessible(true);
        ((HashMap<?, ?>) cache.get(null)).clear();
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    static void copy(File from, File to) throws IOException {
        for (File f : from.listFiles()) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                target.mkdirs();
                copy(f, target);
            } else {
                Files.copy(f.toPath(), target.toPath());
            }
        }
    }

    /** A chapter on the device, in the format the server delivers and ChapterReader decodes. */
    static void putOnDevice(String bookId, String chapterId, String text) throws IOException {
        FileUtils.writeFile(Chapter.getSaveFilePlainTextPath(bookId, chapterId),
                Base64Codec.encode(new String(text.getBytes(StandardCharsets.UTF_8), "ISO-8859-1")));
    }

    static String serverText(File data, String bookId, String chapterId) throws IOException {
        return new String(Files.readAllBytes(new File(data, "chapters/" + bookId + "/" + chapterId + ".txt").toPath()),
                StandardCharsets.UTF_8);
    }

    /** A chapter of short numbered lines, long enough to fill several pages. */
    static String longChapter(int lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= lines; i++) {
            text.append("第").append(i).append("段：雨一直下。\n");
        }
        return text.toString();
    }

    static ShelfBook shelfBook(String bookId, String name) {
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        book.setBookName(name);
        book.setCustomBookType(IBook.BookType.Type_IxneRen);
        return book;
    }

    /** The intent as BookOpenTransition (shelf), ChapterItemClickListener (chapter) and BookmarkListView send it. */
    static Intent readIntent(ShelfBook book, SOURCE_TYPE source, String chapterId, Bookmark bookmark) {
        ReadIntent readIntent = new ReadIntent();
        readIntent.setChapterId(chapterId);
        readIntent.setSourceType(source);
        readIntent.setShelfBook(book);
        readIntent.setStartPosition(bookmark);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChapterIntent", readIntent);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the reader");
            }
            Thread.sleep(20);
        }
    }

    static FBReaderApp app() {
        return (FBReaderApp) FBReaderApp.Instance();
    }

    /** The reader has a chapter on screen and no wait message up. */
    static void waitForPage() throws Exception {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ZLTextModel model = app() != null ? app().BookTextView.getModel() : null;
            return model != null && model.getParagraphsNumber() > 0 && (dialog == null || !dialog.isShowing());
        });
    }

    static String readingChapterId() {
        Chapter chapter = ((IChapterReadBook) app().Model.Book).getReader().getReadingChapter();
        return chapter != null ? chapter.getId() : null;
    }

    /** Draws the page as the screen would, which also lays it out at the widget's size. */
    static Bitmap draw(ReadActivity activity) {
        View page = activity.findViewById(R.id.read_view);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A tap on the right (forward) or left (backward) third of the page. */
    static void tap(ReadActivity activity, boolean forward) {
        View page = activity.findViewById(R.id.read_view);
        float x = forward ? page.getWidth() * 0.9f : page.getWidth() * 0.1f;
        touch(page, x, page.getHeight() / 2f);
    }

    /** A finger's tap on the middle of the view, through its window's view hierarchy. */
    static void tapOn(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) of the window whose root view is given. */
    static void tapAt(View root, float x, float y) {
        touch(root, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text at the start of the page shown. */
    static String pageStart() {
        ZLTextWordCursor start = app().BookTextView.getStartCursor();
        String paragraph = app().BookTextView.getModel().getParagraphText(start.getParagraphIndex());
        return paragraph.substring(start.getElementIndex()).trim();
    }
}
