/*
 * Grid adapter that builds a new vertical cell for each position, with an icon above a centred
 * label, taken from two parallel lists. The item count follows the icon list, so the label list
 * must be at least as long. Each label it builds is remembered by position in a SparseArray, and
 * resetLabelColor walks that array to paint every remembered label white.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Gird视图适配器模型
 */
public class IconLabelAdapter2 extends BaseAdapter {
    private Context context;
    private List<Integer> iconIds;
    private List<String> labels;

    public IconLabelAdapter2(Context context, List<String> labelLs,
                             List<Integer> iconIdes) {
        this.context = context;
        this.iconIds = iconIdes;
        this.labels = labelLs;
    }

    public int getCount() {

        return iconIds.size();
    }

    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    /**
     * labelView and iconView hold only the views of the most recently built cell.
     */
    TextView labelView;

    private SparseArray<TextView> labelViews = new SparseArray<TextView>();

    ImageView iconView;

    public void resetLabelColor(int index) {
        for (int i = 0; i < labelViews.size(); i++) {
            labelViews.valueAt(i).setBackgroundColor(Color.WHITE);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call creates new views instead of recycling them.
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);

        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView.setText(labels.get(position));
        // A later call for the same position replaces the earlier entry, so only the newest label
        // for each position is reset.
        labelViews.put(position, labelView);

        iconView = new ImageView(context);

        // ViewGroup.LayoutParams takes raw pixel sizes, so the icon is 50 by 50 pixels whatever
        // the screen density.
        iconView.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        iconView.setImageResource(iconIds.get(position));
        item.addView(iconView);
        item.addView(labelView);
        return item;
    }

}
