/*
 * Turns a Volley failure into a RequestDataException whose user-facing message is chosen by the
 * error's type. It logs the error, then calls the callback once with a null result and that
 * exception.
 */
package com.ixneren.readerapi.network;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

class VolleyErrorHandler implements Response.ErrorListener {
    final ResultCallback callback;

    VolleyErrorHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.error(error, "");
        if (error instanceof TimeoutError) {
            this.callback.onResult(null, new RequestDataException("网络请求超时", error));
        } else if (error instanceof NoConnectionError) {
            this.callback.onResult(null, new RequestDataException("没有发现可用的网络，请您检查您的网络", error));
        } else if (error instanceof NetworkError) {
            this.callback.onResult(null, new RequestDataException("连接网络失败，请您检查您的网络", error));
        } else if (error instanceof ServerError) {
            this.callback.onResult(null, new RequestDataException("服务器发生了错误，请联系管理员", error));
        } else {
            // Any other error keeps Volley's own message, which may be null.
            this.callback.onResult(null, new RequestDataException(error.getMessage(), error));
        }
    }
}
