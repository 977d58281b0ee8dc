package com.homework.launchmanager.task;

/**
 * A start step that LaunchManager posts to the main thread after its delay, once the launch
 * tasks have run.
 */
public abstract class DelayedTask implements Runnable {

    private final long delayMillis;
    private final String name;

    public DelayedTask(long delayMillis, String name) {
        this.delayMillis = delayMillis;
        this.name = name;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public String getName() {
        return name;
    }
}
