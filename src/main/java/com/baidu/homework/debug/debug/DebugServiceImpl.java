package com.baidu.homework.debug.debug;

import com.baidu.homework.livecommon.debug.DebugService;

/**
 * The app's debug tools service (see DebugService).
 */
public class DebugServiceImpl implements DebugService {
}
