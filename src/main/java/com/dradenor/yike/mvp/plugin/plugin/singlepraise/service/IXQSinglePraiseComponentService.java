/*
 * Declares the room-component service through which other components ask for a single-student
 * praise to be shown.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface IXQSinglePraiseComponentService extends ServiceMarker {
    void show(String content, String niceName, int type);
}
