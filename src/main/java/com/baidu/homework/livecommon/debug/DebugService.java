package com.baidu.homework.livecommon.debug;

/**
 * The debug tools of the app, as ServiceProvider hands them out.
 */
public interface DebugService {
}
