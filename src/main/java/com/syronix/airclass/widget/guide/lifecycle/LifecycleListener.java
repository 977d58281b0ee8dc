/*
 * Callbacks the listener fragments invoke, one for each forwarded Fragment lifecycle event.
 */
package com.syronix.airclass.widget.guide.lifecycle;

public interface LifecycleListener {
    void onDestroyView();

    void onDestroy();

    void onStop();

    void onStart();
}
