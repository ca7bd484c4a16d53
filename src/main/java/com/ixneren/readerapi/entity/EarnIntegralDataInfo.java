/*
 * Serializable data holder for one earn-points task. It keeps the task's ad and table ids, its
 * download, logo, banner and video URLs, its name and types, its point amounts, completion time,
 * app size, package name and app name. Every field has a plain getter and setter with no checks,
 * and toString lists every field. Int fields read as 0 and string fields as null until set.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

public class EarnIntegralDataInfo extends BaseEntity implements Serializable{

     /**
      * Fixed serial version: if fields change without this value changing, stored serialized
      * instances may no longer read back correctly.
      */
     private static final long serialVersionUID = 1L;
    /**
     * Ad id is kept as a string, unlike the int table id below.
     */
    private String advId;
    /**
    *应用下载地址
    */
    private String downUrl;
    /**
    *任务名称
    */
    private String earnName;
    /**
    *任务类型
    */
    private int earnType;
    /**
    *表id
    */
    private int id;
    /**
    *logo的下载地址
    */
    private String logoUrl;
    /**
    *视频类型banner图下载地址
    */
    private String videoBanne;
    /**
    *视频下载地址
    */
    private String videoUrl;
    /**
    *积分总计
    */
    private int integral;
    /**
     * A second point amount stored apart from integral; like the other int fields it is 0 when
     * unset.
     */
    private int azIntegral;
    /**
    *内容类型
    */
    private int earnContentType;
    /**
    *完成的时长
    */
    private int earnTimeLong;
    /**
     * 应用大小
     */
    private String appSize;
    /**
     * Free-form string that this class only stores and prints.
     */
    private String bak;
    /**
     * app的包名
     */
    private String packageName;
    /**
     * app的应用名
     */
    private String appName;

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getEarnName() {
        return earnName;
    }

    public void setEarnName(String earnName) {
        this.earnName = earnName;
    }

    public int getEarnType() {
        return earnType;
    }

    public void setEarnType(int earnType) {
        this.earnType = earnType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getVideoBanne() {
        return videoBanne;
    }

    public void setVideoBanne(String videoBanne) {
        this.videoBanne = videoBanne;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getAzIntegral() {
        return azIntegral;
    }

    public void setAzIntegral(int azIntegral) {
        this.azIntegral = azIntegral;
    }

    public int getEarnContentType() {
        return earnContentType;
    }

    public void setEarnContentType(int earnContentType) {
        this.earnContentType = earnContentType;
    }

    public int getEarnTimeLong() {
        return earnTimeLong;
    }

    public void setEarnTimeLong(int earnTimeLong) {
        this.earnTimeLong = earnTimeLong;
    }

    /**
     * App size is a string, so any unit or formatting comes from the data source.
     */
    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' and an empty string
     * shows as ''.
     */
    @Override
    public String toString() {
        return "EarnIntegralDataInfo{" +
                "advId='" + advId + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", earnName='" + earnName + '\'' +
                ", earnType=" + earnType +
                ", id=" + id +
                ", logoUrl='" + logoUrl + '\'' +
                ", videoBanne='" + videoBanne + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", integral=" + integral +
                ", azIntegral=" + azIntegral +
                ", earnContentType=" + earnContentType +
                ", earnTimeLong=" + earnTimeLong +
                ", appSize='" + appSize + '\'' +
                ", bak='" + bak + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
