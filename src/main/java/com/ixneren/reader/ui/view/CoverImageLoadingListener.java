/*
 * Universal Image Loader callback for shelf book covers. Rather than using the view passed in, it
 * finds the ImageView in the adapter's grid whose tag equals the image URI, so only a cell still
 * tagged with that URI changes. Start and failure show the small default cover. Completion sets
 * the bitmap unless it is null or recycled.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.blossom.reader.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageLoadingListener implements ImageLoadingListener {

    final ShelfBookAdapter adapter;

    CoverImageLoadingListener(ShelfBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // With no view carrying that tag, findViewWithTag returns null and nothing is changed.
        ImageView iv = (ImageView)adapter.gridView.findViewWithTag(imageUri);
        if (iv != null)
            iv.setImageResource(R.drawable.default_book_bg_small);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView iv = (ImageView)adapter.gridView.findViewWithTag(imageUri);
        if (iv != null)
            iv.setImageResource(R.drawable.default_book_bg_small);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && !loadedImage.isRecycled()) {
            ImageView iv = (ImageView)adapter.gridView.findViewWithTag(imageUri);
            if (iv != null)
                iv.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
