/*
 * Stores Java-serialized objects as one file per key, named key plus the ".ant3_1" suffix, under
 * the app's files/ObjLocal directory, through a process-wide instance from getInstance. put writes
 * a file, get reads it back, contains checks that it exists, and remove and rename delete or move
 * it. Every method catches all failures and prints them, so callers see null, false or no effect
 * instead of an exception.
 */
package com.obrevex.util2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以序列化方式把对象缓存到 files/ObjLocal 目录下
 */
public class ObjectCache {

    public static ObjectCache instance;
    public File cacheDir;

    /**
     * The instance is built once from the first context passed, and later context arguments are
     * ignored.
     */
    public static ObjectCache getInstance(Context context) {
        if (ObjectCache.instance == null) {
            synchronized (ObjectCache.class) {
                if (ObjectCache.instance == null) {
                    ObjectCache.instance = new ObjectCache(context);
                }
            }
        }
        return ObjectCache.instance;
    }

    public ObjectCache(Context context) {
        if (cacheDir == null && context != null) {
            cacheDir = new File(context.getFilesDir(), "ObjLocal");
        }
    }

    /**
     * Only the file's existence is checked, so a key whose file cannot be deserialized still
     * reports true while get returns null.
     */
    public boolean contains(String key) {
        try {
            File cacheFile = new File(cacheDir, key + ".ant3_1");
            return cacheFile.exists();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            return false;
        }
    }

    /**
     * The cast to T is unchecked, so a stored object of another type passes through here and fails
     * with a ClassCastException where the caller assigns it.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        ObjectInputStream objectInputStream = null;
        try {
            File cacheFile = new File(cacheDir, key + ".ant3_1");
            objectInputStream = new ObjectInputStream(new FileInputStream(cacheFile));
            return (T) objectInputStream.readObject();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            return null;
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Missing parent directories are created first. An existing file is truncated and overwritten,
     * and if obj is not Serializable, writeObject fails and only partial output remains in the
     * file.
     */
    public void put(String key, Object obj) {
        ObjectOutputStream objectOutputStream = null;
        try {
            File cacheFile = new File(cacheDir, key + ".ant3_1");
            if (!cacheFile.exists()) {
                cacheFile.getParentFile().mkdirs();
                cacheFile.createNewFile();
            }
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(cacheFile));
            objectOutputStream.writeObject(obj);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public void remove(String key) {
        try {
            File cacheFile = new File(cacheDir, key + ".ant3_1");
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Nothing happens when the old file is missing or both keys are equal. For example,
     * rename("a", "b") moves ObjLocal/a.ant3_1 to ObjLocal/b.ant3_1.
     */
    public void rename(String oldKey, String newKey) {
        try {
            File cacheFile = new File(cacheDir, oldKey + ".ant3_1");
            if (cacheFile.exists() && !TextUtils.equals(oldKey, newKey)) {
                cacheFile.renameTo(new File(cacheDir, newKey + ".ant3_1"));
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
