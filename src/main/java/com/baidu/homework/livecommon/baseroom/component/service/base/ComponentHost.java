package com.baidu.homework.livecommon.baseroom.component.service.base;

/** The room's component services as a service's host knows them: the ControllerProvider under its other name. */
public interface ComponentHost extends ControllerProvider {
}
