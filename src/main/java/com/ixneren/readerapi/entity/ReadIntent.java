/*
 * Serializable bundle of what the reader needs to open a book: the shelf book, the chapter id and
 * name, the source type, and an optional fbreader Bookmark start position.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

import org.geometerplus.fbreader.library.Bookmark;

public class ReadIntent implements Serializable {

    private static final long serialVersionUID = -6806764630182802653L;

    private ShelfBook shelfBook;

    private String ChapterId;

    /**
     * sourceType is public, so it can be set directly as well as through setSourceType.
     */
    public SOURCE_TYPE sourceType;

    /**
     * Stays null until setStartPosition is called.
     */
    private Bookmark startPosition = null;

    private String mChapterName;

    /**
     * getBookId and getBookName delegate to shelfBook and throw NullPointerException if
     * setShelfBook has not been called first.
     */
    public String getBookId() {
        return shelfBook.getBookId();
    }

    public String getBookName() {
        return shelfBook.getBookName();
    }

    public void setChapterId(String chapterId) {
        this.ChapterId = chapterId;
    }

    public String getChapterId() {
        return ChapterId;
    }

    public void setSourceType(SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public SOURCE_TYPE getSourceType() {
        return this.sourceType;
    }

    public void setShelfBook(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
    }

    public ShelfBook getShelfBook() {
        return shelfBook;
    }

    public Bookmark getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Bookmark startPosition) {
        this.startPosition = startPosition;
    }

    public String getChapterName() {
        return this.mChapterName;
    }

    public void setChapterName(String name) {
        this.mChapterName = name;
    }
}
