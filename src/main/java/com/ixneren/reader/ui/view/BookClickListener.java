/*
 * Click listener for one ranking row. It looks up the book at its fixed position in the adapter's
 * list, opens the detail web view activity with that book's id, and finishes the hosting activity
 * when the adapter was built with finishOnClick.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixneren.readerapi.entity.Bookbase;

class BookClickListener implements View.OnClickListener {
	final RankingAdapter adapter;
	final int position;

	BookClickListener(RankingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Bookbase book = this.adapter.books.get(this.position);
		Intent intent = new Intent(this.adapter.context,
				DetailWebViewActivity.class);
		intent.putExtra("bookId", book.getBookId());
		this.adapter.context.startActivity(intent);
		// The cast requires the adapter's context to be an Activity whenever finishOnClick is set.
		if (this.adapter.finishOnClick)
			((Activity) this.adapter.context).finish();
	}
}
