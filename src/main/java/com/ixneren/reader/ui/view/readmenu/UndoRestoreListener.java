/*
 * Completion callback used by ReadJumpWindow's undo for chapter books: once the saved chapter has
 * been reloaded, it moves to the saved bookmark and refreshes the display.
 */
package com.ixneren.reader.ui.view.readmenu;

import com.ixneren.reader.ui.ReadActivity;

class UndoRestoreListener implements ReadActivity.RepaintListener {
    final ReadJumpWindow owner;

    UndoRestoreListener(ReadJumpWindow owner) {
        this.owner = owner;
    }

    public void repaint() {
        this.owner.undoPending = false;
        this.owner.app.BookTextView.gotoPosition(this.owner.savedBookmark);
        this.owner.app.getViewWidget().repaint();
        // Passing false keeps the saved bookmark and chapter as the undo target.
        this.owner.refreshReadingState(false);
    }
}
