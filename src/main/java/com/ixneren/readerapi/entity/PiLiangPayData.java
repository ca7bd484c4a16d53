package com.ixneren.readerapi.entity;

/**
 * One batch-purchase offer: count chapters from start, free of them, at price.
 */
public class PiLiangPayData {

    public int count;
    public int free;
    public String note;
    public int price;
    public int start;
}
