package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.NearBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of a nearby reader's books: a cover and the book's name.
 */
public class NearBookAdapter extends BaseAdapter {
	private final Context context;
	private List<NearBook> books = new ArrayList<NearBook>();

	public NearBookAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<NearBook> books) {
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.near_grid_detail_item_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txt_book_name)).setText(books.get(position).getBookName());
		return convertView;
	}
}
