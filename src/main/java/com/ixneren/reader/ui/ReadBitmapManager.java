/*
 * A singleton created on first use that supplies reading-page images and layout sizes. Page
 * bitmaps and asset images are cached behind soft references, so the garbage collector may reclaim
 * them and the next request decodes them again. The wallpaper to load is looked up from the
 * reader's WallpaperOption in a fixed name table that the constructor fills. release drops the
 * caches and the singleton, so the next getInstance builds a fresh instance with a new context.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public final class ReadBitmapManager {

    private static ReadBitmapManager instance = null;
    private Drawable bookmarkDrawable;

    /**
     * Keyed by the clamped page index, 0 to 9, computed in getPageBitmap.
     */
    private HashMap<Integer, SoftReference<Bitmap>> pageBitmaps = new HashMap<Integer, SoftReference<Bitmap>>();
    /**
     * Keyed by asset path. A key whose reference is null, cleared or holds a recycled bitmap
     * counts as a miss.
     */
    private HashMap<String, SoftReference<Bitmap>> wallpaperCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Maps a WallpaperOption value to the asset file actually decoded; some files serve two
     * options.
     */
    private HashMap<String, String> wallpaperNames = new HashMap<String, String>();

    private Context context;

	private ReadBitmapManager(){
        instance = this;
        // The context comes from the FBReaderApp instance, so that instance must exist before the
        // first getInstance.
        context = ((FBReaderApp) FBReaderApp.Instance()).getAppContext();
        wallpaperNames.put("wallpapers/book_page_bg.png", "btn_sub_classic_1.png");
        wallpaperNames.put("wallpapers/book_page_bg1.png", "btn_sub_night_1.png");
        wallpaperNames.put("wallpapers/book_page_bg2.png", "btn_sub_green_1.png");
        wallpaperNames.put("wallpapers/book_page_bg3.png", "btn_sub_pink_1.png");
        wallpaperNames.put("wallpapers/book_page_bg4.jpg", "btn_sub_classic_1.png");
        wallpaperNames.put("wallpapers/black.jpg", "btn_sub_night_1.png");
	}

	/**
	 * Builds the instance on the first call and again on the first call after release.
	 */
	public static ReadBitmapManager getInstance() {
		if (instance == null) {
			instance = new ReadBitmapManager();
		}
		return instance;
	}

    /**
     * 阅读头部标题 高度
     */
    public int getTitleHeight() {
        return GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.read_title_height);
    }

    /**
     * 阅读页面 Header高度
     */
    public int getHeaderHeight() {
        // These are fixed values, unlike the title height and margins, which are read from
        // dimension resources in pixels.
        return 30;
    }

    /**
     * 阅读页面 Footer高度
     */
	public int getFooterHeight() {
		return 28;
	}

    /**
     * 阅读页面 Padding-left
     */
	public int getLeftPadding() {
		return 50;
	}

    /**
     * 阅读页面 Padding-right
     */
	public int getRightPadding() {
		return 50;
	}

    public int getMarginWidth() {
        return GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.read_margin_width);
    }

    public int getMarginHeight() {
        return GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.read_margin_height);
    }

	/**
	 * Maps a position to one of ten page images: position / 11, clamped to 0..9. For example, 25
	 * gives 2, 150 gives 13 and is capped at 9, and -30 gives -2 and is raised to 0.
	 */
	public synchronized Bitmap getPageBitmap(int postion) {
        int page = postion / 11;
        if (page > 9) {
            page = 9;
        }
        if (page < 0) {
            page = 0;
        }
        if (pageBitmaps.containsKey(page)) {
            Bitmap bitmap = null;
            if (pageBitmaps.get(page) != null) {
                bitmap = pageBitmaps.get(page).get();
            }
            // A cached bitmap that was collected or recycled is removed here and decoded again
            // below.
            if (bitmap != null && !bitmap.isRecycled()) { //如果缓存存在，则直接返回，否则移除，重新加载到缓存
                return bitmap;
            } else {
                pageBitmaps.remove(page);
            }
        }
        // The drawable id is test_read_epub_page_00 plus the page index, so page 3 loads the id
        // three past it.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.test_read_epub_page_00 + page);
        pageBitmaps.put(page, new SoftReference<Bitmap>(bitmap));
        return bitmap;
	}

    /**
     * Returns null for an empty or null uri. On a miss it opens, decodes and caches the asset. If
     * opening fails, the error is printed and null is returned with nothing cached.
     */
    private Bitmap loadAssetBitmap(String assetUri) {
        if (StringUtils.isEmpty(assetUri)) {
            return null;
        }

        if (wallpaperCache.containsKey(assetUri)) {
            Bitmap bitmap = null;
            if (wallpaperCache.get(assetUri) != null) {
                bitmap = wallpaperCache.get(assetUri).get();
            }
            if (bitmap != null && !bitmap.isRecycled()) { //如果缓存存在，则直接返回，否则移除，重新加载到缓存
                return bitmap;
            } else {
                wallpaperCache.remove(assetUri);
            }
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetUri);
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
                wallpaperCache.put(assetUri, new SoftReference<Bitmap>(bitmap));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not decoding succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public synchronized Bitmap getWallpaper() {

        String colorName = ((FBReaderApp) FBReaderApp.Instance()).getColorProfile().WallpaperOption.getValue();

        // The option value is only a lookup key. For example, wallpapers/book_page_bg1.png loads
        // btn_sub_night_1.png.
        String name = wallpaperNames.get(colorName);
        if (name == null) {
            // Any value missing from the table, such as a custom path set by
            // MenuController.onBackgroundChanged, falls back to the name mapped for
            // book_page_bg4.jpg.
            name = wallpaperNames.get("wallpapers/book_page_bg4.jpg");
        }

        return loadAssetBitmap(name);
    }

    /**
     * Clears both caches and the name table and drops the context and the instance. When no
     * instance exists, only the gc requests run.
     */
    public static void release() {
        if (instance != null) {
            instance.wallpaperCache.clear();
            instance.wallpaperNames.clear();

            instance.context = null;
            instance.pageBitmaps.clear();
            instance.pageBitmaps = null;
        }
        instance = null;
        System.gc();
        System.gc();
    }

    /**
     * Loads any asset path through the same soft-reference cache as the wallpapers.
     */
    public Bitmap getBitmap(String assetUri) {
        return loadAssetBitmap(assetUri);
    }

    public Drawable getBookmarkDrawable() {
        // Read from resources once and reused on every later call.
        if (bookmarkDrawable == null) {
            bookmarkDrawable = GlobalApp.getInstance().getResources().getDrawable(R.drawable.rv3_read_top_add_bookmark);
        }

        return bookmarkDrawable;
    }
}
