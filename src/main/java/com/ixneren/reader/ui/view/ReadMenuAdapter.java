/*
 * Grid adapter for the reading menu, with eight fixed entries whose icons and labels come from two
 * parallel arrays indexed by position. Rows are inflated once and reused through a ViewHolder.
 * bindView then overrides three entries from live state: slot 2 names the opposite of the current
 * day or night mode, slot 3 names the page-turn animation that is not active, and slot 5 names the
 * opposite screen orientation and shows its matching icon.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.ReadActivity;

import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.zlibrary.core.view.ZLView;

public class ReadMenuAdapter extends BaseAdapter {
    private ReadActivity activity;

    /**
     * labels and icons must keep the same length and order; getCount uses icons, so a shorter
     * labels array would throw.
     */
    private static final String[] labels = {"字体", "风格", "亮度.夜间",
            "仿真翻页", "目录", "横屏", "进度", "设置"};

    static final int[] icons = {R.drawable.icon_item_font,
            R.drawable.icon_item_mode, R.drawable.icon_item_bright,
            R.drawable.icon_item_scroll, R.drawable.icon_item_directory,
            R.drawable.icon_item_horizontal_screen,
            R.drawable.icon_item_progress, R.drawable.icon_bookshelf_set_up};

    public ReadMenuAdapter(ReadActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers act on the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.read_menu_gridview_item,
                    null);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_image);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        // The icon is reset first on every bind because a recycled row may still carry slot 5's
        // swapped icon.
        holder.iconView.setBackgroundDrawable(activity.getResources()
                .getDrawable(icons[position]));
        holder.titleView.setText(labels[position]);
        // While night mode is active the label offers day mode, and the reverse.
        if (position == 2) {
            if (!activity.getReadSettings().isDayMode()) {
                holder.titleView.setText("亮度.白天");
            } else {
                holder.titleView.setText("亮度.夜间");
            }
        } else if (position == 3) {
            // While the curl animation is selected, the label offers the other page-turn option;
            // otherwise it keeps the default curl label.
            if (ZLView.Animation.curl == ScrollingPreferences.Instance().AnimationOption
                    .getValue()) {
                holder.titleView.setText("移动翻页");
            } else {
                holder.titleView.setText("仿真翻页");
            }
        } else if (position == 5) {
            // The orientation is compared as a string, so getScreenOrientation must not return
            // null.
            if (activity.getReadSettings().getScreenOrientation()
                    .equals("screenOrientationLandscape")) {
                holder.titleView.setText("竖屏");
                holder.iconView
                        .setBackgroundResource(R.drawable.icon_item_vertical_screen);
            } else {
                holder.titleView.setText("横屏");
                holder.iconView
                        .setBackgroundResource(R.drawable.icon_item_horizontal_screen);
            }
        }
    }

    private class ViewHolder {
        private ImageView iconView;
        private TextView titleView;
    }
}
