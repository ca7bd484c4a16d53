package com.ixneren.reader.ui.view;

class DragStartTask implements Runnable {

    final DragGridView grid;

    DragStartTask(DragGridView dragGridView) {
        grid = dragGridView;
    }

    /**
     * Starts the drag: vibrates for 50 ms and hides the original cell (4 is INVISIBLE).
     */
    public void run() {
        grid.isDragging = true;
        grid.vibrator.vibrate(50L);
        grid.dragItemView.setVisibility(4);
        grid.createDragImage(grid.dragImage, grid.downX, grid.downY);
    }
}
