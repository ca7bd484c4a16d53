/*
 * Interface for fetching one page of Bookbase entries and for receiving the loaded list with
 * homepage and error flags.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.entity.Bookbase;

import java.util.List;

public interface BookbaseLoader {

    List<Bookbase> loadBookbases(int size, int page) throws Exception;

    void onBookbasesLoaded(boolean homepage, List<Bookbase> bookbases, boolean error);

}
