/*
 * Callback interface that is handed the Bookbase a user picked.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.readerapi.entity.Bookbase;

public interface BookbaseSelectionListener {

    void onBookSelected(Bookbase book);

}
