/*
 * Receives an asynchronously loaded cover for a ranking row and sets it only if the holder still
 * shows the same position, because a recycled row may have been rebound to another book in the
 * meantime.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixneren.reader.ui.util.BookCoverLoader;

class CoverLoadCallback implements BookCoverLoader.BitmapCallback {
	final RankingAdapter adapter;
	final RankingAdapter.ViewHolder holder;
	final ImageView imageView;

	CoverLoadCallback(RankingAdapter adapter,
			RankingAdapter.ViewHolder holder, ImageView imageView) {
		this.adapter = adapter;
		this.holder = holder;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int position) {
		if (position == this.holder.position)
			this.imageView.setImageBitmap(bitmap);
	}
}
