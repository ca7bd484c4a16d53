// Stand-in for the text engine's (FBReader) SQLiteBooksDatabase, which is not published anywhere.
// Plain: keeps book files, book records (with authors, tags, series), stored positions and
// bookmarks in the app's SQLite database "books.db".
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.reader.ui.util.GlobalApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.geometerplus.fbreader.library.Author;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.BooksDatabase;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.fbreader.library.SeriesInfo;
import org.geometerplus.fbreader.library.Tag;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public final class SQLiteBooksDatabase extends BooksDatabase {
    private static SQLiteBooksDatabase ourInstance;

    /** Opened with the reader activity's application, or else the app's GlobalApp. */
    public static synchronized SQLiteBooksDatabase Instance() {
        if (ourInstance == null) {
            final Activity activity = ZLAndroidLibrary.Instance().getActivity();
            ourInstance = new SQLiteBooksDatabase(activity != null ? activity.getApplicationContext() : GlobalApp.getInstance());
        }
        return ourInstance;
    }

    private final SQLiteDatabase myDatabase;

    private SQLiteBooksDatabase(Context context) {
        myDatabase = context.openOrCreateDatabase("books.db", Context.MODE_PRIVATE, null);
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS Files(file_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL UNIQUE)");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS Books(book_id INTEGER PRIMARY KEY AUTOINCREMENT, file_id INTEGER UNIQUE,"
                + " encoding TEXT, language TEXT, title TEXT, uri TEXT)");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS BookAuthor(book_id INTEGER, author_index INTEGER, name TEXT, sort_key TEXT)");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS BookTag(book_id INTEGER, name TEXT)");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS BookSeries(book_id INTEGER PRIMARY KEY, name TEXT, book_index TEXT)");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS BookState(book_id INTEGER PRIMARY KEY, paragraph INTEGER, word INTEGER,"
                + " char INTEGER, tag TEXT)");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS Bookmarks(bookmark_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER,"
                + " book_title TEXT, bookmark_text TEXT, creation_time INTEGER, paragraph INTEGER, word INTEGER, char INTEGER,"
                + " tag TEXT, visible INTEGER)");
    }

    @Override
    protected void executeAsATransaction(Runnable actions) {
        myDatabase.beginTransaction();
        try {
            actions.run();
            myDatabase.setTransactionSuccessful();
        } finally {
            myDatabase.endTransaction();
        }
    }

    @Override
    protected synchronized long getFileId(String path) {
        final Cursor cursor = myDatabase.rawQuery("SELECT file_id FROM Files WHERE path = ?", new String[] { path });
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        final ContentValues values = new ContentValues();
        values.put("path", path);
        return myDatabase.insert("Files", null, values);
    }

    @Override
    protected ReadBook loadBookByFile(long fileId, ZLFile file) {
        final Cursor cursor = myDatabase.rawQuery("SELECT book_id, encoding, language, title FROM Books WHERE file_id = ?",
                new String[] { String.valueOf(fileId) });
        try {
            if (cursor.moveToNext()) {
                return createBook(cursor.getLong(0), file, cursor.getString(1), cursor.getString(2), cursor.getString(3));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void updateBookInfo(long bookId, long fileId, String encoding, String language, String title) {
        final ContentValues values = new ContentValues();
        values.put("file_id", fileId);
        values.put("encoding", encoding);
        values.put("language", language);
        values.put("title", title);
        myDatabase.update("Books", values, "book_id = ?", new String[] { String.valueOf(bookId) });
    }

    @Override
    protected long insertBookInfo(ZLFile file, String encoding, String language, String title, String uri) {
        final ContentValues values = new ContentValues();
        values.put("file_id", getFileId(file.getPath()));
        values.put("encoding", encoding);
        values.put("language", language);
        values.put("title", title);
        values.put("uri", uri);
        return myDatabase.insert("Books", null, values);
    }

    @Override
    protected void deleteAllBookAuthors(long bookId) {
        myDatabase.delete("BookAuthor", "book_id = ?", new String[] { String.valueOf(bookId) });
    }

    @Override
    protected void saveBookAuthorInfo(long bookId, long index, Author author) {
        final ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("author_index", index);
        values.put("name", author.DisplayName);
        values.put("sort_key", author.SortKey);
        myDatabase.insert("BookAuthor", null, values);
    }

    @Override
    protected void deleteAllBookTags(long bookId) {
        myDatabase.delete("BookTag", "book_id = ?", new String[] { String.valueOf(bookId) });
    }

    @Override
    protected void saveBookTagInfo(long bookId, Tag tag) {
        final ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("name", tag.Name);
        myDatabase.insert("BookTag", null, values);
    }

    @Override
    protected void saveBookSeriesInfo(long bookId, SeriesInfo seriesInfo) {
        if (seriesInfo == null) {
            myDatabase.delete("BookSeries", "book_id = ?", new String[] { String.valueOf(bookId) });
            return;
        }
        final ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("name", seriesInfo.Name);
        values.put("book_index", seriesInfo.Index);
        myDatabase.insertWithOnConflict("BookSeries", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    protected ZLTextPosition getStoredPosition(long bookId) {
        final Cursor cursor = myDatabase.rawQuery("SELECT paragraph, word, char, tag FROM BookState WHERE book_id = ?",
                new String[] { String.valueOf(bookId) });
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            final ZLTextPosition position = new ZLTextFixedPosition(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
            position.setTag(cursor.getString(3));
            return position;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void storePosition(long bookId, ZLTextPosition position) {
        final ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("paragraph", position.getParagraphIndex());
        values.put("word", position.getElementIndex());
        values.put("char", position.getCharIndex());
        values.put("tag", position.getTag());
        myDatabase.insertWithOnConflict("BookState", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public List<Bookmark> loadBookmarks(long bookId, boolean visible) {
        final List<Bookmark> bookmarks = new ArrayList<Bookmark>();
        final Cursor cursor = myDatabase.rawQuery("SELECT bookmark_id, book_title, bookmark_text, creation_time, paragraph,"
                + " word, char, tag FROM Bookmarks WHERE book_id = ? AND visible = ? ORDER BY bookmark_id",
                new String[] { String.valueOf(bookId), visible ? "1" : "0" });
        try {
            while (cursor.moveToNext()) {
                bookmarks.add(new Bookmark(cursor.getLong(0), bookId, cursor.getString(1), cursor.getString(2),
                        new Date(cursor.getLong(3)), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getString(7), visible));
            }
        } finally {
            cursor.close();
        }
        return bookmarks;
    }

    @Override
    public long saveBookmark(Bookmark bookmark) {
        final ContentValues values = new ContentValues();
        values.put("book_id", bookmark.getBookId());
        values.put("book_title", bookmark.getBookTitle());
        values.put("bookmark_text", bookmark.getText());
        values.put("creation_time", bookmark.getTime().getTime());
        values.put("paragraph", bookmark.getParagraphIndex());
        values.put("word", bookmark.getElementIndex());
        values.put("char", bookmark.getCharIndex());
        values.put("tag", bookmark.getTag());
        values.put("visible", bookmark.isVisible() ? 1 : 0);
        if (bookmark.getId() == -1) {
            bookmark.setId(myDatabase.insert("Bookmarks", null, values));
        } else {
            myDatabase.update("Bookmarks", values, "bookmark_id = ?", new String[] { String.valueOf(bookmark.getId()) });
        }
        return bookmark.getId();
    }

    @Override
    public void deleteBookmark(Bookmark bookmark) {
        myDatabase.delete("Bookmarks", "bookmark_id = ?", new String[] { String.valueOf(bookmark.getId()) });
    }
}
