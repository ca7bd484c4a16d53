/*
 * Implements every SwipeListener callback with an empty body, and getItemType returns a fixed
 * value. A caller can subclass it and override only the events it cares about, or pass it where a
 * listener is required but no reaction is wanted.
 */
package com.ixneren.reader.ui.view.widget;

public class EmptySwipeListener implements SwipeListener {
    @Override
    public void onOpened(int position, boolean toRight) {

    }

    @Override
    public void onClosed(int position, boolean fromRight) {

    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onMove(int position, float x) {

    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {

    }

    @Override
    public void onStartClose(int position, boolean right) {

    }

    @Override
    public void onClickFrontView(int position) {

    }

    @Override
    public void onClickBackView(int position) {

    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {

    }

    @Override
    public int getItemType(int position) {
        // Gives -1 for every position, whatever the list contents.
        return -1;
    }

    @Override
    public void onChoiceItemChanged(int position, boolean isChecked) {

    }

    @Override
    public void onFirstListItem() {

    }

    @Override
    public void onLastListItem() {

    }

    @Override
    public void onChoiceStarted() {

    }

    @Override
    public void onChoiceEnded() {

    }
}
