package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's red dot (unclaimed rewards): GET {main}/cx/itf/myRed?uid=.
 */
public class MyRedRequest extends UrlRequest {
    private final String uid;

    public MyRedRequest(String uid) {
        super(UrlManager.getMainUrl(), 0);
        this.uid = uid;
    }

    @Override
    public String getPath() {
        return "/cx/itf/myRed";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
