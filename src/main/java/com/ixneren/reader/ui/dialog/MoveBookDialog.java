/*
 * Bottom dialog listing where the selected shelf books can be moved. The list mixes String action
 * rows with ShelfBookGroup rows read from the database. The adapter colors the two kinds
 * differently, and MoveBookItemClickListener tells them apart by type. The add-group dialog, the
 * shelf itself or a chosen group are reported through the caller's ShelfDialogListener.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.readerapi.db.ShelfBookGroupDao;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBookGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动图书的 dialog
 */

public class MoveBookDialog extends BaseBottomDialog implements
        View.OnClickListener {

    Context context;
    /**
     * Created on the first add-group click and reused by later ones.
     */
    AddShelfGroupDialog newGroupDialog;
    ShelfDialogListener listener;
    private ListView groupList;
    private ShelfBookGroupDao groupDao;
    private List<Object> items;
    private GroupAdapter adapter;

    public MoveBookDialog(Context context, ShelfDialogListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        GlobalApp.getInstance();
        // Groups are read once, in initViews, so the list is not refreshed while this dialog stays
        // open.
        groupDao = GlobalApp.getReaderDatabase(this.context).getShelfBookGroupDao();

        initViews();
    }

    private void initViews() {
        findViewById(R.id.ygz_common_bottom_cancel).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.ygz_common_move_title);
        // The count comes from ShelfBookCache, so with three selected books the title contains 3.
        title.setText("已选择" + ShelfBookCache.bookCount() + "本书移动至:");

        // Row order is fixed: the add-group label comes first, then the move-to-shelf label only
        // when ShelfBookCache.hasGroupedBook() is true, then every stored group in loadAll order.
        items = new ArrayList<Object>();
        // These labels must match the strings MoveBookItemClickListener compares against.
        items.add("添加分类");
        if (ShelfBookCache.hasGroupedBook()) {
            items.add("移动至书架");
        }

        List<ShelfBookGroup> groups = groupDao.loadAll();
        if (groups != null && !groups.isEmpty()) {
            items.addAll(groups);
        }

        groupList = (ListView) findViewById(R.id.ygz_common_move_listview);

        adapter = new GroupAdapter();
        groupList.setAdapter(adapter);

        groupList.setOnItemClickListener(new MoveBookItemClickListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ygz_shelf_move_book_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ygz_common_bottom_cancel:
                this.dismiss();
                break;
        }
    }

    /**
     * Sums each row's height measured with unconstrained specs, plus one divider between each pair
     * of rows. For example, three rows of 48 px with a 1 px divider give 146. A fresh row is
     * inflated per item, and the result is 0 when there is no adapter.
     */
    private int measureListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        return totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
    }

    /**
     * Package-visible so MoveBookItemClickListener can log clicks. It sets the three given values
     * on a new log item and sends it.
     */
    final void sendLogItem(String pft, String pfp, String did) {
        LogItem item = new LogItem();
        item.setDid(did);
        item.setPft(pft);
        item.setPfp(pfp);
        LogReporter.getInstance().sendLog(item);
    }

    private final class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the list is missing or empty; otherwise an out-of-range position
            // throws from List.get.
            return items == null || items.isEmpty() ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.ygz_common_bottom_move_item, null);
                holder = new GroupViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.bottom_move_text);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            final Object object = getItem(position);
            // Action rows get the orange color and group rows the regular dialog text color. A row
            // of any other type would keep the recycled view's text and color.
            if (object instanceof String) {
                holder.nameText.setText((String) object);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.orange_font));
            } else if (object instanceof ShelfBookGroup) {
                ShelfBookGroup g = (ShelfBookGroup) object;
                holder.nameText.setText(g.getGroupName());
                holder.nameText.setTextColor(context.getResources().getColor(R.color.ygz_common_dialog_text_color));
            }

            return convertView;
        }

        class GroupViewHolder {
            public TextView nameText;
        }
    }
}
