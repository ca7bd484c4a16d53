package com.ixneren.readerapi.entity;

/**
 * A named url of the url list reply.
 */
public class Url {

    public String urlName;
    public String urlValue;
    public int type;
    public String note;
}
