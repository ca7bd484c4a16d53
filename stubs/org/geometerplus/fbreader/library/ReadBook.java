// Stand-in for the text engine's (FBReader) ReadBook, a book of the library, which is not published
// anywhere. Plain: the book record and its stored position in SQLiteBooksDatabase. Its save step is
// the project's ReadBook$1; this class holds no anonymous class, so that name stays free.
package org.geometerplus.fbreader.library;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.formats.PluginCollection;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.filesystem.ZLTxtFile;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class ReadBook {
    public final ZLFile File;

    long myId;
    String myEncoding;
    String myLanguage;
    String myTitle;
    SeriesInfo mySeriesInfo;
    private final List<Author> myAuthors = new ArrayList<Author>();
    private final List<Tag> myTags = new ArrayList<Tag>();

    ReadBook(ZLFile file) {
        myId = -1;
        File = file;
    }

    ReadBook(long id, ZLFile file, String encoding, String language, String title) {
        myId = id;
        File = file;
        myEncoding = encoding;
        myLanguage = language;
        myTitle = title;
    }

    /** The book class of the file: online and TXT books have their own; id -1 is a new book. */
    static ReadBook createBook(long id, ZLFile file, String encoding, String language, String title) {
        if (file instanceof ZL17KPlainTxtFile) {
            final ZL17KPlainTxtFile bookFile = (ZL17KPlainTxtFile) file;
            return id == -1 ? new M17kPlainTxtBook(bookFile) : new M17kPlainTxtBook(id, bookFile, encoding, language, title);
        }
        if (file instanceof ZLTxtFile) {
            final ZLTxtFile bookFile = (ZLTxtFile) file;
            return id == -1 ? new MTxtBook(bookFile) : new MTxtBook(id, bookFile, encoding, language, title);
        }
        return id == -1 ? new ReadBook(file) : new ReadBook(id, file, encoding, language, title);
    }

    /**
     * The library's book for bookFile; a file seen for the first time is read by its plugin and
     * stored. Null for a null file or one no plugin reads.
     */
    public static ReadBook getByFile(ZLFile bookFile) {
        if (bookFile == null) {
            return null;
        }
        final JavaFormatPlugin plugin = PluginCollection.Instance().getPlugin(bookFile);
        if (plugin == null) {
            return null;
        }
        final BooksDatabase database = BooksDatabase.Instance();
        ReadBook book = database.loadBookByFile(new FileInfoSet(bookFile).getId(bookFile), bookFile);
        if (book != null) {
            return book;
        }
        book = createBook(-1, bookFile, null, null, null);
        if (!plugin.readMetaInfo(book)) {
            return null;
        }
        book.save();
        return book;
    }

    public long getId() {
        return myId;
    }

    public String getTitle() {
        return myTitle;
    }

    public void setTitle(String title) {
        myTitle = title;
    }

    public List<Author> authors() {
        return myAuthors;
    }

    public List<Tag> tags() {
        return myTags;
    }

    /** Writes the record (insert or update) with its authors, tags and series. */
    public void save() {
        final BooksDatabase database = BooksDatabase.Instance();
        database.executeAsATransaction(new ReadBook$1(this, database));
    }

    /** This stand-in shows no hyperlinks, so none are visited and there is nothing to store. */
    void storeAllVisitedHyperinks() {
    }

    /** The stored position with its tag, or null. */
    public ZLTextPosition getStoredPosition() {
        return myId != -1 ? BooksDatabase.Instance().getStoredPosition(myId) : null;
    }

    public void storePosition(ZLTextPosition position) {
        if (position != null && myId != -1) {
            BooksDatabase.Instance().storePosition(myId, position);
        }
    }
}
