package com.ixneren.readerapi.entity;

/**
 * Reply of a nearby user's detail (parsed with Gson): {"code":0,"data":{...}}.
 */
public class LBSDetailBean {

    private int code;
    private NearDataBean data;

    public int getCode() {
        return code;
    }

    public NearDataBean getData() {
        return data;
    }
}
