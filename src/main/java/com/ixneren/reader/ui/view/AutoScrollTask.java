/*
 * Self-rescheduling Runnable that keeps a DragGridView scrolling while its drag point lies past
 * the top or bottom scroll border. It re-posts the grid's scrollRunnable every 25 ms while the
 * point stays past a border, and removes it once the point is back between them.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class AutoScrollTask implements Runnable {

    final DragGridView grid;

    AutoScrollTask(DragGridView dragGridView) {
        grid = dragGridView;
    }

    public void run() {

        // keep scrolling while the drag position is beyond one of the scroll borders
        int scrollDelta;
        if (grid.moveY > grid.bottomScrollBorder) {
            scrollDelta = -80;
            grid.handler.postDelayed(grid.scrollRunnable, 25L);
        } else if (grid.moveY < grid.topScrollBorder) {
            scrollDelta = 80;
            grid.handler.postDelayed(grid.scrollRunnable, 25L);
        } else {
            scrollDelta = 0;
            grid.handler.removeCallbacks(grid.scrollRunnable);
        }
        grid.handleDragMove(grid.moveX, grid.moveY);
        // getChildAt only covers on-screen rows, so the dragged position is converted to an index
        // relative to the first visible row.
        View childAt = grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());

        // The new offset is the dragged cell's current top plus the delta. For example, a cell
        // with top 300 and the point below the bottom border is asked to sit at 220, which scrolls
        // the list toward later rows.
        grid.smoothScrollToPositionFromTop(grid.dragPosition, scrollDelta + childAt.getTop());
    }
}
