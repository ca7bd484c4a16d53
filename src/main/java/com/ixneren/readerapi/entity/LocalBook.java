package com.ixneren.readerapi.entity;

/**
 * A local file on the old (SKDB.db) bookshelf. The file path is its id.
 */
public class LocalBook implements IBook {

    private String title;
    private String lastReadDate;
    private String filePath;
    private String description;
    private long lastReadTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastReadDate() {
        return lastReadDate;
    }

    public void setLastReadDate(String lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public Long getLastReadTime() {
        return lastReadTime;
    }

    /**
     * The shelf is ordered by last read time, so that is the value stored in lastreadtime.
     */
    public long getSortKey() {
        return lastReadTime;
    }

    @Override
    public String getPinYinHeadChar() {
        return null;
    }

    @Override
    public int getSort() {
        return 0;
    }

    @Override
    public String getBookImg() {
        return null;
    }
}
