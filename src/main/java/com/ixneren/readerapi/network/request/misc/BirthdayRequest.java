package com.ixneren.readerapi.network.request.misc;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.UrlRequest;

import java.util.Map;

/**
 * Saves the user's birthday ("yyyy-MM-dd"): GET on UrlManager's "birthday_url" URL.
 */
public class BirthdayRequest extends UrlRequest {

    public BirthdayRequest(String uid, String birthDay) {
        super(UrlManager.getBirthday(uid, birthDay), 0);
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
