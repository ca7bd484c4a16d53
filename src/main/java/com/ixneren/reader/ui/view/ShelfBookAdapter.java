/*
 * Grid adapter for the bookshelf, whose list mixes three kinds of IBook: single books, book groups
 * and ad entries. getView inflates a cell once and sizes its cover from the screen width. It then
 * clears the progress, update-tip and cover tag, and binds the cell according to the item type.
 * Covers come synchronously from Universal Image Loader's disk cache when present, and otherwise
 * load asynchronously through one shared listener. Select mode shows checkboxes backed by
 * ShelfBookCache, and click and long-click listeners receive this adapter and the item.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.util.BookCoverCache;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;
import com.ixneren.readerapi.network.UrlManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

public class ShelfBookAdapter extends BaseAdapter {

	LayoutInflater inflater = null;
	Context context;
	private List<IBook> books;
	private boolean selectMode = false;
	GridView gridView;

	public ShelfBookAdapter(final Context context, List<IBook> books,
			GridView gridView) {
		this.context = context;
		this.books = books;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gridView = gridView;
	}

	/**
	 * Clears and refills the current list object, so anyone holding that list sees the change.
	 * newBooks must not be that same list, or clear would empty it before addAll.
	 */
	public void replaceBooks(List<IBook> newBooks) {
		this.books.clear();
		this.books.addAll(newBooks);
		notifyDataSetChanged();
	}

	public void setBooks(List<IBook> books, boolean selectMode) {
		// Adopts the caller's list by reference and applies the select mode with a single refresh.
		this.books = books;
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.books != null ? this.books.size() : 0;
	}

	public IBook getBook(int position) {
		// Returns null for a null or empty list; otherwise the position must be in range.
		return this.books == null || this.books.isEmpty() ? null
				: this.books.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}

	public int indexOfBook(final IBook b) {
		// Matches by book id, not by identity. The argument must be a ShelfBook with a non-null
		// id, and groups and ads in the list are skipped; the result is books.indexOf of the first
		// id match.
		final ShelfBook book = (ShelfBook) b;
		if (books != null && books.size() > 0)
			for (IBook t : books)
				if (t instanceof ShelfBook
						&& book.getBookId().equals(
								((ShelfBook) t).getBookId()))
					return books.indexOf(t);
		return -1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One listener instance serves every asynchronous cover load started by this adapter.
	 */
	private ImageLoadingListener imageLoadingListener = new CoverImageLoadingListener(
			this);

	/**
	 * 设置选择模式
	 *
	 * @param selectMode
	 */
	public void setSelectMode(boolean selectMode) {
		// Changing the mode rebinds every cell, so checkboxes appear or hide at once.
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		private TextView nameView;
		private ImageView coverView;
		private RelativeLayout progressLayout;
		private RoundProgressBar progressBar;
		private CheckBox selectCheckBox;
		private TextView updateTipView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Example: a 1080 px wide screen gives a cover 270 px wide and 270 × 1.4 = 378 px tall.
		int coverWidth = (int) (GlobalApp.getInstance().getScreenWidth() * 0.25F);
		int coverHeight = (int) (coverWidth * 1.4);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shelf_book_gird_item_layout, null);
			holder = new ViewHolder();
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.txt_book_name));
			holder.progressLayout = ((RelativeLayout) convertView
					.findViewById(R.id.layout_progress));
			holder.progressBar = ((RoundProgressBar) convertView
					.findViewById(R.id.download_progress_bar));
			holder.coverView = ((ImageView) convertView
					.findViewById(R.id.img_book_cover));
			holder.coverView.setLayoutParams(new RelativeLayout.LayoutParams(
					coverWidth, coverHeight));
			holder.selectCheckBox = ((CheckBox) convertView
					.findViewById(R.id.book_select_checkbox));
			holder.updateTipView = ((TextView) convertView
					.findViewById(R.id.shelf_book_chapter_update_tip));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Layout params are reapplied on reuse, so a recycled cell always gets the current
			// size.
			holder.coverView.setLayoutParams(new RelativeLayout.LayoutParams(
					coverWidth, coverHeight));
		}
		final IBook item = getBook(position);
		// Clears state left over from the item the cell showed before.
		holder.progressLayout.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.updateTipView.setVisibility(View.GONE);

		// Clearing the tag first means a null item leaves the cover untagged.
		holder.coverView.setTag(null);

		if (item != null) {
			if (item instanceof ShelfBook) {
				final ShelfBook book = (ShelfBook) item;
				holder.coverView.setTag(book.getBookImg());
				// Local text books are detected by comparing the stored type with the Type_Txt
				// ordinal, and they get a placeholder instead of a URL load.
				if (book.getBookType().intValue() == IBook.BookType.Type_Txt
						.ordinal()) {// TXT电子书
					holder.coverView
							.setImageResource(R.drawable.default_book_bg_small);
				} else {
					String imageUrl=book.getBookImg();
					DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
					// A cover already on disk is decoded synchronously on the calling thread;
					// otherwise the load is asynchronous and this call sets nothing on the view.
					if (diskCache!=null) {
						File imageFile = null;
						// An empty URL skips the cache lookup and falls through to the
						// asynchronous load.
						if (!TextUtils.isEmpty(imageUrl)) {
							imageFile = diskCache.get(imageUrl);
						}
						if (imageFile != null && imageFile.exists()) {
							Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
							holder.coverView.setImageBitmap(bitmap);
						}else{
							ImageLoader.getInstance().loadImage(imageUrl, GlobalApp.getInstance().getDefaultImageOptions(), imageLoadingListener);
						}
					}else {
						ImageLoader.getInstance().loadImage(imageUrl, GlobalApp.getInstance().getDefaultImageOptions(), imageLoadingListener);
					}
				}
				holder.nameView.setText(book.getBookName());

				holder.nameView.setTextColor(context.getResources().getColor(R.color.shelfcolor));
				// Example: a count of 5 shows a 5-chapter tip, while 150 is capped to the 99+
				// text.
				if (book.getUpdateCount() != null && book.getUpdateCount() > 0) {
					holder.updateTipView.setVisibility(View.VISIBLE);
					if(book.getUpdateCount()>99){
						holder.updateTipView.setText("更新99+章");
					}else{
						holder.updateTipView.setText("更新"+book.getUpdateCount()+"章");
					}
				}
				
				if (selectMode) {
					holder.selectCheckBox.setVisibility(View.VISIBLE);
					holder.selectCheckBox.setChecked(ShelfBookCache
							.containsBook(book));
				} else {
					holder.selectCheckBox.setVisibility(View.GONE);
				}
				// Download progress is looked up only when the adapter is hosted in FrameActivity.
				if (context instanceof FrameActivity) {
					DownloadState dstate = FrameActivity.fetchDownloadState(book
							.getBookId());
					if (dstate != null) {
						// Integer percentage: 37 of 120 gives 3700 / 120 = 30. Multiplying first
						// keeps the precision, and getMax must not be zero.
						int process = dstate.getProcess() * 100
								/ dstate.getMax();
						holder.progressLayout.setVisibility(View.VISIBLE);
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.progressBar.setMax(100);
						holder.progressBar.setProgress(process);
					}
				}
			} else if (item instanceof ShelfBookGroup) {
				ShelfBookGroup group = (ShelfBookGroup) item;
				holder.coverView.setTag(group.getBookImg());
				// A missing or empty book list gets the empty-group background.
				if (((ShelfBookGroup) item).getBooks() == null
						|| ((ShelfBookGroup) item).getBooks().isEmpty())
					holder.coverView
							.setImageResource(R.drawable.shelf_empty_group_bg);
				else {
					// A missing or recycled cached bitmap is rebuilt, and if rebuilding yields
					// nothing the empty-group image is used.
					Bitmap bitmap = BookCoverCache.getCover(group);
					if (bitmap == null || bitmap.isRecycled()) {
						bitmap = BookCoverCache.buildGroupCover(group);
						if (bitmap != null)
							holder.coverView.setImageBitmap(bitmap);
						else
							holder.coverView
									.setImageResource(R.drawable.shelf_empty_group_bg);
					} else {
						holder.coverView.setImageBitmap(bitmap);
					}
				}
				holder.nameView.setText(group.getGroupName());
				holder.nameView.setTextColor(context.getResources().getColor(R.color.shelfcolor));
				// Groups never show a checkbox, even in select mode.
				holder.selectCheckBox.setVisibility(View.GONE);
			} else if (item instanceof AdvertisementData) {
				// The placeholder is set first, so an ad with no URL entries still shows the
				// default cover.
				holder.coverView.setImageResource(R.drawable.default_book_bg_small);
				List<AdvertisementUrl> urlsdata = ((AdvertisementData) item).getUrlsdata();
				holder.selectCheckBox.setVisibility(View.GONE);
				holder.nameView.setText("推广");
				holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_cc));
				if (urlsdata != null && !urlsdata.isEmpty()) {
					// Only the first URL entry of the ad is used.
					AdvertisementUrl adurl = urlsdata.get(0);
					String imgurl = adurl.getImageUrl();
					adurl.getNativeObj();
					if (adurl.getSdkId().equals("GDT")) {
					}
					String source = ((AdvertisementData) item).getInfo();
					if (!TextUtils.isEmpty(imgurl)) {
						// Unless the info names the one source whose paths are left as given, a
						// path that does not start with http is expanded into a full URL through
						// UrlManager.
						if (TextUtils.isEmpty(source) || (!TextUtils.isEmpty(source) && !source.equals("GDT"))) {
							if (!imgurl.startsWith("http")) {
								imgurl = UrlManager.getShelfAdImageUrl(imgurl);
							}
						}
						// The tag records the final URL that the cover is loaded from.
						holder.coverView.setTag(imgurl);
						DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
						if (diskCache!=null) {
							File imageFile = null;
							if (!TextUtils.isEmpty(imgurl)) {
								imageFile = diskCache.get(imgurl);
							}
							if (imageFile != null && imageFile.exists()) {
								Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgurl,GlobalApp.getInstance().getShelfImageOptions());
								holder.coverView.setImageBitmap(bitmap);
							}else{
								ImageLoader.getInstance().loadImage(imgurl, GlobalApp.getInstance().getShelfImageOptions(), imageLoadingListener);
							}
						}else {
							// Without a disk cache, the ad image is loaded asynchronously.
							ImageLoader.getInstance().loadImage(imgurl, GlobalApp.getInstance().getShelfImageOptions(), imageLoadingListener);
						}
					} else {
						holder.coverView.setImageResource(R.drawable.default_book_bg_small);
					}
					holder.nameView.setText("推广");
					// Two fixed source names keep the generic label; any other non-empty source is
					// trimmed and shown as the cell title.
					if (TextUtils.isEmpty(source)) {
						holder.nameView.setText("推广");
					} else {
						if (source.equals("GDT")) {
							holder.nameView.setText("推广");
						} else if (source.equals("BINGRU")) {
							holder.nameView.setText("推广");
						} else {
							holder.nameView.setText(source.trim());
						}
					}
					
					holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_cc));
				}
			}
			// Listeners are attached only for non-null items, so a recycled cell bound to a null
			// item keeps its previous listeners.
			convertView.setOnClickListener(new ShelfBookClickListener(this, item));
			convertView.setOnLongClickListener(new ShelfBookLongClickListener(
					this, item));
		}
		return convertView;
	}
}
