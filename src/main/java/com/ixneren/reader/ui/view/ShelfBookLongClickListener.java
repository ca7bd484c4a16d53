package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

class ShelfBookLongClickListener implements View.OnLongClickListener {

    final ShelfBookAdapter owner;
    final IBook book;


    ShelfBookLongClickListener(ShelfBookAdapter owner, IBook book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public boolean onLongClick(View v) {
        // The owner's context must be a FrameActivity here, or the cast throws.
        FrameActivity activity = (FrameActivity)owner.context;
        if (activity != null) {
            // Only shelf books have a long-press action; other IBook kinds are ignored.
            if (book instanceof ShelfBook) {
                activity.onItemLongClick((ShelfBook)book);
            }
        }
        // The press is consumed: a click on lifting the finger would untick the book just ticked.
        return true;
    }

}
