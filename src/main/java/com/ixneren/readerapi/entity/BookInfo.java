package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a BINGRU native ad as BingRuUtils parses it into these fields: author holds the image url,
 * updateTime the click link, tags/labels/genres the active/click/impression report urls.
 */
public class BookInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String updateTime;
    private int readCount;
    private String imageId;
    private String author;
    private int chapterCount;
    private String intro;
    private String publisher;
    private int status;
    private List<Category> tags;
    private List<Category> labels;
    private List<Category> genres;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(List<Category> tags) {
        this.tags = tags;
    }

    public List<Category> getLabels() {
        return labels;
    }

    public void setLabels(List<Category> labels) {
        this.labels = labels;
    }

    public List<Category> getGenres() {
        return genres;
    }

    public void setGenres(List<Category> genres) {
        this.genres = genres;
    }
}
