/*
 * Callbacks that shelf dialogs report to; a null group id from the move dialog means the shelf
 * itself.
 */
package com.ixneren.reader.ui.dialog;

public interface ShelfDialogListener {
    void onGroupChosen(String groupId);

    void onDeleteConfirmed(boolean clearContent);

    void onCancelled();
}
