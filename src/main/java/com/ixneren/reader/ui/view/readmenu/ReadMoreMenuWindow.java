/*
 * Drop-down list of extra reader actions shown from ReadMenuWidget. setBook fills the item list
 * (download and bookmark, only when a book is set) and resizes the ListView so that all items fit.
 * Before each display the bookmark item's title and selected state are refreshed from the
 * bookmarks on the current page. A click dismisses the popup and hands ReadMenuWidget.hideMenu an
 * action that forwards the choice to ReadMenuListener.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget.MenuItem;
import com.ixneren.readerapi.entity.ShelfBook;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public class ReadMoreMenuWindow extends ReadMenuBasePopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Stored as MenuItem.type and switched on in onItemClick.
     */
    private static final int MENU_DOWNLOAD_ID = 2;
    private static final int MENU_MARK_ID = 3;
    private MoreMenuAdapter adapter;
    private ShelfBook book;
    /**
     * Package-private so that DownloadMenuAction and MarkMenuAction can call it.
     */
    ReadMenuListener listener;
    private ListView listView;
    private List<MenuItem> menuItems;
    private ReadMenuWidget menuWidget;

    public ReadMoreMenuWindow(Context context, ReadMenuWidget menuWidget, ReadMenuListener listener) {
        super(context);
        this.menuWidget = menuWidget;
        this.listener = listener;
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.rv3_read_more_width));
        setContentView(LayoutInflater.from(context).inflate(R.layout.rv3_reader_setting_more_layout, null));
        // Stays empty until setBook is called, so the list shows nothing before that.
        this.menuItems = new ArrayList();
        this.listView = ((ListView) findViewInContent(R.id.rv_read_setting_more_listview));
        this.adapter = new MoreMenuAdapter();
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected boolean isAnimated() {
        return false;
    }

    private void updateMenuItems() {
        menuItems.clear();
        if (book != null) {
            // With a null book no items are added, and the loop below sets the list height to 0.
            menuItems.add(new MenuItem(MENU_DOWNLOAD_ID, context.getString(R.string.txt_download), R.drawable.rv3_btn_read_down_selector));
            menuItems.add(new MenuItem(MENU_MARK_ID, context.getString(R.string.txt_mark), R.drawable.rv3_btn_read_mark_selector));
        }
        adapter.notifyDataSetChanged();
        // size the list so that every item is shown without scrolling
        int i = 0;
        int j = 0;
        // Height is the sum of the item heights plus one divider between each pair, e.g. two 60 px
        // rows and a 2 px divider give 120 + 2 × 1 = 122.
        for (; ; ) {
            if (j >= adapter.getCount()) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = (i + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
                listView.setLayoutParams(layoutParams);
                return;
            }
            // Passing null for convertView inflates a fresh row, so measuring does not disturb
            // rows that are already shown.
            View itemView = adapter.getView(j, null, listView);
            itemView.measure(0, 0);
            i += itemView.getMeasuredHeight();
            j++;
        }
    }

    public void setBook(ShelfBook shelfBook) {
        this.book = shelfBook;
        updateMenuItems();
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        Iterator iterator = menuItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                adapter.notifyDataSetChanged();
                super.showAsDropDown(anchor, xOffset, yOffset);
                return;
            }
            MenuItem menuItem = (MenuItem) iterator.next();
            // Only the bookmark item changes: it reads "删除书签" and is selected when the current
            // page already has a bookmark; otherwise it reverts to the normal mark title.
            if (menuItem.type == MENU_MARK_ID) {
                // Asks the current view each time, so a bookmark added or removed since the last
                // display is reflected.
                List<Bookmark> bookmarks = ZLApplication.Instance().getCurrentView().getBookmarksInCurPage();
                if (bookmarks != null && !bookmarks.isEmpty()) {
                    menuItem.title = "删除书签";
                    menuItem.selected = true;
                } else {
                    menuItem.title = context.getString(R.string.txt_mark);
                    menuItem.selected = false;
                }
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup is closed before the menu is hidden, and the listener call is deferred into a
        // Runnable given to hideMenu.
        dismiss();
        switch (adapter.getItemAt(position).type) {
            // Any type other than the two ids is ignored.
            default:
                return;
            case MENU_DOWNLOAD_ID:
                this.menuWidget.hideMenu(new DownloadMenuAction(this));
                return;
            case MENU_MARK_ID:
                this.menuWidget.hideMenu(new MarkMenuAction(this));
                return;
        }
    }

    /**
     * Reads straight from the enclosing menuItems list, so notifyDataSetChanged must follow every
     * change to that list.
     */
    class MoreMenuAdapter extends BaseAdapter {
        MoreMenuAdapter() {
        }

        public MenuItem getItemAt(int position) {
            return menuItems.get(position);
        }

        public int getCount() {
            return menuItems.size();
        }

        public Object getItem(int position) {
            return getItemAt(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows are fully rebound, icon, title and both selected states, so no row keeps
         * the state of a previous item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rv3_reader_setting_more_layout, null);
            }
            MenuItem menuItem = getItemAt(position);
            ((ImageView) convertView.findViewById(R.id.item_rv3_more_icon)).setImageResource(menuItem.iconRes);
            TextView textView = (TextView) convertView.findViewById(R.id.item_rv3_more_title);
            textView.setText(menuItem.title);
            if (menuItem.selected) {
                convertView.findViewById(R.id.item_rv3_more_icon).setSelected(true);
                textView.setSelected(true);
            } else {
                convertView.findViewById(R.id.item_rv3_more_icon).setSelected(false);
                textView.setSelected(false);
            }
            return convertView;
        }
    }
}
