package com.baidu.homework.livecommon.baseroom.component.service;

/** The type of a room component service interface, found through the service manager. */
public interface BaseService extends ServiceMarker {
}
