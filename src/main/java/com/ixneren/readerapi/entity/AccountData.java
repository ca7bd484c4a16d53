package com.ixneren.readerapi.entity;

/**
 * The user the server registered for this device.
 */
public class AccountData {

    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
