package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the ad request as JsonParser.parseAdvertisement reads it. circulationTime is in
 * minutes; uid is the user id the server assigns.
 */
public class AdvertisementBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String errorMsg;
    private long circulationTime;
    private int uid;
    private List<AdvertisementData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getCirculationTime() {
        return circulationTime;
    }

    public void setCirculationTime(long circulationTime) {
        this.circulationTime = circulationTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<AdvertisementData> getData() {
        return data;
    }

    public void setData(List<AdvertisementData> data) {
        this.data = data;
    }
}
