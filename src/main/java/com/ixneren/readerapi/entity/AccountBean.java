package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.ixneren.readerapi.utils.JsonUtil;

/**
 * Reply of the account request: {"code":0,"data":{"name":...,"id":...}}.
 */
public class AccountBean extends BaseBean {

    private AccountData data;

    public AccountData getData() {
        return data;
    }

    /**
     * Returns null for empty input or a reply Gson cannot parse.
     */
    @Override
    public Object parseJson(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        AccountBean bean = null;
        try {
            bean = JsonUtil.fromJson(string, AccountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
