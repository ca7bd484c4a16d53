package com.ixneren.readerapi.db;

/**
 * Access to the book_mark table of ReaderDatabaseHelper (BookMarkTable holds its schema).
 */
public class BookMarkDao {

    private ReaderDatabaseHelper dbHelper;

    public BookMarkDao(ReaderDatabaseHelper dbHelp) {
        dbHelper = dbHelp;
    }
}
