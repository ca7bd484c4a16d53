/*
 * List adapter that builds each row in code: a vertical stack with an icon above a white centered
 * label, followed by a thin white divider. Margins, text size and divider height are set only for
 * screen widths of 480 and 320. Other widths keep the defaults, and the divider gets no explicit
 * size. Titles and icons are parallel lists indexed by position.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.AndroidUtils;

import java.util.List;

public class IconLabelAdapter extends BaseAdapter {

	private Context context;
	private List<String> titles;
	private List<Integer> icons;
	
	public IconLabelAdapter(Context context, List<String> titles,
			List<Integer> icons) {
		super();
		this.context = context;
		this.titles = titles;
		this.icons = icons;
	}

	/**
	 * The count comes from icons while getView also indexes titles, so both lists must have the
	 * same length.
	 */
	@Override
	public int getCount() {
		return icons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not a title or icon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds new views on every call and ignores convertView, so nothing is recycled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		//icon,label布局
		LinearLayout iconLabel = new LinearLayout(context);
		iconLabel.setOrientation(LinearLayout.VERTICAL);
		iconLabel.setGravity(Gravity.CENTER);
		//icon
		ImageView icon = new ImageView(context);
		LinearLayout.LayoutParams iconLLP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		if(GlobalApp.getInstance().getScreenWidth() == 480){
			iconLLP.topMargin = 4;
			iconLLP.bottomMargin = 1;
		}else if(GlobalApp.getInstance().getScreenWidth() == 320){
			iconLLP.topMargin = 3;
			iconLLP.bottomMargin = 1;
		}
		icon.setLayoutParams(iconLLP);
		icon.setImageResource(icons.get(position));
		
		//label
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams labelLLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		labelLLP.bottomMargin = 2;
		label.setLayoutParams(labelLLP);
		label.setText(titles.get(position));
		if(GlobalApp.getInstance().getScreenWidth() == 480){
			label.setTextSize(18);
		}else if(GlobalApp.getInstance().getScreenWidth() == 320){
			label.setTextSize(12);
		}
		label.setTextColor(Color.parseColor("#ffffff"));
		//icon,label整合
		iconLabel.addView(icon);
		iconLabel.addView(label);
		//分割线布局
		LinearLayout llSplit = new LinearLayout(context);
		//分割线
		View split = new View(context);
		if(GlobalApp.getInstance().getScreenWidth() == 480){
			split.setLayoutParams(new ViewGroup.LayoutParams(1, 90));
		}else if(GlobalApp.getInstance().getScreenWidth() == 320){
			split.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
		}
		split.setBackgroundColor(Color.parseColor("#ffffff"));

		// The background must be set first, because getBackground returns null for a view without
		// one. The alpha comes from AndroidUtils.toByteValue(0.2).
		split.getBackground().setAlpha(AndroidUtils.toByteValue(0.2));
		llSplit.addView(split);
		ll.addView(iconLabel);
		// The last row gets no divider. With three titles, dividers follow positions 0 and 1 only.
		if(position!= titles.size()-1){
			ll.addView(llSplit);
		}
		return ll;
	}

}
