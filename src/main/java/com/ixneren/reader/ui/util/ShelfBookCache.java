/*
 * Holds a process-wide collection of ShelfBook objects in a static Vector, and each add checks
 * equals first to keep duplicates out. containsBook, containsAllBooks and bookCount work on the
 * copy returned by getBooks. allOnShelf checks a list of shelf items against the cache while
 * holding the Vector's lock.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ShelfBookCache {
    public static Vector<ShelfBook> shelf = new Vector<>();

    public ShelfBookCache() {
    }

    public static void addBook(ShelfBook book) {
        // Duplicates are judged by ShelfBook.equals.
        if(!shelf.contains(book)) {
            shelf.add(book);
        }

    }

    public static void addBooks(List<ShelfBook> books) {
        if(books != null && !books.isEmpty()) {
            for (ShelfBook book : books) {
                if(!shelf.contains(book)) {
                    shelf.add(book);
                }
            }
        }

    }

    public static void removeBook(ShelfBook book) {
        if(shelf.contains(book)) {
            shelf.remove(book);
        }

    }

    public static void removeBooks(List<ShelfBook> books) {
        if(books != null && !books.isEmpty()) {
            for (ShelfBook book : books) {
                if(shelf.contains(book)) {
                    shelf.remove(book);
                }
            }
        }

    }

    public static boolean containsBook(ShelfBook book) {
        return getBooks().contains(book);
    }

    /**
     * Null or empty input returns false, unlike containsAll, which would return true for an empty
     * list.
     */
    public static boolean containsAllBooks(List<ShelfBook> books) {
        if(books != null && !books.isEmpty()) {
            return getBooks().containsAll(books);
        } else {
            return false;
        }
    }

    public static void clear() {
        shelf.clear();
    }

    public static int bookCount() {
        return getBooks().size();
    }

    public static List<ShelfBook> getBooks() {
        // Returns a copy, so callers can change it without touching the cache.
        return new ArrayList<>(shelf);
    }

    public static boolean hasGroupedBook() {
        // Returns true as soon as one cached book has a non-empty group id.
        if(shelf != null && !shelf.isEmpty()) {
            for(int i = 0; i < shelf.size(); ++i) {
                ShelfBook book = shelf.get(i);
                if(!TextUtils.isEmpty(book.getGroupId())) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public static boolean allOnShelf(List<IBook> iBooks){
        // Holds the Vector's own monitor, which its methods also lock, so it cannot change during
        // the loop. Items that are not ShelfBook, such as groups or ads, are skipped, and an empty
        // list returns true.
        synchronized (shelf){
        for(IBook book: iBooks){
            if(book instanceof ShelfBook){
                if(!containsBook((ShelfBook)book)){
                    return false;
                }
            }
        }
        return true;
        }
    }
}
