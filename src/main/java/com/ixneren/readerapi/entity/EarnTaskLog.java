package com.ixneren.readerapi.entity;

/**
 * An ad-open record that LogReporter queues and ContentService.postEarnTaskLog posts.
 */
public class EarnTaskLog {

    private int adType;
    private String advertNo;
    private int etype;
    private int uid;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdvertNo() {
        return advertNo;
    }

    public void setAdvertNo(String advertNo) {
        this.advertNo = advertNo;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
