/*
 * A popup menu with three shelf actions: enter shelf management, import a local book, and switch
 * the FrameActivity to tab 1. The entries live in a list that the inner MenuAdapter renders.
 * refresh() fills that list, and the constructor leaves it empty. The list view's height is
 * computed from the measured rows, and showAtLocation shifts the popup upward by its measured
 * height. Picking an entry dismisses the popup, sends a log item and then drives the hosting
 * FrameActivity, which the context must be.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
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
import com.ixneren.reader.ui.BookShelfFragment;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.view.readmenu.ReadMenuBasePopupWindow;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget.MenuItem;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShelfFloatMenuWidget extends ReadMenuBasePopupWindow implements
        AdapterView.OnItemClickListener {

    /**
     * Menu type ids matched in onItemClick; only their distinctness matters.
     */
    private static final int MENU_MANAGE = 1;
    private static final int MENU_IMPORT = 2;
    private static final int MENU_STORE = 3;
    private MenuAdapter adapter;
    private ListView listView;
    private ShelfBook selectedBook;
    private View contentView;
    /**
     * Content height cached in the constructor, measured while the list was still empty.
     * getHeight() returns it instead of the base value.
     */
    private int height = -1;

    private List<MenuItem> items;

    public ShelfFloatMenuWidget(Context context) {
        super(context);
        // Focusable and outside-touchable let the popup receive key events and touches outside its
        // bounds.
        setFocusable(true);
        setOutsideTouchable(true);

        final int viewWidth = context.getResources()
                .getDimensionPixelOffset(R.dimen.rv3_shelf_manager_more_width);
        setWidth(viewWidth);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.shelf_more_view_list, null);
        setContentView(contentView);

        items = new ArrayList<MenuItem>();
        listView = (ListView) findViewInContent(R.id.shelf_more_listview);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // measure(0, 0) passes UNSPECIFIED specs, so the result is the content's natural height.
        contentView.measure(0, 0);
        height = contentView.getMeasuredHeight();

    }


    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected boolean isAnimated() {
        return false;
    }

    /**
     * Rebuilds the entries from scratch, so repeated refresh() calls never duplicate them, then
     * sizes the list to fit every row.
     */
    private void fillMenuItems() {
        items.clear();
        items.add(new MenuItem(MENU_MANAGE, context
                .getString(R.string.txt_shelf_manager),
                R.drawable.rv3_btn_shelf_manager_selector));

        items.add(new MenuItem(MENU_IMPORT, context
                .getString(R.string.txt_import_book),
                R.drawable.rv3_btn_import_book_selector));

        items.add(new MenuItem(MENU_STORE, context
                .getString(R.string.txt_book_store),
                R.drawable.rv3_btn_book_store_selector));

        adapter.notifyDataSetChanged();
        int totalHeight = 0;
        // Each row is inflated fresh and measured unconstrained. The row heights plus the dividers
        // plus 35 px give the list height. With three 48 px rows and a 2 px divider: 144 + 2*2 +
        // 35 = 183.
        for (int i = 0; i < adapter.getCount(); i++) {
            View vi = adapter.getView(i, null, listView);
            vi.measure(0, 0);
            totalHeight += vi.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1)) + 35;
        listView.setLayoutParams(params);
    }

    public void refresh() {
        fillMenuItems();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        adapter.notifyDataSetChanged();
        // Subtracting the content height from y puts the popup that far above the requested point,
        // so its bottom lands near y.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        LogUtils.log(this, ">>>>>>>>showAtLocation measuredHeight = " + measuredHeight);
        super.showAtLocation(parent, gravity, x, y-measuredHeight);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // The popup is dismissed before the action runs so it does not stay over the next screen
        // or tab.
        dismiss();
        MenuItem item = this.adapter.getMenuItem(position);

        switch (item.type) {
            case MENU_MANAGE:
                sendLog("2001", "1-74", "");
                // The cast assumes the popup was created with a FrameActivity context. Management
                // mode turns on selection in both the activity and the shelf fragment, shows the
                // selection menu, then refreshes the shelf.
                FrameActivity activity = (FrameActivity) context;
                if (activity != null) {
                    activity.setSelectMode(true);

                    BookShelfFragment fragment
                            = activity.getShelfFragment();
                    if (fragment != null) {
                        fragment.setSelectMode(true);

                        activity.showSelectMenuLayout(true);
                        fragment.updateShelf(false);
                    }
                }
                break;
            case MENU_IMPORT:
                sendLog("2001", "1-75", "");
                // ImportLocalBookActivity.createIntent needs an Activity, so the context must be
                // one here as well.
                context.startActivity(ImportLocalBookActivity.createIntent((Activity) context));
                break;
            case MENU_STORE:
                sendLog("2001", "1-76", "");
                FrameActivity frameActivity = (FrameActivity) context;
                frameActivity.onTabChanged(1);
                break;
        }
    }

    /**
     * Each action reports a LogItem carrying the codes given by the caller. All three menu entries
     * pass an empty did.
     */
    private void sendLog(String pft, String pfp, String did) {
        LogItem item = new LogItem();
        item.setDid(did);
        item.setPft(pft);
        item.setPfp(pfp);
        LogReporter.getInstance().sendLog(item);
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public MenuItem getMenuItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is reused when convertView is given. The icon and title are bound on every
            // call, so a recycled row never shows the previous entry.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_rv3_reader_setting_more_layout, null);
            }

            MenuItem item = getMenuItem(position);
            ImageView iconView = (ImageView) convertView
                    .findViewById(R.id.item_rv3_more_icon);
            iconView.setImageResource(item.iconRes);
            TextView titleView = (TextView) convertView
                    .findViewById(R.id.item_rv3_more_title);
            titleView.setText(item.title);
            return convertView;
        }

    }

}
