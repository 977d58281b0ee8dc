package com.dradenor.voice.v1.evaluate.model_net;

import com.google.gson.Gson;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

/** Turns the server's frames into the EvaluateResponse that callers get. */
public class ConverterUtils {
    /** The hypotheses are copied through gson, so the response shares nothing with the frame. */
    public static void covert(Gson gson, EvaluateResult from, EvaluateResponse to) {
        to.status = from.getStatus();
        to.segment = from.getSegment();
        to.id = from.getId();
        to.type = from.getType();
        EvaluateResult.Result result = from.getResult();
        if (result == null) {
            return;
        }
        to.result.isFinal = result.isFinalX();
        if (result.getHypotheses() != null) {
            for (Hypotheses hypotheses : result.getHypotheses()) {
                addHypotheses(to, gson.fromJson(gson.toJson(hypotheses), Hypotheses.class));
            }
        }
    }

    public static void addHypotheses(EvaluateResponse response, Hypotheses hypotheses) {
        EvaluateResponse.ResultEntity.HypothesesEntity entity = new EvaluateResponse.ResultEntity.HypothesesEntity();
        entity.hypotheses = hypotheses;
        response.result.hypotheses.add(entity);
    }
}
