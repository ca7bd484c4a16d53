/*
 * List adapter for ranked books that inflates each row once, caches its views in a ViewHolder and
 * rebinds text, cover and click handling for each position. Covers are shown only while the
 * isCheckedCover setting is true, and it defaults to true. A bitmap that comes back at once is set
 * directly; otherwise a CoverLoadCallback sets it later if the holder's position still matches.
 * Row clicks go through BookClickListener, which reads books, context and finishOnClick from this
 * adapter.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookCoverLoader;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.UrlManager;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	Context context;
	List<Bookbase> books;

	public RankingAdapter(Context context, List<Bookbase> books) {
		// finishOnClick defaults to false, so clicks open the details without closing the host
		// activity.
		this(context, books, false);
	}

	public RankingAdapter(Context context, List<Bookbase> books,
			boolean finishOnClick) {
		this.context = context;
		this.books = books;
		new BookCoverLoader();
		this.settings = new SystemSettingSharedPreferencesUtils(this.context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.finishOnClick = finishOnClick;
	}

	@Override
	public int getCount() {
		return this.books.size();
	}

	@Override
	public Object getItem(int position) {
		return this.books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Bookbase book = this.books.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ranking_content_item, null);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.ranking_content_img);
			holder.bookNameView = (TextView) convertView
					.findViewById(R.id.ranking_bookName);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.ranking_bookAuthor);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.ranking_bookType);
			holder.countView = (TextView) convertView
					.findViewById(R.id.ranking_bookNum);
			holder.picLayout = (FrameLayout) convertView
					.findViewById(R.id.picLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// A null entry leaves a recycled row showing whatever it last held, including its old
		// click listener.
		if (book != null) {
			holder.bookNameView.setText(book.getBookName());
			holder.authorView.setText("作者:" + book.getAuthorPenName());
			holder.typeView.setText("分类:" + book.getCategoryName());
			holder.countView.setText(book.getBookDesp());
			// The position is recorded before loading starts so that a late callback from an
			// earlier binding can be told apart.
			holder.position = position;
			// The setting is read on every bind, so toggling covers takes effect on the next
			// refresh.
			if (this.settings.getBoolean("isCheckedCover", true)) {
				holder.picLayout.setVisibility(View.VISIBLE);
				String coverUrl = book.getCoverImageUrl();
				ImageView iconView = holder.coverView;
				// The URL is built from the cover path plus the book id, and the loader returns
				// either a ready bitmap or null while it fetches.
				String imageUrl = UrlManager.getBookCoverImg(coverUrl, book.getBookId());
				Bitmap coverBitmap = BookCoverLoader.loadDrawableWithDefault(book.getBookId(),
						this.context, 
						imageUrl,
						new CoverLoadCallback(this, holder, iconView), position);
				// On null the view keeps its previous image until the callback fires.
				if (coverBitmap != null) 
					holder.coverView.setImageBitmap(coverBitmap);
			} else
				holder.picLayout.setVisibility(View.GONE);
			// A new listener on each bind ties the click to the current position even after the
			// row is recycled.
			convertView.setOnClickListener(new BookClickListener(this, position));
		}

		return convertView;
	}

	private LayoutInflater inflater;
	private SystemSettingSharedPreferencesUtils settings;
	boolean finishOnClick = false;

	/**
	 * position is package-visible so that CoverLoadCallback can compare it with the position a
	 * load was started for.
	 */
	class ViewHolder {
		private ImageView coverView;
		private TextView bookNameView;
		private TextView authorView;
		private TextView typeView;
		private TextView countView;
		private FrameLayout picLayout;
		int position;

	}

}
