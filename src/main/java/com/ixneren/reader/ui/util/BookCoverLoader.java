/*
 * Supplies book cover bitmaps from a shared in-memory cache of soft references, then from the
 * local image file cache, and otherwise queues a request and returns a fallback drawable right
 * away. One background thread running runLoaderLoop works through the queue, newest request first.
 * For each request it tries the cache and the file again, downloads from the network, writes and
 * decodes the file, and posts the bitmap to the callback through a handler on the main looper. The
 * static loading flag links both sides: a requester starts the thread only while it is false, and
 * clearCache sets it false to end the loop.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blossom.reader.R;
import com.ixneren.readerapi.content.ImageFileCache;
import com.ixneren.readerapi.network.ConnectUtil;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.Vector;

public class BookCoverLoader
{
	/**
	 * Keys are image paths or "defaultIcon" plus a resource id. The soft references let the VM
	 * reclaim bitmaps, so every read must check get() for null.
	 */
	private static final Hashtable<String, SoftReference<Bitmap>> bitmapCache = new Hashtable<String, SoftReference<Bitmap>>();

	/**
	 * A queued cover request. Equality compares only the path, so Vector lookups treat two
	 * requests for the same path as equal whatever their callback.
	 */
	static class LoadRequest
	{
		String path;

		BitmapCallback callback;

		int resId;

		LoadRequest(String p_path, BitmapCallback callback, int resId)
		{
			this.callback = callback;
			this.path = p_path;
			this.resId = resId;
		}

		public boolean equals(Object obj)
		{
			if (obj != null && obj instanceof LoadRequest)
			{
				LoadRequest req = (LoadRequest) obj;
				return this.path.equals(req.path);
			}
			return false;
		}
	}

	public interface BitmapCallback
	{
		public void onBitmapLoaded(Bitmap bitmap, int resId);
	}

	/**
	 * Carries a decoded bitmap from the loader thread to the handler, with resId handed back
	 * unchanged.
	 */
	static class BitmapResult
	{
		BitmapCallback callback;

		Bitmap bitmap;

		int resId;

		public BitmapResult(BitmapCallback callback, Bitmap bitmap, int resId)
		{
			this.callback = callback;
			this.bitmap = bitmap;
			this.resId = resId;
		}

	}

	/**
	 * Shared by requesting threads and the loader thread. Vector synchronizes each call, and the
	 * loader removes from the end.
	 */
	private static Vector<LoadRequest> requestQueue = new Vector<LoadRequest>();

	private static Thread loaderThread = null;

	/**
	 * Volatile so that the loader thread sees clearCache set it to false. It stays true while a
	 * loader thread is meant to run.
	 */
	private static volatile boolean loading = false;

	private static final Object loadLock = new Object();

	/**
	 * Created on the first queued request and bound to the main looper, so callbacks run on the UI
	 * thread.
	 */
	private static Handler handler = null;

	/**
	 * Decodes the cached image file for path and caches the bitmap on success. A file that fails
	 * to decode is deleted, so a later request downloads it again. A missing file, a failed decode
	 * or an exception gives null.
	 */
	private static Bitmap loadFromFile(String path)
	{
		Bitmap bitmap = null;
		InputStream is = null;
		try
		{
			is = ImageFileCache.openImageFile(path);
			if (is != null)
			{
				bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null)
				{
					bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
				}
				else
				{
					ImageFileCache.deleteImageFile(path);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			FileUtils.close(is);
		}
		return bitmap;
	}

	/**
	 * Returns the resource bitmap for defaultId and caches it under "defaultIcon" plus the id. A
	 * negative id such as -1 gives null and leaves the cache untouched.
	 */
	private static Bitmap getDefaultDrawable(Context context, int defaultId)
	{
		Bitmap defaultDrawable = null;
		String key = "defaultIcon" + defaultId;
		if (defaultId >= 0)
		{
			// A missing entry or a cleared reference means the resource is decoded again and the
			// entry replaced.
			if (!bitmapCache.containsKey(key) || bitmapCache.get(key).get() == null)
			{
				bitmapCache.remove(key);
				defaultDrawable = BitmapFactory.decodeResource(context.getResources(), defaultId);
				bitmapCache.put(key, new SoftReference<Bitmap>(defaultDrawable));
			}
			defaultDrawable = bitmapCache.get(key).get();
			LogUtils.d(BookCoverLoader.class, "getDefaultDrawable:" + key);
		}
		return defaultDrawable;
	}

	/**
	 * Synchronous lookup with no network step and no default: cache first, then the local file. A
	 * null or empty URL and a missing file both give null.
	 */
	public static Bitmap loadBitmap(String iconUrl)
	{
		if (TextUtils.isEmpty(iconUrl))
		{
			return null;
		}
		else
		{
			Bitmap result = null;
			if (bitmapCache.containsKey(iconUrl))
			{
				SoftReference<Bitmap> softRef = bitmapCache.get(iconUrl);
				if (softRef.get() != null)
				{
					result = softRef.get();
					return result;
				}
			}
			result = loadFromFile(iconUrl);
			if (result != null)
			{
				bitmapCache.put(iconUrl, new SoftReference<Bitmap>(result));
				return result;
			}
		}
		return null;
	}

	/**
	 * Passes a null callback and defaultId -1. A cover not found locally is queued and downloaded
	 * into the file cache, but no one is notified, and the returned fallback is discarded.
	 */
	public static void preloadCover(Context context, String imageUrl)
	{
		BookCoverLoader.loadDrawableWithDefault("", context, imageUrl, null, -1);
	}

	public static Bitmap loadDrawable(String bookName, Context context, String imageUrl, BitmapCallback coverCallback)
	{
		// The -1 comes back to the callback as resId.
		return BookCoverLoader.loadDrawableWithFallback(bookName, context, imageUrl, coverCallback, -1, R.drawable.default_book_bg_small);
	}

	public static Bitmap loadDrawableWithDefault(String bookName, Context context, String imageUrl, BitmapCallback coverCallback, int defaultId)
	{
		return BookCoverLoader.loadDrawableWithFallback(bookName, context, imageUrl, coverCallback, defaultId, R.drawable.default_book_bg_small);
	}

	/**
	 * @param context
	 *            : Context
	 * @param imageUrl
	 *            : bookFileName imgUrl
	 * @param coverCallback
	 *            : callback
	 * @param defaultId
	 *            : id passed back to the callback
	 * @param fallbackDefaultId
	 *            : Fallback drawable
	 * @return the cached or local cover, otherwise the fallback drawable
	 */
	public static Bitmap loadDrawableWithFallback(String bookName, Context context, String imageUrl, BitmapCallback coverCallback, int defaultId,
			int fallbackDefaultId)
	{
		Bitmap result = null;
		SystemSettingSharedPreferencesUtils s = new SystemSettingSharedPreferencesUtils(context);
		// The "isCheckedCover" setting defaults to true. When it is off, no cache, file or network
		// lookup happens.
		boolean loadCover = s.getBooleanDefaultTrue("isCheckedCover");
		if (!loadCover)
		{ // 设置关闭了封面下载直接返回默认的
			result = getDefaultDrawable(context, fallbackDefaultId);
		}
		else
		{
			if (imageUrl == null || imageUrl.equals(""))
			{// imageUrl 为空则返回默认的图片
				result = getDefaultDrawable(context, fallbackDefaultId);
			}
			else
			{
				// imageUrl不为空 先查缓存
				if (bitmapCache.containsKey(imageUrl))
				{
					SoftReference<Bitmap> softRef = bitmapCache.get(imageUrl);
					if (softRef.get() != null)
					{
						result = softRef.get();
						return result;
					}
					else
					{// 如果在hashtable 里面找到书籍信息，但的softRef 为null 则先删除
						bitmapCache.remove(imageUrl);
					}
				}
				// 从本地文件加载
				result = loadFromFile(imageUrl);
				// 如果 result 为null 则说明 封面图片就没有本地文件
				if (result != null)
					return result;
				// defaultId travels with the request and comes back to the callback as resId.
				LoadRequest request = new LoadRequest(imageUrl, coverCallback, defaultId);
				LogUtils.d(BookCoverLoader.class, "loadDrawable add  request queue:" + imageUrl);
				requestQueue.add(request);
				// Only a request made while loading is false starts a thread. Later requests just
				// join the queue that the running loop drains.
				if (!loading)
				{
					loading = true;

					if (handler == null)
					{
						handler = new BitmapMessageHandler(Looper.getMainLooper());
					}
					// loaderThread is null at first and after clearCache, so a new thread object
					// is created then.
					if (loaderThread == null)
					{
						loaderThread = new Thread(new LoaderRunnable());
					}
					loaderThread.start();
				}
				// The caller gets the fallback now, and the real cover arrives later through the
				// callback.
				result = getDefaultDrawable(context, fallbackDefaultId);
			}
		}
		return result;
	}

	/**
	 * Loops on the loader thread until loading turns false. Between drains it sleeps 200 ms, so an
	 * idle queue is polled rather than ending the thread.
	 */
	static void runLoaderLoop()
	{
		while (loading)
		{
			while (loading && requestQueue.size() > 0)
			{
				// Removes the last element, so the most recently requested cover is served first.
				LoadRequest loadRequest = requestQueue.remove(requestQueue.size() - 1);
				Bitmap result = null;
				// An earlier request for the same path may have loaded it already, and a cache hit
				// skips both the disk and the network.
				if (bitmapCache.containsKey(loadRequest.path))
				{
					SoftReference<Bitmap> softRef = bitmapCache.get(loadRequest.path);
					if (softRef.get() != null)
					{
						result = softRef.get();
					}
				}
				if (result != null)
				{
					if (loadRequest.callback != null)
					{
						handler.sendMessage(handler.obtainMessage(0, new BitmapResult(loadRequest.callback, result, loadRequest.resId)));
					}
					continue;
				}
				// 在本地查找图片
				result = loadFromFile(loadRequest.path);
				if (result != null)
				{
					if (loadRequest.callback != null)
					{
						handler.sendMessage(handler.obtainMessage(0, new BitmapResult(loadRequest.callback, result, loadRequest.resId)));
					}
					continue;
				}
				InputStream is = null;
				try
				{
					LogUtils.d(BookCoverLoader.class, "loadDrawable from net:" + loadRequest.path);
					// 从网络下载
					is = ConnectUtil.openStream(loadRequest.path);
				}
				catch (ErrorMsgException e)
				{
					e.printStackTrace();
				}
				// 如果is为null 说明没有下载图片
				if (is == null)
				{
					// A failed download drops the request with no callback and no retry.
					continue;
				}

				if (loadRequest.path != null && !loadRequest.path.equals(""))
				{
					LogUtils.d(BookCoverLoader.class, "loadDrawable write file to sdcard:" + loadRequest.path);
					// 写入到sd卡中
					String fileName = ImageFileCache.getImageFileName(loadRequest.path);
					// loadLock is held only around writing the downloaded stream into the image
					// directory.
					synchronized (loadLock)
					{
						FileUtils.writeFile(ImageFileCache.IMAGE_DIR, fileName, is);
					}
				}
				// Decodes the file just written. This also caches the bitmap, or deletes the file
				// if it is not a valid image.
				result = loadFromFile(loadRequest.path);

				if (result != null)
				{
					// 为结果线程的handle发送信息
					if (loadRequest.callback != null)
					{
						handler.sendMessage(handler.obtainMessage(0, new BitmapResult(loadRequest.callback, result, loadRequest.resId)));
					}
				}
			}
			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empties the cache and the queue, sets loading false, and waits up to one second for the
	 * loader thread to leave its loop. The next queued request then creates and starts a new
	 * thread.
	 */
	public static void clearCache()
	{
		bitmapCache.clear();
		requestQueue.clear();
		loading = false;
		if (loaderThread != null)
		{
			try
			{
				loaderThread.join(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			loaderThread = null;
		}
	}

}
