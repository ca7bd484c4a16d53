package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * A report url of a BINGRU ad and its time.
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private int time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
