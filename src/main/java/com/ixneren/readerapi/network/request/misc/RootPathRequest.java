package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.Map;

/**
 * The backup base URLs (cx, client, image, jiami, zlog): GET {cbook}/rootPath, on the one host
 * that the answer does not move.
 */
public class RootPathRequest extends UrlRequest {

    public RootPathRequest() {
        super(UrlManager.getCbookUrl(), 0);
    }

    @Override
    public String getPath() {
        return "/rootPath";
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
