package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * A book of a nearby user's shelf; intor is its introduction.
 */
public class NearBook implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId;
    private String bookName;
    private String author;
    private String intor;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntor() {
        return intor;
    }
}
