package com.homework.launchmanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.homework.launchmanager.config.LaunchConfig;
import com.homework.launchmanager.task.DelayedTask;
import com.homework.launchmanager.task.LaunchTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's start. The launch tasks of the current process run by priority (0 first, in
 * the order given among equals): main-thread tasks at once, the others one after another on the
 * launch thread. LaunchConfig must be set first. Once the launch tasks have finished, the delayed tasks are posted to the main thread after their delay.
 */
public class LaunchManager {

    private static final String TAG = "DispatcherLog";

    private final List<LaunchTask> tasks = new ArrayList<>();
    private final List<DelayedTask> delayedTasks = new ArrayList<>();
    private final ExecutorService launchThread = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LaunchManager addTask(LaunchTask task) {
        tasks.add(task);
        return this;
    }

    public LaunchManager addDelayedTask(DelayedTask task) {
        delayedTasks.add(task);
        return this;
    }

    public void start() {
        int process = LaunchConfig.instance.isMainProcess() ? LaunchTask.PROCESS_MAIN : LaunchTask.PROCESS_LIVE;
        List<LaunchTask> ordered = new ArrayList<>();
        for (LaunchTask task : tasks) {
            if (task.getProcessType() == LaunchTask.PROCESS_ALL || task.getProcessType() == process) {
                ordered.add(task);
            }
        }
        Collections.sort(ordered, (a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        for (LaunchTask task : ordered) {
            if (task.shouldRunOnMainThread()) {
                runTask(task);
            } else {
                launchThread.execute(() -> runTask(task));
            }
        }
        launchThread.execute(() -> {
            for (DelayedTask task : delayedTasks) {
                mainHandler.postDelayed(task, task.getDelayMillis());
            }
        });
    }

    private static void runTask(LaunchTask task) {
        Log.v(TAG, task.getName() + " run");
        task.execute();
    }
}
