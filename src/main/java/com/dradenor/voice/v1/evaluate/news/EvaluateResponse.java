/*
 * Carries one evaluation result: status, segment, id and type fields, a source tag naming which
 * evaluator produced it, and a nested ResultEntity. The ResultEntity holds a final flag and a list
 * of HypothesesEntity wrappers, each around one Hypotheses object. All fields are public and
 * mutable alongside their getters and setters.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResponse {
    /**
     * Values for resultSource that name where a result came from: the cloud evaluator, the native
     * one, or a mix of both.
     */
    public static final String RESULT_SOURCE_MIX = "Zyb_Mix";
    public static final String RESULT_SOURCE_ZYB = "Zyb_Cloud";
    public static final String RESULT_SOURCE_ZYB_NATIVE = "Zyb_Native";

    /**
     * String fields default to empty and the nested objects to new instances, so a freshly built
     * response reads without null checks. The setters still accept null.
     */
    public String resultOrigin = "";
    public String resultSource = "";
    public int status;
    public int segment;
    public ResultEntity result = new ResultEntity();
    public String id = "";
    public String type = "";
    /**
     * is_final and isFinalV2 have no accessors and are read or written directly, as is
     * ResultEntity.isFinal.
     */
    public int is_final;
    /**
     * 是否是最后一次返回
     */
    public boolean isFinalV2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * is_final and isFinalV2 are left out of this text, so logged responses do not show whether
     * they were final.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40925, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "EvaluateResponse{" +
                ", resultSource='" + resultSource + '\'' +
                ", status=" + status +
                ", segment=" + segment +
                ", result=" + result +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", resultOrigin='" + resultOrigin + '\'' +
                '}';
    }

    /**
     * Serializable, like HypothesesEntity below, although the outer EvaluateResponse is not.
     */
    public static class ResultEntity implements Serializable {

        public boolean isFinal;
        /**
         * Starts as an empty list, so iterating a new result yields nothing rather than throwing.
         */
        public List<HypothesesEntity> hypotheses = new ArrayList<HypothesesEntity>();
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean isFinalX() {
            return isFinal;
        }

        public void setFinalX(boolean isFinal) {
            this.isFinal = isFinal;
        }

        public List<HypothesesEntity> getHypotheses() {
            return hypotheses;
        }

        public void setHypotheses(List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40926, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "ResultEntity{" +
                    "isFinal=" + isFinal +
                    ", hypotheses=" + hypotheses +
                    '}';
        }

        public static class HypothesesEntity implements Serializable {

            public Hypotheses hypotheses = new Hypotheses();
            public static ChangeQuickRedirect changeQuickRedirect;

            public Hypotheses getHypotheses() {
                return hypotheses;
            }

            public void setHypotheses(Hypotheses hypotheses) {
                this.hypotheses = hypotheses;
            }

            @Override
            public String toString() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40927, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return "HypothesesEntity{" +
                        "hypotheses=" + hypotheses +
                        '}';
            }
        }
    }
}
