/*
 * Click action that opens ReadActivity for the given shelf book and then dismisses the dialog. The
 * book is wrapped in a ReadIntent with an empty chapter id and the book-introduction source type.
 * That ReadIntent goes into the extras as a Serializable under the key ChapterIntent.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;

class DownloadReadClickListener implements android.view.View.OnClickListener {
    final DialogHelper owner;
    final Context context;
    final ShelfBook shelfBook;
    final Dialog dialog;
    DownloadReadClickListener(DialogHelper owner, Context context,
                              ShelfBook shelfBook, Dialog dialog) {
        this.owner = owner;
        this.context = context;
        this.shelfBook = shelfBook;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ReadIntent readIntent = new ReadIntent();
        readIntent.setChapterId("");
        readIntent.setSourceType(SOURCE_TYPE.ST_BOOKINTRODUCTION);
        Bundle bundle = new Bundle();
        Intent i = new Intent();
        i.setClass(context, ReadActivity.class);
        readIntent.setShelfBook(shelfBook);
        bundle.putSerializable("ChapterIntent", readIntent);
        i.putExtras(bundle);
        // NEW_TASK lets the start succeed even when context is not an Activity; CLEAR_TOP clears
        // activities above an existing ReadActivity instead of stacking another one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        dialog.dismiss();
    }
}
