/*
 * Sends a POST whose URL, body bytes, headers and content type all come from a CommonRequest.
 * Success goes through SuccessListener, which calls the static deliverResponse here to parse the
 * body into responseClass, and failures go through ErrorListener; both report to the same
 * ResultCallback.
 */
package com.ixneren.readerapi.network;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.ixneren.readerapi.entity.BaseBean;
import com.ixneren.readerapi.network.request.CommonRequest;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;

import java.util.Map;

public class BodyRequest<T> extends StringRequest {

    /**
     * Read by getHeaders, getBody and getBodyContentType each time Volley asks for them.
     */
    private CommonRequest requestConfig;

    public BodyRequest(Class<T> responseClass, ResultCallback callback, CommonRequest config) {
        super(
                Method.POST, config.getUrl(), new SuccessListener(callback, responseClass), new ErrorListener(callback)
        );
        requestConfig = config;
    }

    /**
     * Same path as ApiRequest.deliverResponse: a new responseClass instance, a BaseBean subtype
     * with a no-argument constructor, parses the body, and reflection failures or a null class
     * report a code -1 parse error.
     */
    static <T> void deliverResponse(String response, ResultCallback callback, Class<T> responseClass) {

        if (responseClass != null) {
            try {
                BaseBean baseBean = (BaseBean) responseClass.newInstance();
                Object obj = baseBean.parseJson(response);

                callback.onResult(obj, null);
            } catch (InstantiationException e) {
                e.printStackTrace();
                callback.onResult(null, new RequestDataException(-1, "解析问题"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                callback.onResult(null, new RequestDataException(-1, "解析问题"));
            }
        } else {
            callback.onResult(null, new RequestDataException(-1, "解析问题"));
        }
    }

    /**
     * Headers come only from the config's params map, with none of the common device fields that
     * ApiRequest adds.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        return requestConfig.getParams();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return requestConfig.getBody();
    }

    @Override
    public String getBodyContentType() {

        return requestConfig.getPath();
    }
}
