/*
 * Routes the room plug-ins' signal trace calls, through the ARouter service at
 * /service/IMvpSignalTrace, to SignalTraceCollectorAssistant: each method passes its LcsModel on
 * unchanged to the static method of the same name, one for the signal arriving at the container
 * layer, one for its consumption ending there.
 */
package com.dradenor.yike.mvp.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.service.IMvpSignalTrace;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

/** The room plug-ins' signal trace: the dots go to the signal trace log of the container layer. */
@Route(path = "/service/IMvpSignalTrace")
public class MvpSignalTraceServiceImpl implements IMvpSignalTrace {
    @Override
    public void init(Context context) {
    }

    @Override
    public void trace2RealBizConsumeContainerArriveLayer(LcsModel model) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model);
    }

    @Override
    public void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel model) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
    }
}
