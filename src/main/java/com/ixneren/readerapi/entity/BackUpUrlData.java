package com.ixneren.readerapi.entity;

/**
 * Replacement base URLs: cx is the main host, jiami the secret host and zlog the log host.
 */
public class BackUpUrlData {

    private String cx;
    private String client;
    private String image;
    private String jiami;
    private String zlog;

    public String getCx() {
        return cx;
    }

    public String getClient() {
        return client;
    }

    public String getImage() {
        return image;
    }

    public String getJiami() {
        return jiami;
    }

    public String getZlog() {
        return zlog;
    }
}
