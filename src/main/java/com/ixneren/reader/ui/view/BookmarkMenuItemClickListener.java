/*
 * Sends a tap on swipe-menu item 0, the only item BookmarkMenuCreator adds, to the delete
 * confirmation; other indexes do nothing. Returning false lets the list close the open menu.
 */
package com.ixneren.reader.ui.view;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class BookmarkMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final BookmarkListView listView;

    BookmarkMenuItemClickListener(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                this.listView.showDeleteConfirm(position);
                break;
        }
        return false;
    }
}
