/*
 * Holds a download-book ad view and a source name; running it only compares the source with one
 * fixed name, and null never matches.
 */
package com.ixneren.reader.ui.view;

class JuxiaoAdRunnable implements Runnable {

    final AdvtisementDownloadBookView owner;
    final String adSource;

    JuxiaoAdRunnable(AdvtisementDownloadBookView view, String adSource) {
        this.owner = view;
        this.adSource = adSource;
    }

    @Override
    public void run() {
        if ("JUXIAO".equals(this.adSource)) {

        }
    }

}
