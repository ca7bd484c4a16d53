package com.ixneren.readerapi.entity;

/**
 * An item of the bookshelf: a book, a group of books or an advertisement.
 */
public interface IBook {

    /**
     * Stored in ShelfBook.bookType as the ordinal. Type_IxneRen comes first because a book without
     * a type, and every book migrated from the old shelf, reads as 0.
     */
    enum BookType {
        Type_IxneRen, Type_Txt, Type_Epub
    }

    Long getLastReadTime();

    String getPinYinHeadChar();

    int getSort();

    String getBookImg();
}
