package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.Map;

/**
 * The earn-points tasks and the user's claims of the day: GET {main}/cx/itf/listEarnIntegral (the
 * user goes in ApiRequest's common headers).
 */
public class ListEarnIntegralRequest extends UrlRequest {

    public ListEarnIntegralRequest() {
        super(UrlManager.getMainUrl(), 0);
    }

    @Override
    public String getPath() {
        return "/cx/itf/listEarnIntegral";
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
