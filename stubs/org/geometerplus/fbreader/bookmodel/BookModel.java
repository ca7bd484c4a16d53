// Stand-in for the text engine's (FBReader) BookModel, which is not published anywhere. Plain: the
// opened book, the text model its reader fills (one chapter at a time) and the book's bookmarks.
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public final class BookModel {
    public final ReadBook Book;
    private volatile ZLTextModel myTextModel = new ZLTextModel();
    private final List<Bookmark> myBookmarks;

    /** Reads the book's visible bookmarks from the database. */
    public BookModel(ReadBook book) {
        Book = book;
        myBookmarks = new ArrayList<Bookmark>(SQLiteBooksDatabase.Instance().loadBookmarks(book.getId(), true));
    }

    public ZLTextModel getTextModel() {
        return myTextModel;
    }

    /** Starts a new, empty text model. */
    public void reset() {
        myTextModel = new ZLTextModel();
    }

    /** The book's visible bookmarks as read at opening; bookmarks saved later are added by the saver. */
    public List<Bookmark> getAllBookmarks() {
        return myBookmarks;
    }
}
