package com.ixneren.readerapi.utils;

import android.content.Context;

import com.ixneren.readerapi.config.ReaderConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the reader's storage folders. Each missing parent folder is created on write;
 * failures are printed and reported as null or false.
 */
public class FileUtils {

    public static File writeFile(String dir, String name, byte[] data) {
        return writeFile(new File(dir, name).getPath(), data);
    }

    /**
     * A null data array leaves an empty file.
     */
    public static File writeFile(String path, byte[] data) {
        File file = new File(path);
        OutputStream out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            if (data != null) {
                out.write(data);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    public static File writeFile(String path, String contents) {
        try {
            return writeFile(path, contents.getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the stream into dir/name and closes it.
     */
    public static File writeFile(String dir, String name, InputStream is) {
        File file = new File(dir, name);
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            copy(is, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
            close(is);
        }
    }

    public static boolean fileExists(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Number of files in the book's folder under BOOK_DIR: its chapters plus dir.ski.
     */
    public static int countExistingFiles(String bookId) {
        File[] files = new File(ReaderConfig.BOOK_DIR, bookId).listFiles();
        return files == null ? 0 : files.length;
    }

    public static String readString(String path, String encoding) {
        try {
            return new String(readBytes(new FileInputStream(path)), encoding);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream as UTF-8 and closes it.
     */
    public static String readString(InputStream is) {
        try {
            return new String(readBytes(is), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean renameFile(String from, String to) {
        File target = new File(to);
        target.delete();
        return new File(from).renameTo(target);
    }

    /**
     * Copies the asset assetDir/name to destDir/name.
     */
    public static boolean copyFromAssets(Context context, String assetDir, String destDir, String name) {
        try {
            return writeFile(destDir, name, context.getAssets().open(assetDir + "/" + name)) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destDir, String name) {
        try {
            return writeFile(destDir, name, new FileInputStream(srcPath)) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(is, out);
            return out.toByteArray();
        } finally {
            close(is);
        }
    }

    private static void copy(InputStream is, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
