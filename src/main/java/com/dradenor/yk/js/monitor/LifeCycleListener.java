package com.dradenor.yk.js.monitor;

/**
 * Told by PageMonitor when the activity it watches has stopped.
 */
public interface LifeCycleListener {
    void onActivityStop();
}
