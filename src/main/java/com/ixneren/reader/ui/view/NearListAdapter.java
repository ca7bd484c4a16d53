package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.NearDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the nearby readers' list: a reader's name, city and distance.
 */
public class NearListAdapter extends BaseAdapter {
	private final Context context;
	private List<NearDataBean> data = new ArrayList<NearDataBean>();

	public NearListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<NearDataBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.near_list_item_layout, parent, false);
		}
		NearDataBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.txt_title)).setText(bean.getName());
		long metres = bean.getDistance();
		String distance = metres < 1000 ? metres + "米" : String.format("%.1f公里", metres / 1000f);
		((TextView) convertView.findViewById(R.id.txt_msg)).setText(bean.getCity() + "  " + distance);
		return convertView;
	}
}
