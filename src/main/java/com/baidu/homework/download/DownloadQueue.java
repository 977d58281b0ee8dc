/*
 * Keeps download tasks in arrival order without duplicates. Callers take the oldest task with
 * poll, drop tasks by object or id, and look tasks up by id.
 */
package com.baidu.homework.download;

import android.util.Log;

import com.baidu.homework.bean.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {
    private List<DownloadTask> tasks = new ArrayList<>();

    /**
     * Duplicates are found with equals, so a task equal to one already queued is ignored and keeps
     * its earlier place.
     */
    public void add(DownloadTask task) {
        for (int i = 0; i < tasks.size(); i++) {
            if (task.equals(tasks.get(i))) {
                return;
            }
        }
        tasks.add(task);
    }

    /**
     * remove(0) throws on an empty list, and that is caught here so callers get null instead.
     */
    public DownloadTask poll() {
        try {
            return tasks.remove(0);
        } catch (Exception e) {
            Log.e("queue_dev", "返回了null");
        }

        return null;
    }

    public boolean remove(DownloadTask task) {
        if (this.contains(task)) {
            return tasks.remove(task);
        }

        return false;
    }

    public boolean removeById(String id) {
        for (int i = 0; i < tasks.size(); i++) {
            // Only the first task with this id is removed, and a null id throws here.
            if (id.equals(tasks.get(i).id)) {
                tasks.remove(i);
                return true;
            }
        }

        return false;
    }

    public boolean contains(DownloadTask task) {
        return tasks.contains(task);
    }

    public DownloadTask findById(String id) {
        try {
            for (int i = 0; i < tasks.size(); i++) {
                // A task with a null id throws here, and the catch below then makes the whole
                // search return null.
                if (tasks.get(i).id.equals(id)) {
                    return tasks.get(i);
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    public void clear() {
        try {
            tasks.clear();
        } catch (Exception e) {
        }
    }

    public List<DownloadTask> getTasks() {
        // The live list is returned, so a caller's changes alter the queue itself.
        return tasks;
    }
}
