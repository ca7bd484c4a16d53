/*
 * Callback pair that announces the start of a book-list load and then delivers the loaded items.
 */
package com.ixneren.reader.ui;

import java.util.List;

public interface BookListListener {

    void onLoadStart();

    void onDataLoaded(List<Object> books);

}
