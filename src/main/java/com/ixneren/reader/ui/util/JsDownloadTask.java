/*
 * Runnable that takes a book request from the page as JSON and sends a log item for it. When the
 * network is available and the id, name and author are all present, it starts a BookDownloader for
 * a new shelf entry. Any exception is caught and only printed, so the page gets no answer.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixneren.readerapi.content.BookDownloader;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.utils.LogUtils;

import org.json.JSONObject;

    class JsDownloadTask implements Runnable {
        final H5Android host;
        final String json;
        JsDownloadTask(H5Android host, String json) {
            this.host = host; this.json = json;
        }
        public void run() {
            LogUtils.d("ygzhang", "H5Android jsDownLoad json = " + json);
            try {
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    String bookId = jsonObject.optString("bookId");
                    String bookName = jsonObject.optString("bookName");
                    String author = jsonObject.optString("author");

                    // A missing isShow reads as 0 through optInt.
                    int isShow = jsonObject.optInt("isShow");
                    LogItem logItem = new LogItem();
                    logItem.setDid(bookId);
                    logItem.setPft("2001");
                    logItem.setPfp("1-60");
                    // The log is sent before the network check, so it goes out even offline and
                    // even when fields are missing.
                    LogReporter.getInstance().sendLog(logItem);
                    // When offline, a short toast asks the user to try again later and nothing is
                    // downloaded.
                    if (NetworkUtils.isNetworkAvailable(host.mContext)) {
                        // If any of the three fields is empty, the request is dropped without a
                        // message.
                        if (!TextUtils.isEmpty(bookId)
                                && !TextUtils.isEmpty(bookName)
                                && !TextUtils.isEmpty(author)) {
                            ShelfBook bean = new ShelfBook();
                            bean.setBookId(bookId);
                            bean.setBookName(bookName);
                            bean.setAuthorName(author);
                            bean.setCustomBookType((IBook.BookType.Type_IxneRen));
                            // The new shelf entry is stamped as read now.
                            bean.setLastReadTime(System.currentTimeMillis());
                            BookDownloader downloader = null;
                            // isShow 0 passes false as BookDownloader's third argument; any other
                            // value, negatives included, passes true.
                            if (isShow == 0) {
                                downloader = new BookDownloader(host.mContext, bean, false);
                            } else {
                                downloader = new BookDownloader(host.mContext, bean, true);
                            }
                            downloader.execute("");
                        }
                    } else {
                        Toast.makeText(host.mContext, "没有网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
