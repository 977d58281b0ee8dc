package com.baidu.homework.livecommon.debug;

/**
 * The debug tools of the app, as ServiceProvider hands them out. No caller asks for a member yet.
 */
public interface DebugService {
}
