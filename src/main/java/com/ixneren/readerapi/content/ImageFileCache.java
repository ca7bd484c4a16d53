package com.ixneren.readerapi.content;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Image files kept by url in the image cache dir, named as the image loader names them (MD5 of
 * the url), so both find the same file.
 */
public class ImageFileCache {
    public static final String IMAGE_DIR = ContentPaths.imageCacheDir;

    public static String getImageFileName(String url) {
        return new Md5FileNameGenerator().generate(url);
    }

    /**
     * Null when the url has no file yet.
     */
    public static InputStream openImageFile(String url) throws FileNotFoundException {
        File file = new File(IMAGE_DIR, getImageFileName(url));
        return file.exists() ? new FileInputStream(file) : null;
    }

    public static boolean deleteImageFile(String url) {
        return new File(IMAGE_DIR, getImageFileName(url)).delete();
    }
}
