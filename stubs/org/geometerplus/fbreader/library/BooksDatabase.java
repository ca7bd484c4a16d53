// Stand-in for the text engine's (FBReader) BooksDatabase, which is not published anywhere. Plain: the
// library database's operations; SQLiteBooksDatabase keeps them in SQLite.
package org.geometerplus.fbreader.library;

import java.util.List;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public abstract class BooksDatabase {
    public static BooksDatabase Instance() {
        return SQLiteBooksDatabase.Instance();
    }

    protected final ReadBook createBook(long id, ZLFile file, String encoding, String language, String title) {
        return ReadBook.createBook(id, file, encoding, language, title);
    }

    protected abstract void executeAsATransaction(Runnable actions);

    /** The id of the file at path, added when it is new. */
    protected abstract long getFileId(String path);

    /** The stored book of the file, or null. */
    protected abstract ReadBook loadBookByFile(long fileId, ZLFile file);

    protected abstract void updateBookInfo(long bookId, long fileId, String encoding, String language, String title);

    protected abstract long insertBookInfo(ZLFile file, String encoding, String language, String title, String uri);

    protected abstract void deleteAllBookAuthors(long bookId);

    protected abstract void saveBookAuthorInfo(long bookId, long index, Author author);

    protected abstract void deleteAllBookTags(long bookId);

    protected abstract void saveBookTagInfo(long bookId, Tag tag);

    protected abstract void saveBookSeriesInfo(long bookId, SeriesInfo seriesInfo);

    protected abstract ZLTextPosition getStoredPosition(long bookId);

    protected abstract void storePosition(long bookId, ZLTextPosition position);

    public abstract List<Bookmark> loadBookmarks(long bookId, boolean visible);

    /** Inserts or updates the bookmark; returns its id. */
    public abstract long saveBookmark(Bookmark bookmark);

    public abstract void deleteBookmark(Bookmark bookmark);
}
