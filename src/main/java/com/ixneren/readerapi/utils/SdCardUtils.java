package com.ixneren.readerapi.utils;

import android.content.Context;
import android.os.Environment;

public class SdCardUtils {
    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isSdCardAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
