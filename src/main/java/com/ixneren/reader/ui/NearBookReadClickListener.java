/*
 * Opens a nearby book in ReadActivity. It copies the NearBook's id, name and author into a new
 * ShelfBook and wraps that in a ReadIntent whose source type is book introduction. The ReadIntent
 * is passed in the extras under the key ChapterIntent. The dialog that offered the book is
 * dismissed after the activity starts.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixneren.readerapi.entity.NearBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;

class NearBookReadClickListener implements View.OnClickListener {


	final NearBook book;
	final Context context;
	final Dialog dialog;
	final DialogHelper outer;

	NearBookReadClickListener(DialogHelper outer, NearBook book, Context context, Dialog dialog) {
		this.outer = outer;
		this.book = book;
		this.context = context;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		ShelfBook readBook = new ShelfBook();
		readBook.setBookId(book.getBookId());
		readBook.setBookName(book.getBookName());
		readBook.setAuthorName(book.getAuthor());
		ReadIntent readIntent=new ReadIntent();
		readIntent.setChapterId("");
		readIntent.setSourceType(SOURCE_TYPE.ST_BOOKINTRODUCTION);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.setClass(context, ReadActivity.class);
		readIntent.setShelfBook(readBook);
		bundle.putSerializable("ChapterIntent", readIntent);
		intent.putExtras(bundle);
		// NEW_TASK allows the start from a Context that need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		dialog.dismiss();
	}
}
