package com.ixneren.readerapi.content;

/**
 * Progress of one book's chapter download: process chapters done out of max.
 */
public class DownloadState {
    String bookId;
    int max;
    int process;

    public int getMax() {
        return max;
    }

    public int getProcess() {
        return process;
    }
}
