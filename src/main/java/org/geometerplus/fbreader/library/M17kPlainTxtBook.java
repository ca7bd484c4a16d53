/*
 * Book backed by a ZL17KPlainTxtFile. It keeps the file's shelf book and an optional chapter
 * reader supplied through setReader. When a position is stored, it is tagged with the reader's
 * current chapter id before being passed to the base class.
 */
package org.geometerplus.fbreader.library;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShelfBook;

import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class M17kPlainTxtBook extends ReadBook implements IChapterReadBook {
	private ShelfBook book;
	private MTxtNovelReader mReader = null;
	/**
	 * This constructor takes its title from the file's book name; the other receives its title as
	 * an argument.
	 */
	M17kPlainTxtBook(ZL17KPlainTxtFile file) {
		super(file);
		setTitle(file.getBookName());
		book = file.getShelfBook();
	}

	M17kPlainTxtBook(long id, ZL17KPlainTxtFile file, String encoding, String language, String title) {
		super(id, file, encoding, language, title);
		book = file.getShelfBook();
	}

	@Override
	public MTxtNovelReader getReader() {
		return mReader;
	}

	public void setReader(MTxtNovelReader reader) {
		mReader = reader;
	}
	
	/**
	 * With no reader, no current chapter, or a null position, nothing is tagged and the position
	 * goes to super unchanged.
	 */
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

	public String getBookId() {
		// The cast relies on File being the ZL17KPlainTxtFile that was passed to the constructor.
		return ((ZL17KPlainTxtFile) File).getBookId();
	}

	public String getChapterId() {
		return ((ZL17KPlainTxtFile) File).getChapterId();
	}
	
	public ShelfBook getShelfBook() {
		return book;
	}

}
