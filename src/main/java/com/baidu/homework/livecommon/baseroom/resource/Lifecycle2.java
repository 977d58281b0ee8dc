/*
 * Two-step lifecycle contract: init to set up, release to tear down.
 */
package com.baidu.homework.livecommon.baseroom.resource;

public interface Lifecycle2 {
    void init();

    void release();
}
