/*
 * Handles network replies for NearDetailActivity, matched by the request URL held in message.obj.
 * A reply with what 200 for the detail URL dismisses the progress dialog and parses the body as
 * LBSDetailBean. On code 0 it fills activity.nearBooks from the cached list plus the server list
 * and hands it to the adapter. Any other what for the same URL is treated as a failure and shows
 * the loading view, and replies for other URLs are ignored.
 */
package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixneren.readerapi.entity.LBSDetailBean;
import com.ixneren.readerapi.entity.NearBook;
import com.ixneren.readerapi.entity.NearDataBean;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;

class LbsDetailHandler extends Handler {
    final NearDetailActivity activity;

    LbsDetailHandler(NearDetailActivity nearDetailActivity) {
        activity = nearDetailActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                // The body is read through NetworkUtils.getWebContent while obj holds the URL that
                // was requested; replies for any other URL fall through untouched.
                String result = NetworkUtils.getWebContent(message);
                String url = (String) message.obj;
                if (url.equals(UrlManager.getLBSDetaiListUrl())) {
                    // The dialog is dismissed for every reply to this URL before the body is
                    // checked, so an empty body leaves both views as they were.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        LogUtils.d("devuser>>>?????", result);
                        LBSDetailBean data = JsonUtil.fromJson(result, LBSDetailBean.class);
                        // A non-zero code shows the network error toast and swaps the content for
                        // the loading view.
                        if (data.getCode() == 0) {
                            activity.contentView.setVisibility(View.VISIBLE);
                            activity.loadingView.setVisibility(View.GONE);
                            NearDataBean dataBeans = data.getData();
                            // Code 0 without a data object still counts as a failed load.
                            if (dataBeans != null) {
                                ArrayList<NearBook> dataBooks = dataBeans.getListbook();
                                // When cached data exists, nearBooks is replaced by a copy of the
                                // cached list, so cached books come first and the server books are
                                // appended after them.
                                activity.nearBooks.clear();
                                if (dataBooks != null && !dataBooks.isEmpty()) {
                                    // With no adapter yet, nearBooks stays cleared and nothing is
                                    // shown.
                                    if (activity.adapter != null) {
                                        if(activity.cachedData != null && activity.cachedData.getListbook() != null){
                                            activity.nearBooks = new ArrayList<>(activity.cachedData.getListbook());
                                        }
                                        if(activity.nearBooks == null){
                                            activity.nearBooks = new ArrayList<>();
                                        }
                                        // For example, two cached books and three server books
                                        // give five rows.
                                        activity.nearBooks.addAll(dataBooks);
                                        activity.adapter.setData(activity.nearBooks);
                                        activity.adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // No server books (an empty or missing list): the cached
                                    // books alone, if any.
                                    if (activity.adapter != null) {
                                        if(activity.cachedData != null && activity.cachedData.getListbook() != null){
                                            activity.nearBooks = new ArrayList<>(activity.cachedData.getListbook());
                                        }
                                        if(activity.nearBooks == null){
                                            activity.nearBooks = new ArrayList<>();
                                        }
                                        activity.adapter.setData(activity.nearBooks);
                                        activity.adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                                activity.loadingView.setVisibility(View.VISIBLE);
                                activity.contentView.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(activity, "网络加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            activity.contentView.setVisibility(View.GONE);
                            activity.loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                // Any other what counts as a failed request when obj is the detail URL.
                Object obj = message.obj;
                if (obj instanceof String) {
                    if (obj != null && obj.equals(UrlManager.getLBSDetaiListUrl())) {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.contentView.setVisibility(View.GONE);
                        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Every message, whether handled or not, is also passed on to Handler.handleMessage.
        super.handleMessage(message);
    }
}
