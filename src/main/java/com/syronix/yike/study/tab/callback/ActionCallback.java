/*
 * Callback that takes no arguments and returns nothing, run through execute().
 */
package com.syronix.yike.study.tab.callback;

public interface ActionCallback {
    void execute();
}
