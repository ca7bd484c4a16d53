package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * One picture of an ad. sdkId names the ad source; nativeObj holds the parsed reply of a native
 * source (a BookInfo for BINGRU).
 */
public class AdvertisementUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String sdkId;
    private int imgcirculation;
    private int adurltype;
    private String quoteUrl;
    private int weight;
    private Object nativeObj;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public int getImgcirculation() {
        return imgcirculation;
    }

    public void setImgcirculation(int imgcirculation) {
        this.imgcirculation = imgcirculation;
    }

    public int getAdurltype() {
        return adurltype;
    }

    public void setAdurltype(int adurltype) {
        this.adurltype = adurltype;
    }

    public String getQuoteUrl() {
        return quoteUrl;
    }

    public void setQuoteUrl(String quoteUrl) {
        this.quoteUrl = quoteUrl;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Object getNativeObj() {
        return nativeObj;
    }

    public void setNativeObj(Object nativeObj) {
        this.nativeObj = nativeObj;
    }
}
