package com.baidu.homework.livecommon.baseroom.flow.cache;

import android.content.Context;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache of one kind of room data per course and lesson. A stored value is kept in memory and
 * written to the app's files, so that a room restarted after the process died still finds it:
 * {@link #getValue} reads memory only, {@link #getValueForce} falls back to the file.
 */
public abstract class BaseCache<T extends Serializable> {
    private static final String DIR = "room_cache";

    private final ConcurrentHashMap<String, T> memory = new ConcurrentHashMap<>();

    /** The key of the course and lesson, unique across the caches. */
    public abstract String getKey(long courseId, long lessonId);

    public void storeValue(long courseId, long lessonId, T value) {
        String key = getKey(courseId, lessonId);
        File file = file(key);
        if (value == null) {
            memory.remove(key);
            if (file != null) {
                file.delete();
            }
            return;
        }
        memory.put(key, value);
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            LiveLog.e("BaseCache store " + key, e);
        }
    }

    /** The value kept in memory, or null. */
    public T getValue(long courseId, long lessonId) {
        return memory.get(getKey(courseId, lessonId));
    }

    /** The value kept in memory, else the one written to the files, else null. */
    @SuppressWarnings("unchecked")
    public T getValueForce(long courseId, long lessonId) {
        String key = getKey(courseId, lessonId);
        T value = memory.get(key);
        File file = file(key);
        if (value != null || file == null || !file.exists()) {
            return value;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            value = (T) in.readObject();
            memory.put(key, value);
        } catch (Exception e) {
            LiveLog.e("BaseCache read " + key, e);
        }
        return value;
    }

    public T getValue_2(long courseId, long lessonId) {
        return getValueForce(courseId, lessonId);
    }

    /** Forgets the values in memory; the files stay. */
    public void clearMemory() {
        memory.clear();
    }

    private static File file(String key) {
        Context context = AppVersion.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, key.replaceAll("[^\\w.-]", "_"));
    }
}
