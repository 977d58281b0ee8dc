/*
 * Marker interface with no methods, implemented by ForceLogoutComponentServiceImpl.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface IForceLogoutComponentService extends ServiceMarker {
}
