package org.geometerplus.fbreader.library;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShelfBook;

import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.formats.txt.MTxtReader;
import org.geometerplus.zlibrary.core.filesystem.ZLTxtFile;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

/**
 * Book backed by a ZLTxtFile (a local TXT book read chapter by chapter). Both constructors take
 * one, and the cast in getBookId relies on that.
 */
public class MTxtBook extends ReadBook implements IChapterReadBook {
    private ShelfBook book;
    private MTxtReader mReader = null;

    MTxtBook(ZLTxtFile file) {
        super(file);
        setTitle(file.getBookName());
        book = file.getShelfBook();
    }

    MTxtBook(long id, ZLTxtFile file, String encoding, String language, String title) {
        super(id, file, encoding, language, title);
        book = file.getShelfBook();
    }

    @Override
    public MTxtReader getReader() {
        return mReader;
    }

    public void setReader(MTxtReader reader) {
        mReader = reader;
    }

    /** The position is stored with the id of the chapter being read as its tag. */
    @Override
    public void storePosition(ZLTextPosition position) {
        Chapter ch = null;
        if (mReader != null) {
            ch = mReader.getReadingChapter();
        }
        if (position != null && ch != null) {
            position.setTag(ch.getId());
        }
        super.storePosition(position);
    }

    /** The full path of the .txt file. */
    public String getBookId() {
        return ((ZLTxtFile) File).getBookId();
    }

    public ShelfBook getShelfBook() {
        return book;
    }
}
