/*
 * Forwards a tap on a shelf book to FrameActivity.onItemClick. When the adapter's context is not a
 * FrameActivity, or is null, the instanceof check fails and the tap does nothing.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.entity.IBook;

class ShelfBookClickListener implements View.OnClickListener {

    final ShelfBookAdapter owner;
    final IBook book;

    ShelfBookClickListener(ShelfBookAdapter owner, IBook book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (owner.context instanceof FrameActivity) {
            FrameActivity activity = (FrameActivity)owner.context;
            if (activity != null) {
                activity.onItemClick(book);
            }
        }
    }

}
