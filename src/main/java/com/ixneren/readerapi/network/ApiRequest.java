/*
 * Builds a Volley string request from a UrlRequest: the constructor takes the HTTP method and URL
 * from the config and wires a success handler and an error handler that both report to one
 * ResultCallback. When Volley prepares the request, getHeaders sends a fixed set of device and app
 * fields with the config's own header map merged over them. getParams supplies that same config
 * map as the request parameters. The static deliverResponse turns a response body into an object
 * by creating an instance of the given BaseBean class and letting it parse the JSON.
 */
package com.ixneren.readerapi.network;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.BaseBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.network.request.UrlRequest;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest<T> extends StringRequest {

    /**
     * Holds the config so getHeaders and getParams can read its header map when Volley asks for
     * them, after construction.
     */
    private UrlRequest requestOptions;

    public ApiRequest(Class<T> responseClass, ResultCallback callback, UrlRequest config) {
        // The success handler gets the config, callback and target class so it can parse a body;
        // the error handler needs only the callback.
        super(config.getType(), config.buildUrl(),
                new StringResponseHandler(config, callback, responseClass), new VolleyErrorHandler(callback));
        requestOptions = config;
        LogUtils.log(this, "Request url " + config.buildUrl());
        LogUtils.log(this, "Request method " + config.getType());
    }

    /**
     * Creates a fresh responseClass instance through its no-argument constructor, which the cast
     * requires to be a BaseBean subtype, and passes the parseJson result to callback.onResult with
     * a null error. Reflection failures and a null class all report a null result with a
     * RequestDataException of code -1 and a fixed parse-error message.
     */
    static <T> void deliverResponse(String response, UrlRequest request, ResultCallback callback, Class<T> responseClass) {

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

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = buildCommonParams();
        if (requestOptions != null) {
            Map<String, String> headparams = requestOptions.getHeaders();
            if (headparams != null) {
                // putAll runs after the common fields, so a per-request header with the same key
                // replaces the common value; a config header uid=7 would win over the app's own
                // uid.
                params.putAll(headparams);
            }
        }
        return params;
    }

    // Device and app parameters sent with every request
    private static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        GlobalApp app = GlobalApp.getInstance();
        // Numbers become strings by concatenation with "", so a user id of 42 is sent as "42";
        // oscode and vcode work the same way.
        params.put("uid", app.getUserId() + "");
        params.put("cnid", app.getCnid());
        params.put("imei", AndroidUtils.getDeviceId(app));
        params.put("version", app.getVersionName());
        params.put("imsi", AndroidUtils.getSubscriberId(app));
        params.put("umeng", app.getUmengChannel());
        params.put("packname", app.getPackageName());
        params.put("oscode", Build.VERSION.SDK_INT + "");
        params.put("model", Build.MODEL);
        params.put("vcode", "" + app.getVersionCode());
        params.put("other", "a");
        // channelId repeats the cnid value under a second key.
        params.put("channelId", app.getCnid());
        params.put("platform", "android");
        // Only these three values are URL-encoded; the rest go in as they are. An encoding failure
        // would skip the later puts in this block, but UTF-8 is a charset every Java platform must
        // support.
        try {
            params.put("mac", URLEncoder.encode(AndroidUtils.getDeviceIdentifier(app), "UTF-8"));
            params.put("appname", URLEncoder.encode("cxb", "utf-8"));
            params.put("brand", URLEncoder.encode(Build.BRAND, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * StringRequest uses this map as the form-encoded body for POST and PUT, so the per-request
     * header map also serves as the body parameters, without the common device fields.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        LogUtils.log(this, "getParams >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + requestOptions.getHeaders());
        return requestOptions.getHeaders();
    }

}
