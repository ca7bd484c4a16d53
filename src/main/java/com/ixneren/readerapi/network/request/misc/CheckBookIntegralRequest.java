package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Whether a book asks the user for points: GET {main}/cx/itf/checkBookIntegral?uid=&bookId=.
 */
public class CheckBookIntegralRequest extends UrlRequest {
    private final String uid;
    private final String bookId;

    public CheckBookIntegralRequest(String uid, String bookId) {
        super(UrlManager.getMainUrl(), 0);
        this.uid = uid;
        this.bookId = bookId;
    }

    @Override
    public String getPath() {
        return "/cx/itf/checkBookIntegral";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("bookId", bookId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
