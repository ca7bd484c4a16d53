/*
 * Keeps book cover bitmaps in a process-wide memory cache keyed by each book's image string, and
 * builds a composite cover for a shelf group from its first four books at most. Single covers come
 * from memory, then ImageLoader's disk cache, then a bundled drawable. The composite from
 * BitmapComposer goes into the memory cache under the group's image key and is also saved to the
 * disk cache.
 */
package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import java.util.List;

public class BookCoverCache {

    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count. At 4 bytes per pixel
     * a 200 by 280 cover takes 224,000 bytes, so about four fit in the 1,048,576-byte budget
     * before least recently used entries are evicted.
     */
    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Null books, empty image keys and null bitmaps are ignored, so nothing is ever stored under
     * an empty key.
     */
    public static void putCover(IBook book, Bitmap bitmap) {
        if (book != null && !TextUtils.isEmpty(book.getBookImg()) && bitmap != null) {
            cache.put(book.getBookImg(), bitmap);
        }
    }

    public static Bitmap getCover(IBook book) {
        if (book != null && !TextUtils.isEmpty(book.getBookImg())) {
            return cache.get(book.getBookImg());
        }
        return null;
    }

    public static Bitmap buildGroupCover(ShelfBookGroup group) {
        Bitmap bitmap = null;
        List<ShelfBook> books = null;
        if (group != null) {
            books = group.getBooks();
        }
        // A null group, or one with no books, returns null without touching either cache.
        if (books == null || books.isEmpty()) {
            return bitmap;
        }

        // Each cell is a quarter of the screen width with a 1.4 aspect ratio; on a 1080-pixel-wide
        // screen cw is 270 and ch is 378.
        int cw = (int) (GlobalApp.getInstance().getScreenWidth() * 0.25f);
        int ch = (int) (cw * 1.4);
        Bitmap bitmap1 = null;
        Bitmap bitmap2 = null;
        Bitmap bitmap3 = null;
        Bitmap bitmap4 = null;
        // Books beyond the fourth are ignored, and slots with no book stay null when they are
        // passed to combine.
        if (books.size() >= 1) {
            bitmap1 = loadBookCover(group.getBooks().get(0), cw, ch);
        }

        if (books.size() >= 2) {
            bitmap2 = loadBookCover(group.getBooks().get(1), cw, ch);
        }

        if (books.size() >= 3) {
            bitmap3 = loadBookCover(group.getBooks().get(2), cw, ch);
        }

        if (books.size() >= 4) {
            bitmap4 = loadBookCover(group.getBooks().get(3), cw, ch);
        }

        bitmap = BitmapComposer.combine(cw, ch, bitmap1, bitmap2, bitmap3, bitmap4);
        // The group is stored under its own image key, which must be non-empty for putCover to
        // keep it.
        putCover(group, bitmap);
        if (bitmap != null) {
            try {
                // the disk cache recycles the bitmap it writes, so it gets a copy
                ImageLoader.getInstance().getDiskCache().save(group.getBookImg(), bitmap.copy(bitmap.getConfig(), false));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * IxneRen covers try memory, then ImageLoader's cache, then the default drawable. The
     * fallback is not cached. Epub and Txt books always get the default, and other types get null.
     */
    private static Bitmap loadBookCover(ShelfBook book, int width, int height) {
        Bitmap bitmap = null;
        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            bitmap = getCover(book);
            if (bitmap == null) {
                File cached = DiskCacheUtils.findInCache(book.getBookImg(), ImageLoader.getInstance().getDiskCache());
                bitmap = cached != null ? BitmapFactory.decodeFile(cached.getPath()) : null;
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small);
                }
            }
        } else if (book.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            bitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small);
        } else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            bitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_book_bg_small);
        }
        return bitmap;
    }
}
