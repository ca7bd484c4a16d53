package com.ixneren.readerapi.entity;

import java.util.List;

/**
 * A ranking list: its name and its books.
 */
public class PaiHang {

    private String phName;
    private List<Bookbase> books;

    public void setPhName(String phName) {
        this.phName = phName;
    }

    public void setBooks(List<Bookbase> books) {
        this.books = books;
    }
}
