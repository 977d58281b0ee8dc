package com.dradenor.yike.mvp.plugin.ptcountdown;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** The auditing student's countdown in a room: while it can show, it holds the sale bubble back. */
public interface IPangtingCountDownService extends ServiceMarker {
    boolean canShow();
}
