package com.baidu.homework.livecommon.baseroom.component.service;

/** The type of a room component service: ComponentServiceManager finds a service by it. */
public interface IComponentService extends ServiceMarker {
}
