/*
 * Handles the string response of an ad request by parsing it through the BingRuUtils instance into
 * a book, building an advertisement from that book and the original data, and handing the result
 * to MessageCenter as message code 1031. A request exception shows a short toast and is logged
 * instead.
 */
package com.ixneren.reader.util;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.BookInfo;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

class AdRequestCallback implements ResultCallback<String> {
    final AdvertisementData data;
    final BingRuUtils utils;

    AdRequestCallback(BingRuUtils utils, AdvertisementData data) {
        this.utils = utils;
        this.data = data;
    }

    @Override
    public void onResult(String result, RequestDataException exception) {
        if (exception == null) {
            LogUtils.log(this, "reponse data:" + result);
            // An empty body, a null parsed book or a null built advertisement each end the
            // callback silently, with no toast and no message.
            if (!TextUtils.isEmpty(result)) {
                BookInfo bookInfo = utils.parseResponse(result);
                if (bookInfo != null) {
                    AdvertisementData advertisementData = utils.buildAdvertisement(bookInfo, data);
                    if (advertisementData != null) {
                        // Message.obtain takes a message from the platform's pool rather than
                        // allocating a new one.
                        Message msg = Message.obtain();
                        msg.what = MessageCenter.MSG_CODE_1031;
                        msg.obj = advertisementData;
                        MessageCenter.dispatchMessage(msg);
                    }
                }
            }
        } else {
            Toast.makeText(utils.context, "网络加载异常", Toast.LENGTH_SHORT).show();
            LogUtils.log(this, exception.getMessage());
        }
    }
}
