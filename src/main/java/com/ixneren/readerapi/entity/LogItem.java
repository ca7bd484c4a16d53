package com.ixneren.readerapi.entity;

/**
 * An action log row (greenDAO entity of LogItemDao). The screens set did, pft, pfp and msg;
 * LogReporter fills in the rest before the row is saved.
 */
public class LogItem {

    private Long id;
    private String did;
    private String pft;
    private String pfp;
    private String msg;
    private String ext;
    private String uploaddate;
    private String version;
    private String uid;
    private String cnid;
    private String imsi;

    public LogItem() {
    }

    public LogItem(Long id, String did, String pft, String pfp, String msg, String ext, String uploaddate,
            String version, String uid, String cnid, String imsi) {
        this.id = id;
        this.did = did;
        this.pft = pft;
        this.pfp = pfp;
        this.msg = msg;
        this.ext = ext;
        this.uploaddate = uploaddate;
        this.version = version;
        this.uid = uid;
        this.cnid = cnid;
        this.imsi = imsi;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPft() {
        return pft;
    }

    public void setPft(String pft) {
        this.pft = pft;
    }

    public String getPfp() {
        return pfp;
    }

    public void setPfp(String pfp) {
        this.pfp = pfp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCnid() {
        return cnid;
    }

    public void setCnid(String cnid) {
        this.cnid = cnid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
