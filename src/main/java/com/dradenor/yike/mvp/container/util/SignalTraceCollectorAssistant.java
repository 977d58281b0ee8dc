package com.dradenor.yike.mvp.container.util;

import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.common.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Marks how far a signal got on its way to the page or native business that consumes it (the
 * FJV_001 trace dots): ro 1 at the container manager, 2 at its container, 3 when the consumer got
 * it, 4 when the consumer is done. Each dot is written to the signal trace log with the signal's
 * number, trace id and time.
 */
public final class SignalTraceCollectorAssistant {
    public static final String TRACE_CODE = "FJV_001";
    private static final int RO_CONTAINER_MANAGER = 1;
    private static final int RO_CONTAINER = 2;
    private static final int RO_ARRIVED = 3;
    private static final int RO_CONSUMED = 4;
    private static final Logger L = new Logger("SignalTrace", true);

    private SignalTraceCollectorAssistant() {
    }

    private static void dot(LcsModel model, int ro) {
        if (model == null) {
            return;
        }
        L.i(TRACE_CODE, "ro = " + ro + " , sign_no = " + model.sign_no + " , traceId = " + model.traceId
                + " , time = " + System.currentTimeMillis());
    }

    private static void dot(List<LcsModel> models, int ro) {
        if (models == null) {
            return;
        }
        for (LcsModel model : models) {
            dot(model, ro);
        }
    }

    /** The page or Cocos signals reached the container manager. */
    public static void traceFeOrCocos2ContainerManagerLayer(List<LcsModel> models) {
        dot(models, RO_CONTAINER_MANAGER);
    }

    public static void trace2ContainerLayer(LcsModel model) {
        dot(model, RO_CONTAINER);
    }

    public static void trace2ContainerLayer(List<LcsModel> models) {
        dot(models, RO_CONTAINER);
    }

    /** No container took the signal: it counts as arrived and consumed, so its trace is whole. */
    public static void traceFeOrCocosArrivedConsumed(LcsModel model) {
        dot(model, RO_ARRIVED);
        dot(model, RO_CONSUMED);
    }

    public static void trace2RealBizConsumeContainerArriveLayer(LcsModel model) {
        dot(model, RO_ARRIVED);
    }

    public static void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel model) {
        dot(model, RO_CONSUMED);
    }

    /**
     * Adds the signal's trace fields to the parameters that go to the page (a new object when
     * param is null), so the page can mark its own dots; returns the parameters.
     */
    public static JSONObject appendTraceDot(JSONObject param, LcsModel model) {
        JSONObject result = param == null ? new JSONObject() : param;
        if (model != null) {
            try {
                result.put("trace_id", model.traceId);
                result.put("sign_no", model.sign_no);
            } catch (JSONException e) {
                L.e(TRACE_CODE, "appendTraceDot: " + e);
            }
        }
        return result;
    }
}
