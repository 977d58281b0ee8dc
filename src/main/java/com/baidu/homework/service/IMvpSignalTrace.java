package com.baidu.homework.service;

import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Marks a room signal's trace dots as a native business consumer gets it and finishes with it. */
public interface IMvpSignalTrace extends AbsServiceProvider {
    void trace2RealBizConsumeContainerArriveLayer(LcsModel model);

    void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel model);
}
