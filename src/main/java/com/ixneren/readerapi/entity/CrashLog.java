package com.ixneren.readerapi.entity;

/**
 * A crash report row (greenDAO entity of CrashLogDao).
 */
public class CrashLog {

    private Long id;
    private String logContent;
    private String uploaddate;
    private String version;

    public CrashLog() {
    }

    public CrashLog(Long id, String logContent, String uploaddate, String version) {
        this.id = id;
        this.logContent = logContent;
        this.uploaddate = uploaddate;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
