package com.ixneren.reader.ui.view;

import android.view.View;

class DragStartTask implements Runnable {

    final DragGridView grid;

    DragStartTask(DragGridView dragGridView) {
        grid = dragGridView;
    }

    /**
     * Starts the drag: vibrates for 50 ms and hides the original cell.
     */
    public void run() {
        grid.isDragging = true;
        grid.vibrator.vibrate(50L);
        grid.dragItemView.setVisibility(View.INVISIBLE);
        grid.createDragImage(grid.dragImage, grid.downX, grid.downY);
    }
}
