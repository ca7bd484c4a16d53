package com.ixneren.readerapi.entity;

import java.util.List;

/**
 * Reply of the nearby users list (parsed with Gson): {"code":0,"data":[...]}.
 */
public class LBSListBean {

    private int code;
    private List<NearDataBean> data;

    public int getCode() {
        return code;
    }

    public List<NearDataBean> getData() {
        return data;
    }
}
