package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.fbreader.library.Bookmark;

/**
 * A local TXT book. Its book id is the full path of the .txt file; the chapters it was split into
 * live under LOCAL_BOOK_DIR (see ChapterParser). The TXT sibling of ZL17KPlainTxtFile.
 */
public final class ZLTxtFile extends ZLFile {
    public static final String ExtentionName = "Txt";
    private String myBookId;
    private String myBookName;
    private String myChapterId;
    private boolean isUsingStoredPosition = false;
    private Bookmark mBookMark;

    public ZLTxtFile(String bookId, String bookName, String chapterId) {
        myBookId = bookId;
        myBookName = bookName;
        myChapterId = chapterId;
        setExtension(ExtentionName);
    }

    @Override
    public boolean exists() {
        return new File(myBookId).exists();
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public ZLFile getParent() {
        return null;
    }

    @Override
    public ZLPhysicalFile getPhysicalFile() {
        return null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(myBookId);
    }

    @Override
    public long size() {
        return new File(myBookId).length();
    }

    @Override
    public String getLongName() {
        return getPath();
    }

    @Override
    public String getPath() {
        return myBookId;
    }

    public String getBookId() {
        return myBookId;
    }

    public String getBookName() {
        return myBookName;
    }

    public String getChapterId() {
        return myChapterId;
    }

    public boolean isUsingStoredPosition() {
        return isUsingStoredPosition;
    }

    public void setUsingStoredPosition(boolean isUsingStoredPosition) {
        this.isUsingStoredPosition = isUsingStoredPosition;
    }

    public Bookmark getBookMark() {
        return mBookMark;
    }

    public void setBookMark(Bookmark mBookMark) {
        this.mBookMark = mBookMark;
    }
}
