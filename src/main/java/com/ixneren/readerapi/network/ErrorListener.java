/*
 * Maps a Volley failure to a RequestDataException with a user-facing Chinese message chosen by the
 * error's type, and reports it with a null result to the ResultCallback.
 */
package com.ixneren.readerapi.network;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

class ErrorListener implements com.android.volley.Response.ErrorListener {
    final ResultCallback callback;

    ErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.log(error, "");
        // The order matters: in Volley NoConnectionError is a subclass of NetworkError, so it has
        // to be tested first or it would get the generic connection-failed message.
        if (error instanceof TimeoutError) {
            callback.onResult(null, new RequestDataException("网络请求超时", error));
        } else if (error instanceof NoConnectionError) {
            callback.onResult(null, new RequestDataException("没有发现可用的网络，请您检查您的网络", error));
        } else if (error instanceof NetworkError) {
            callback.onResult(null, new RequestDataException("连接网络失败，请您检查您的网络", error));
        } else if (error instanceof ServerError) {
            callback.onResult(null, new RequestDataException("服务器发生了错误，请联系管理员", error));
        } else {
            // Any other type, such as an auth or parse failure, passes on the error's own message,
            // which may be null.
            callback.onResult(null, new RequestDataException(error.getMessage(), error));
        }
    }
}
