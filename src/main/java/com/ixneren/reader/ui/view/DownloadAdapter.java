/*
 * List adapter for download entries; each row shows an icon, a name, a size in megabytes and a
 * DownloadState view bound to the entry. replaceItems swaps the whole list without a redraw.
 * updateItem merges one changed entry: a deleted entry is dropped, a known entry is replaced in
 * place and its visible row rebound directly, and a new entry goes to the top. Each row's
 * DownloadState view is tagged with its entry, and both the partial rebind and the click callback
 * depend on that tag.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.DownloadItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Scratch holder that getView reassigns for every row; it carries nothing from one call to the
     * next.
     */
    private ViewHolder holder;
    private List<DownloadItem> items;

    /**
     * Receives the entry taken from a DownloadState view's tag when that view is clicked.
     */
    private ItemClickListener listener;
    /**
     * Used only in updateItem, to find an on-screen row by its tag.
     */
    private ListView listView;

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the redraw. A null argument
     * just empties the list.
     */
    public void replaceItems(List<DownloadItem> newItems) {
        this.items.clear();
        if (newItems != null) {
            this.items.addAll(newItems);
        }
    }

    public void updateItem(DownloadItem downloadItem) {
        if (downloadItem.isDeleted()) { // 下载项目已经被删除
            this.items.remove(downloadItem);
            this.notifyDataSetChanged();
        } else {
            // indexOf and remove depend on DownloadItem equality, so a fresh object equal to the
            // stored one counts as the same entry.
            int index = this.items.indexOf(downloadItem);
            if (index >= 0) {   // 更新状态
                DownloadItem old = this.items.remove(index);
                // Putting the new object back at the same index keeps the row's position, which is
                // why only the single row is rebound here.
                this.items.add(index, downloadItem);
                // 更新视图
                View v = this.listView.findViewWithTag(old);
                // The lookup matches the stale object set as the DownloadState tag. If that row is
                // off screen nothing is found, and getView shows the new object when the row is
                // next drawn.
                if (v != null) {
                    v.setTag(downloadItem);
                    this.bindItemData(v, downloadItem);
                }
            } else {    // 添加到下载项
                // New entries are inserted at index 0, so they appear first.
                this.items.add(0, downloadItem);
                this.notifyDataSetChanged();
            }
        }
    }

    private void bindItemData(View owner, DownloadItem item) {
        if (owner != null) {
            // The cast expects the DownloadState view that getView tagged with the item.
            DownloadState downloadState = (DownloadState)owner;
            if (item != null) {
                downloadState.setDownItemData(item);
            }
        }
    }


    public DownloadAdapter(Context context, ItemClickListener listener, ListView listView) {
        this.context = context;
        this.items = new ArrayList<DownloadItem>();
        this.listener = listener;
        this.listView = listView;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_list_download_view, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.down_view_image);
            holder.title = (TextView) convertView.findViewById(R.id.down_view_title);
            holder.size = (TextView) convertView.findViewById(R.id.down_view_size);
            holder.state = (DownloadState) convertView.findViewById(R.id.download_view_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadItem item = (DownloadItem) getItem(position);

        // A load starts only for a non-empty url; otherwise the ImageView keeps whatever image it
        // already had.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.icon, GlobalApp.getInstance().getRoundedImageOptions(), null);
        }

        // The adapter itself handles the click, and onClick recovers the row's item from the tag
        // set on this view below.
        holder.state.setOnClickListener(this);
        holder.title.setText(item.getName());

        if (item.getSize() > 0) {
            holder.size.setVisibility(View.VISIBLE);
            // Bytes are converted to megabytes with two decimals. For example, 3,670,016 bytes
            // gives 3.50 and is shown as 3.50M.
            String downSize = String.format("%.2f", Float.valueOf(item.getSize() / 1024f / 1024f));
            holder.size.setText(downSize + "M");
        } else {
            // A size of zero or less hides the field, which also clears a size left over from a
            // recycled row.
            holder.size.setVisibility(View.GONE);
        }
        holder.state.setDownItemData(item);
        holder.state.setTag(item);

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView size;
        DownloadState state;
    }

    @Override
    public void onClick(View v) {
        // instanceof already rejects null, so only a DownloadItem tag reaches the listener.
        if (v.getTag() != null && v.getTag() instanceof DownloadItem) {
            listener.onItemClick((DownloadItem)v.getTag());
        }
    }

    public static interface ItemClickListener {
        void onItemClick(DownloadItem item);
    }
}
