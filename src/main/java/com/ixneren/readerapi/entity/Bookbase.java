package com.ixneren.readerapi.entity;

/**
 * A book of a ranking list.
 */
public class Bookbase {

    private String bookId;
    private String bookName;
    private String coverImageUrl;
    private String bookDesp;
    private String authorPenName;
    private double price;
    private String typeId;
    private String categoryName;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getBookDesp() {
        return bookDesp;
    }

    public void setBookDesp(String bookDesp) {
        this.bookDesp = bookDesp;
    }

    public String getAuthorPenName() {
        return authorPenName;
    }

    public void setAuthorPenName(String authorPenName) {
        this.authorPenName = authorPenName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
