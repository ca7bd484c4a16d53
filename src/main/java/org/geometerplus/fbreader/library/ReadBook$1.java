/*
 * Saves a ReadBook's record in the database. An existing id is updated; otherwise the book is
 * inserted with a type-specific tag string and gets its new id. The author, tag and series rows
 * are then rewritten for that id.
 */
package org.geometerplus.fbreader.library;

class ReadBook$1 implements Runnable {
	final ReadBook readBook;
	final BooksDatabase database;

	ReadBook$1(ReadBook book, BooksDatabase pDatabase) {
		readBook = book;
		database = pDatabase;
	}

	@Override
	public void run() {
		// A non-negative id means the book already has a database row.
		if (readBook.myId >= 0) {
			final FileInfoSet infoSet = new FileInfoSet(readBook.File);
			database.updateBookInfo(readBook.myId, infoSet.getId(readBook.File), readBook.myEncoding, readBook.myLanguage, readBook.myTitle);
		} else {
			if (readBook instanceof M17kPlainTxtBook) {
				M17kPlainTxtBook m17kBook = (M17kPlainTxtBook) readBook;
				readBook.myId = database.insertBookInfo(readBook.File, readBook.myEncoding, readBook.myLanguage, readBook.myTitle, "17kTN://"+ m17kBook.getBookId());
			} else if (readBook instanceof MTxtBook) {
				MTxtBook book = (MTxtBook) readBook;
				// The title falls back in order: the current title, then getTitle, then the shelf
				// book's name.
				if(readBook.myTitle == null) {
					readBook.myTitle = book.getTitle();
				}
				if(readBook.myTitle == null) {
					readBook.myTitle = book.getShelfBook().getBookName();
				}
				readBook.myId = database.insertBookInfo(readBook.File, readBook.myEncoding, readBook.myLanguage, readBook.myTitle, "Txt://"+ book.getBookId());
			} else {
				// Books of any other type are inserted with an empty tag string.
				readBook.myId = database.insertBookInfo(readBook.File, readBook.myEncoding, readBook.myLanguage, readBook.myTitle, "");
			}
			// Runs only on insert, after the new id has been assigned.
			readBook.storeAllVisitedHyperinks();
		}
		// Old rows are deleted before saving, so the lists replace stored data; authors get
		// positions 0, 1, 2 in iteration order.
		database.deleteAllBookAuthors(readBook.myId);
		long index = 0;
		for (Author author : readBook.authors()) {
			database.saveBookAuthorInfo(readBook.myId, index++, author);
		}
		database.deleteAllBookTags(readBook.myId);
		for (Tag tag : readBook.tags()) {
			database.saveBookTagInfo(readBook.myId, tag);
		}
		database.saveBookSeriesInfo(readBook.myId, readBook.mySeriesInfo);
	}
}
