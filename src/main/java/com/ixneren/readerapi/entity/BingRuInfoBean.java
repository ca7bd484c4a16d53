package com.ixneren.readerapi.entity;

/**
 * The ad reply is handed on as it came: BingRuUtils parses the text itself.
 */
public class BingRuInfoBean extends BaseBean {

    @Override
    public Object parseJson(String string) {
        return string;
    }
}
