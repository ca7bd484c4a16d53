package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A nearby user and the books on the user's shelf. Passed to the detail screen as an Intent
 * extra, hence Serializable.
 */
public class NearDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int uid;
    private String name;
    private String city;
    /** Metres from the asking user; 0 when the server has no location of the asker. */
    private long distance;
    private ArrayList<NearBook> listbook;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public long getDistance() {
        return distance;
    }

    public ArrayList<NearBook> getListbook() {
        return listbook;
    }
}
