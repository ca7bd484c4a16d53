package com.ixneren.readerapi.entity;

import java.util.List;

/**
 * A volume of a book's catalogue. The name field is called name because the catalogue file
 * (dir.ski) is written with Gson and read back by JsonParser.parseVolumeArray, which takes the
 * volume name from "name" (or "b") and the chapters from "chapters" (or "c").
 */
public class Volume {

    private String volumeId;
    private String name;
    private List<Chapter> chapters;

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getVolumeName() {
        return name;
    }

    public void setVolumeName(String volumeName) {
        this.name = volumeName;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
