package com.ixneren.readerapi.entity;

/**
 * A book comment. CommentListItem shows source as the floor number, subtitle as the text,
 * imageUrl as the user name and title as the title.
 */
public class Extras {

    private String title;
    private String subtitle;
    private String imageUrl;
    private String source;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
