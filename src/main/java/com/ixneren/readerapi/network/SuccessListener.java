/*
 * Volley success listener used by BodyRequest: it logs the raw response body and hands it to
 * BodyRequest.deliverResponse, which parses it into responseClass and reports the result to the
 * callback.
 */
package com.ixneren.readerapi.network;

import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

class SuccessListener implements com.android.volley.Response.Listener<String> {

    final ResultCallback callback;
    final Class responseClass;

    SuccessListener(ResultCallback callback, Class responseClass) {
        this.callback = callback;
        this.responseClass = responseClass;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.print("Request ", response);
        LogUtils.d("Request ", response);
        BodyRequest.deliverResponse(response, callback, responseClass);
    }
}
