/*
 * Handles network replies for NearMainActivity, using message.obj as the request URL. A reply with
 * what 200 for the list URL parses LBSListBean; on code 0 with a non-empty list, that list becomes
 * activity.nearList and is shown, and an empty list gives a toast. A reply for the location URL is
 * only logged. what 1047 closes the activity, and any other what for the list URL ends loading and
 * shows the content view.
 */
package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixneren.readerapi.entity.LBSListBean;
import com.ixneren.readerapi.entity.NearDataBean;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;

class NearListHandler extends Handler {
    final NearMainActivity activity;

    NearListHandler(NearMainActivity nearMainActivity) {
        activity = nearMainActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                String result = NetworkUtils.getWebContent(message);
                String url = (String) message.obj;
                if (url.equals(UrlManager.getLBSLISTUrl())) {
                    if (!TextUtils.isEmpty(result)) {
                        LBSListBean data = JsonUtil.fromJson(result, LBSListBean.class);
                        // An empty body or a non-zero code changes nothing and does not call
                        // finishLoading.
                        if (data.getCode() == 0) {
                            List<NearDataBean> dataBeens = data.getData();
                            if (dataBeens != null && !dataBeens.isEmpty()) {
                                // The old list is cleared and then replaced by the server's list
                                // object itself, which the adapter now also holds.
                                activity.nearList.clear();
                                activity.nearList = dataBeens;
                                activity.adapter.setData(activity.nearList);
                                activity.adapter.notifyDataSetChanged();
                                activity.finishLoading();
                            } else {
                                Toast.makeText(activity, "加载数据失败,请刷新界面", Toast.LENGTH_SHORT).show();
                                activity.finishLoading();
                            }
                        }
                    }


                } else if (url.equals(UrlManager.getLBSLocationUrl())) {
                    LogUtils.d(activity.getClass().getName(), "Location 上报成功" + result);
                }
                break;
            case 1047:
                activity.finish();
                break;
            default:
                Object obj = message.obj;
                if (obj instanceof String) {
                    if (obj != null && obj.equals(UrlManager.getLBSLISTUrl())) {
                        activity.finishLoading();
                        activity.loadingView.setVisibility(View.GONE);
                        activity.contentView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }
}
