/*
 * Service contract for one query: whether the camera is open in landscape full screen.
 */
package com.dradenor.yike.mvp.plugin.camerafull.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface ICameraFullScreenComponentService extends ServiceMarker {

    /**
     * 横屏是否打开摄像头
     */
    boolean isOpenCameraFullScreen();
}
