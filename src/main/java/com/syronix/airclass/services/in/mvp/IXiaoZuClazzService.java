package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Names the activity classes of the group live room and its playback. */
public interface IXiaoZuClazzService extends AbsServiceProvider {
    Class getMvpClass();

    Class getMvpPlayBackClass();
}
