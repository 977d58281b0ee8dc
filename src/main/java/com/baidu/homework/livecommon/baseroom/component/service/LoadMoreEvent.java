package com.baidu.homework.livecommon.baseroom.component.service;

/** The type of a room component service that other components look up by its interface. */
public interface LoadMoreEvent extends ServiceMarker {
}
