/*
 * Holds a chapter-content view and an ad type, and when run only compares the type with two fixed
 * names; equals on the literal means null matches neither.
 */
package com.ixneren.reader.ui.view;

class ChapterAdvertisementRunnable implements Runnable {

    final AdvtisementChapterContentView view;
    final String adType;

    ChapterAdvertisementRunnable (AdvtisementChapterContentView view, String adType) {
        this.view = view;
        this.adType = adType;
    }

    @Override
    public void run() {
        if ("JUXIAO".equals(this.adType)) {
        } else if ("BAIDUNATIVE".equals(this.adType)) {
        }
    }

}
