/*
 * Virtual file that names a book and chapter without holding content. It always claims to exist,
 * is never a directory, and has no parent, physical file, stream or size. Its path is the
 * configured book directory plus the book id. It also carries a stored-position flag and a
 * bookmark for callers to read and set.
 */
package org.geometerplus.zlibrary.core.filesystem;

import com.ixneren.readerapi.config.ReaderConfig;

import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.fbreader.library.Bookmark;

public final class ZL17KPlainTxtFile extends ZLFile {
	public static final String DirectoryExtentionName = ".in";
	public static final String ExtentionName = "17kTN";
	private String myBookId;
	private String myChapterId;
	private String myBookName;
	private boolean isUsingStoredPosition = false;
	private Bookmark mBookMark;
	public ZL17KPlainTxtFile(String bookId, String bookName, String chapterId) {
		setBookId(bookId);
		// Every instance gets the 17kTN extension at construction.
		setExtension(ExtentionName);
		setBookName(bookName);
		setChapterId(chapterId);
	}

	@Override
	public boolean exists() {
		return true;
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
		// Returns null, so the text must come from somewhere other than this stream.
		return null;
	}
	
	@Override
	public long size() {
		return 0;
	}

	@Override
	public String getLongName() {
		// The long name is the same as the path.
		return getPath();
	}

	public void setBookId(String myBookId) {
		this.myBookId = myBookId;
	}

	public String getBookId() {
		return myBookId;
	}

	public String getBookName() {
		return myBookName;
	}

	public void setBookName(String myBookName) {
		this.myBookName = myBookName;
	}

	public void setChapterId(String myChapterId) {
		this.myChapterId = myChapterId;
	}

	public String getChapterId() {
		return myChapterId;
	}
	
	/**
	 * Starts false and changes only through the setter.
	 */
	public boolean isUsingStoredPosition() {
		return isUsingStoredPosition;
	}
	public void setUsingStoredPosition(boolean isUsingStoredPosition) {
		this.isUsingStoredPosition = isUsingStoredPosition;
	}

	public Bookmark getBookMark() {
		return mBookMark;
	}
	
	@Override
	public String getPath() {
		// For book id 123 this gives BOOK_DIR followed by /123; the chapter id does not affect the
		// path, so every chapter of a book shares it.
		return ReaderConfig.BOOK_DIR + "/"+ myBookId;
	}
	
	public void setBookMark(Bookmark mBookMark) {
		this.mBookMark = mBookMark;
	}
}
