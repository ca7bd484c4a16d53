package com.ixneren.readerapi.entity;

/**
 * A book's introduction as JsonParser.parseBookIntroduction reads it.
 */
public class IntroductionBook {

    private String bookId;
    private String bookName;
    private String authorPenname;
    private double price;
    private String coverImageUrl;
    private String introduction;
    private String bookChannel;
    private int freeChapterNum;
    private long fileLength;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setAuthorPenname(String authorPenname) {
        this.authorPenname = authorPenname;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setBookChannel(String bookChannel) {
        this.bookChannel = bookChannel;
    }

    public void setFreeChapterNum(int freeChapterNum) {
        this.freeChapterNum = freeChapterNum;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
