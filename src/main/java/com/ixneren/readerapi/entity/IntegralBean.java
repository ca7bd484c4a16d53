package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.ixneren.readerapi.utils.JsonUtil;

/**
 * Reply of the book points check: {"code":0,"url":...}. A non-empty url is a page to show.
 */
public class IntegralBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Returns null for empty input or a reply Gson cannot parse.
     */
    @Override
    public Object parseJson(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        IntegralBean bean = null;
        try {
            bean = JsonUtil.fromJson(string, IntegralBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
