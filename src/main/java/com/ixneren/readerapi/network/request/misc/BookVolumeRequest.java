package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.Map;

/**
 * A book's volumes and chapters: GET on UrlManager's "volume" URL.
 */
public class BookVolumeRequest extends UrlRequest {

    public BookVolumeRequest(String bookId) {
        super(UrlManager.getVolumeUrl(bookId), 0);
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
