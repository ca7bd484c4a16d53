package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.Map;

/**
 * The device's account, registered on first use: GET on UrlManager's "fastRegister" URL.
 */
public class RegUserRequest extends UrlRequest {

    public RegUserRequest() {
        super(UrlManager.getFastRegister(), 0);
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
