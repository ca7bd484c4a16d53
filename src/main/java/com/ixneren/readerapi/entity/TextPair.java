package com.ixneren.readerapi.entity;

/**
 * An id (key) with its display name (value).
 */
public class TextPair {

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
