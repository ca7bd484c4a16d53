/*
 * Runnable that keeps a chapter-content ad view and an ad source name; run compares the source
 * against two fixed names, checking the second only when the first does not match.
 */
package com.ixneren.reader.ui.view;

class AdSourceRunnable implements Runnable {
        AdSourceRunnable(AdvtisementChapterContentView view, String source) {
                this.view = view;
                this.source = source;
        }

        public void run() {
                if ("JUXIAO".equals(source)) {
               
                }
                else if ("BAIDUNATIVE".equals(source)) {
                }
        }

        final AdvtisementChapterContentView view;
        final String source;
}
