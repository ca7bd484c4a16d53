package com.ixneren.readerapi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key-value store on disk: each value is a serialized object (a string or any Serializable) in
 * its own file under the app's cache dir, so it survives restarts until removed or the cache dir
 * is cleared.
 */
public class ObjectCache {
    private final File dir;

    private ObjectCache(File dir) {
        this.dir = dir;
    }

    public static ObjectCache getInstance(Context context) {
        return new ObjectCache(new File(context.getCacheDir(), "ObjectCache"));
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void putObject(String key, Serializable value) {
        dir.mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null when nothing is stored under the key or the stored file cannot be read back.
     */
    public Object getObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                else if (fileIn != null) fileIn.close();
            } catch (Exception ignored) {
            }
        }
    }

    public String getString(String key) {
        Object value = getObject(key);
        return value instanceof String ? (String) value : null;
    }

    public void remove(String key) {
        file(key).delete();
    }
}
