package com.dradenor.voice.v1.evaluate.model_net;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One frame of the evaluation server over WebSocket: its status and the hypotheses so far. */
public class EvaluateResult {
    private int status;
    private int segment;
    private String id = "";
    private String type = "";
    private Result result = new Result();

    public int getStatus() {
        return status;
    }

    public int getSegment() {
        return segment;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("final")
        private boolean isFinal;
        private List<Hypotheses> hypotheses = new ArrayList<>();

        /** Whether this frame is the last of the run. */
        public boolean isFinalX() {
            return isFinal;
        }

        public List<Hypotheses> getHypotheses() {
            return hypotheses;
        }
    }
}
