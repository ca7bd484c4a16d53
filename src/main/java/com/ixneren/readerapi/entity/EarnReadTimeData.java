package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * A reading-time task: its id and the reading time gathered for it. Read from the page's JSON
 * with Gson.
 */
public class EarnReadTimeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int readtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReadtime() {
        return readtime;
    }

    public void setReadtime(int readtime) {
        this.readtime = readtime;
    }
}
