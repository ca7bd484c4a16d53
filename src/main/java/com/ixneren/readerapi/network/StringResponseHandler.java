/*
 * Volley success listener that logs the request path and the raw response text. It then passes
 * that text, together with the request, callback and target class it was built with, to
 * ApiRequest.deliverResponse.
 */
package com.ixneren.readerapi.network;

import com.android.volley.Response;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.network.request.UrlRequest;
import com.ixneren.readerapi.utils.LogUtils;

class StringResponseHandler implements Response.Listener<String> {
    final UrlRequest request;
    final ResultCallback callback;
    final Class responseType;

    StringResponseHandler(UrlRequest request, ResultCallback resultCallback, Class responseType) {
        this.request = request;
        this.callback = resultCallback;
        this.responseType = responseType;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.info("Request ",this.request.getPath());
        LogUtils.info("Request ",response);
        LogUtils.debug("Request ",response);
        ApiRequest.deliverResponse(response,this.request,this.callback,this.responseType);
    }
}
