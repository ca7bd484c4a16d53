package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * A record of an earn task the user took: which task (earnId), which apk, and its type (etype).
 * Comes from the server's listLog and is kept in ObjectCache lists, hence Serializable.
 */
public class EarnLogBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int earnId;
    private int etype;
    private String earnApkName;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getEarnId() {
        return earnId;
    }

    public void setEarnId(int earnId) {
        this.earnId = earnId;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public String getEarnApkName() {
        return earnApkName;
    }

    public void setEarnApkName(String earnApkName) {
        this.earnApkName = earnApkName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
