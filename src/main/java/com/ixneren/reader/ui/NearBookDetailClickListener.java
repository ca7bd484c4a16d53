/*
 * Detail-button handler for the nearby-book popup. When the device is online it opens
 * DetailWebViewActivity with the book's id in the "bookId" extra; offline it shows a toast that
 * the detail page is unavailable. In both cases the popup is then dismissed.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.view.DetailWebViewActivity;
import com.ixneren.readerapi.entity.NearBook;
import com.ixneren.readerapi.utils.AndroidUtils;

class NearBookDetailClickListener implements android.view.View.OnClickListener {
    final DialogHelper owner;
    final Context context;
    final NearBook book;
    final Dialog dialog;

    NearBookDetailClickListener(DialogHelper owner, Context context, NearBook book, Dialog dialog) {
        this.owner = owner;
        this.context = context;
        this.book = book;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (AndroidUtils.isOnline(context)) {
            Intent in = new Intent(context, DetailWebViewActivity.class);
            in.putExtra("bookId", book.getBookId());
            context.startActivity(in);
        } else {
            Toast.makeText(context, "手机网络不可用、无法进入图书详细页面。", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
