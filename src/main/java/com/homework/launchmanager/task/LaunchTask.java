package com.homework.launchmanager.task;

/**
 * One step of the app start. LaunchManager runs the tasks of the current process in priority
 * order (0 first), on the main thread when the task asks for it, else on the launch thread.
 */
public abstract class LaunchTask {

    /** Runs in every process. */
    public static final int PROCESS_ALL = 0;
    public static final int PROCESS_MAIN = 1;
    public static final int PROCESS_LIVE = 2;

    public static final int DEFAULT_PRIORITY = 1;

    private final String name;

    public LaunchTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return DEFAULT_PRIORITY;
    }

    public int getProcessType() {
        return PROCESS_ALL;
    }

    public boolean shouldRunOnMainThread() {
        return false;
    }

    public abstract void execute();
}
