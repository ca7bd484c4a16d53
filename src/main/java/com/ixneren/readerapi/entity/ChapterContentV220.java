package com.ixneren.readerapi.entity;

/**
 * The text of one chapter as the content server sends it (filled from JSON by Gson). Null contents
 * mean the chapter was not delivered.
 */
public class ChapterContentV220 {

    private String bookId;
    private String chapterId;
    private String contents;

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getContents() {
        return contents;
    }
}
