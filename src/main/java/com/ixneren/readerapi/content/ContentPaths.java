package com.ixneren.readerapi.content;

import com.ixneren.readerapi.config.ReaderConfig;

public class ContentPaths {
    /**
     * Disk cache of downloaded images (covers, ads), in the hidden folder.
     */
    public static final String imageCacheDir = ReaderConfig.HIDDEN_FREE_BOOK_DIR + "/image";
}
