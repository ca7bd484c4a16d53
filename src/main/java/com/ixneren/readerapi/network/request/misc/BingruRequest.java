package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.CommonRequest;

import java.util.Map;

/**
 * One BingRu ad: POST to UrlManager's "get_bingru_ad_content" address with the device fields as
 * headers and no body; the answer is handed on as its raw JSON text.
 */
public class BingruRequest extends CommonRequest {

    public BingruRequest() {
        super(UrlManager.getBingruUrl());
    }

    @Override
    public String getPath() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getParams() {
        return getCommonParams();
    }

    @Override
    public byte[] getBody() {
        return null;
    }
}
