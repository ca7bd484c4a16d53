/*
 * Defines the callbacks a swipeable list sends to its owner: opening and closing of an item, drag
 * movement, front and back view clicks, dismissal, reaching either end of the list, and the start
 * and end of choice mode. Positions are list item indices.
 */
package com.ixneren.reader.ui.view.widget;

public interface SwipeListener {

    //截至到達打開狀態
    void onOpened(int position, boolean toRight);

    void onListChanged();

    //手指拖拽
    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    //结束界面改变关闭view
    void onClosed(int position, boolean fromRight);

    void onStartClose(int position, boolean right);

    //點擊frontview界面
    void onClickFrontView(int position);

    //點擊backview界面
    void onClickBackView(int position);

    //刪除一個view
    void onDismiss(int[] reverseSortedPositions);

    /**
     * This is the only member that returns a value, so the list reads the item type from its owner
     * here.
     */
    int getItemType(int position);
    //item选中状态改变
    void onChoiceItemChanged(int position,boolean isChecked);

    void onFirstListItem();

    void onLastListItem();

    void onChoiceStarted();

    void onChoiceEnded();
}
