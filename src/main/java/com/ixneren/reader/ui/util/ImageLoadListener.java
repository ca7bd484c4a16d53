/*
 * Universal Image Loader listener tied to one PreloadCallback. Only a completed load does
 * anything: it reports the callback's advertisement as ready when hasUrlCache is true and a
 * listener is set. Start, failure and cancel events are ignored, so an image that fails to load
 * never leads to a notification.
 */
package com.ixneren.reader.ui.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

    final AdvertisementPreloader.PreloadCallback callback;

    ImageLoadListener(AdvertisementPreloader.PreloadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Without an advertisement there is nothing to report.
        if(callback.advertisement == null)return;
        if(callback.advertisement.hasUrlCache()){
            // The listener that came through getInstance can be null, so it is checked before use.
            if(callback.callback != null){
                callback.callback.onAdvertisementReady(callback.advertisement);
            }
        }

        DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
