/*
 * Consumes the single-praise signal. It registers one signal code, and for that code it parses the
 * JSON payload into SinglePraiseInfo and passes it, with the message model, to the presenter.
 * Around the dispatch it reports arrival and consume-end to an optional trace service, and it
 * swallows any error there so tracing never blocks handling.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import android.util.Log;

import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

import org.json.JSONObject;

public class XQSinglePraiseParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only code returned by getRegisterCode and the only case consumeMessage handles; any
     * other flag only passes through the trace calls.
     */
    private int[] mLcsCodeArr = new int[]{
            36001,
    };

    private Logger log = new Logger("XQSinglePraiseParser", true);
    private XQSinglePraisePresenter presenter;

    public XQSinglePraiseParser(XQSinglePraisePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void consumeMessage(int flag, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag), data}, this, changeQuickRedirect, false, 52611, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both trace lookups are wrapped separately, so a missing or failing trace service
            // affects neither the dispatch nor the other trace.
            IMvpSignalTrace signalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
            if(signalTrace != null) {
                signalTrace.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }
        } catch (Exception e) {
        }
        switch (flag) {
            case 36001:
                // A null presenter or null payload skips the dispatch silently, with no log entry.
                if (presenter != null && data != null) {
                    try {
                        // A parse or presenter failure is logged with its stack trace and still
                        // lets the consume-end trace below run.
                        presenter.show(SinglePraiseInfo.parseInfo(data.toString()), lcsModel);
                    } catch (Exception e) {
                        log.e("XQSinglePraiseParser", "信令消费异常：" + Log.getStackTraceString(e));
                    }
                }
                break;
        }
        try {
            IMvpSignalTrace signalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
            if(signalTrace != null) {
                signalTrace.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int[] getRegisterCode() {
        return mLcsCodeArr;
    }

    @Override
    public boolean shouldDelay(int type) {
        // Returns true for every signal type, whatever its code.
        return true;
    }
}
