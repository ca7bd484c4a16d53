package com.ixneren.reader.util;

/**
 * States and sources of an app download; DownloadItem stores their ordinals.
 */
public class DownloadingConstants {

    public enum DownloadStatus {
        NONE, WAITING, DOWNLOADING, PAUSED, FAIL, FINISH, STOPED, DELETED
    }

    public enum DownloadTag {
        EARN_INTEGRAL
    }
}
