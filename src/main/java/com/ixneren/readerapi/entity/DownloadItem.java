package com.ixneren.readerapi.entity;

import com.ixneren.reader.util.DownloadingConstants.DownloadStatus;

/**
 * An app download row (greenDAO entity of DownloadItemDao). The id is the earn task's id.
 * downloadState holds a DownloadStatus ordinal and tag a DownloadTag ordinal.
 */
public class DownloadItem {

    private int id;
    private String name;
    private String url;
    private String redirectUrl;
    private String localPath;
    private String iconUrl;
    private String packageName;
    private String description;
    private String uniquely;
    private long size;
    private long downloaded;
    private int downloadState;
    private int tag;
    private long updateTime;

    public DownloadItem() {
    }

    public DownloadItem(int id, String name, String url, String redirectUrl, String localPath, String iconUrl,
            String packageName, String description, String uniquely, long size, long downloaded, int downloadState,
            int tag, long updateTime) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.redirectUrl = redirectUrl;
        this.localPath = localPath;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.description = description;
        this.uniquely = uniquely;
        this.size = size;
        this.downloaded = downloaded;
        this.downloadState = downloadState;
        this.tag = tag;
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUniquely() {
        return uniquely;
    }

    public void setUniquely(String uniquely) {
        this.uniquely = uniquely;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isNone() {
        return downloadState == DownloadStatus.NONE.ordinal();
    }

    public boolean isWaiting() {
        return downloadState == DownloadStatus.WAITING.ordinal();
    }

    public boolean isDownloading() {
        return downloadState == DownloadStatus.DOWNLOADING.ordinal();
    }

    public boolean isPaused() {
        return downloadState == DownloadStatus.PAUSED.ordinal();
    }

    public boolean isStoped() {
        return downloadState == DownloadStatus.STOPED.ordinal();
    }

    public boolean isFailed() {
        return downloadState == DownloadStatus.FAIL.ordinal();
    }

    public boolean isFinished() {
        return downloadState == DownloadStatus.FINISH.ordinal();
    }

    public boolean isDeleted() {
        return downloadState == DownloadStatus.DELETED.ordinal();
    }
}
