/*
 * Builds each row's swipe menu with one delete item: a red background, a white title of size 20,
 * and a width of 90 dip converted with dipToPx. As the only item it sits at index 0, which
 * BookmarkMenuItemClickListener maps to the delete confirmation.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class BookmarkMenuCreator implements SwipeMenuCreator {
    final BookmarkListView listView;

    BookmarkMenuCreator(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.listView.activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xD9, 0x45, 0x3b)));
        deleteItem.setTitleSize(20);
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setWidth(this.listView.dipToPx(90));
        menu.addMenuItem(deleteItem);
    }
}
