/*
 * Completion callback for ReadJumpWindow's previous and next chapter jumps: it marks the jump as
 * undoable and refreshes the display without replacing the undo target.
 */
package com.ixneren.reader.ui.view.readmenu;

import com.ixneren.reader.ui.ReadActivity;

class ChapterJumpListener implements ReadActivity.RepaintListener {
    final ReadJumpWindow owner;

    ChapterJumpListener(ReadJumpWindow owner) {
        this.owner = owner;
    }

    public void repaint() {
        this.owner.undoPending = true;
        this.owner.refreshReadingState(false);
    }
}
