/*
 * Preloads advertisement images that are not yet in Universal Image Loader's disk cache, then
 * tells a listener the advertisement is ready. getInstance creates one shared instance on first
 * use and runs preloadImages for the given advertisement on every call. Each missing image URL is
 * put on a static DownloadQueue2 with its own PreloadCallback. When that callback's onStart runs,
 * it asks ImageLoader to load the image and passes an ImageLoadListener holding the callback. Both
 * that listener's completion and the callback's onSuccess call onAdvertisementReady once
 * hasUrlCache is true, so one advertisement can be reported more than once.
 */
package com.ixneren.reader.ui.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixneren.reader.util.AdvertisementListener;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.network.DownloadQueue2;
import com.ixneren.readerapi.network.ResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.List;

public class AdvertisementPreloader {
    private static AdvertisementPreloader instance;
    private static final Hashtable<String, SoftReference<Bitmap>> imageCache = new Hashtable<String, SoftReference<Bitmap>>();
    /**
     * Shared by every instance; each missing image is enqueued here with its URL and the
     * advertisement's type.
     */
    private static DownloadQueue2 loader = DownloadQueue2.create();
    private Object lock = new Object();
    
    /**
     * Listener for one image of one advertisement; advertisement and callback are package-visible
     * so ImageLoadListener can read them.
     */
    final class PreloadCallback implements ResultListener {

        private String imageUrl;
        AdvertisementData advertisement;
        AdvertisementListener callback;
        
        public PreloadCallback(String imageUrl
                , AdvertisementData advertisement, AdvertisementListener callback) {
            this.imageUrl = imageUrl;
            this.advertisement = advertisement;
            this.callback = callback;
        }

        @Override
        public void onStart() {
            // the app's options keep the image on disk, which hasUrlCache looks for
            ImageLoader.getInstance().loadImage(imageUrl, GlobalApp.getInstance().getDefaultImageOptions(), new ImageLoadListener(this));
        }

        @Override
        public void onSuccess() {
            // A null advertisement is skipped, and readiness is reported only while hasUrlCache
            // holds.
            if(advertisement != null && advertisement.hasUrlCache()){
                callback.onAdvertisementReady(advertisement);
            }
        }

        @Override
        public void onFailure() {

        }
        
    }
    
    private void preloadImages(AdvertisementData advertisement
            , AdvertisementListener callback){
        List<AdvertisementUrl> litUrls = advertisement.getUrlsdata();
        // With no URL list, or an empty one, nothing is enqueued and the listener is never called.
        if(litUrls == null || litUrls.isEmpty())return;
        String imageUrl = null;
        for (AdvertisementUrl au : litUrls) {
            imageUrl = au.getImageUrl();
            // Empty URLs are skipped, and a URL whose file DiskCacheUtils finds in ImageLoader's
            // disk cache is not queued again. For example, with three URLs where one is empty, one
            // is cached and one is not, only one PreloadCallback is enqueued.
            boolean isCache = !TextUtils.isEmpty(imageUrl) && DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache()) != null;
            if (!TextUtils.isEmpty(imageUrl) && !isCache) {
                PreloadCallback loadBack = new PreloadCallback(imageUrl, advertisement, callback);
                loader.enqueue(imageUrl, advertisement.getType(), loadBack);
            }
        }
    }
    
    public static AdvertisementPreloader getInstance(AdvertisementData advertisement
            , AdvertisementListener callback) {
        // The first call creates the instance and later calls reuse it; every call, not only the
        // first, starts a preload for its advertisement.
        if(instance == null){
            instance = new AdvertisementPreloader();
        }
        instance.preloadImages(advertisement, callback);
        return instance;
    }

    
}
