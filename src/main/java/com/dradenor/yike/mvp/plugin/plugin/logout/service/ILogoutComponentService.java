/*
 * Service contract whose single method asks the implementation to present the leave-room prompt.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface ILogoutComponentService extends ServiceMarker {

    void showLogoutView();

}
