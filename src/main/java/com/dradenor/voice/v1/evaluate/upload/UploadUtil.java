/*
 * Builds the JSON parameters that a run opens with: common() holds the fields every request
 * shares, eval() adds the scoring fields, and the public builders add the reference text and, for
 * V2, debug and extra flags. Each public builder returns an empty object instead of throwing when
 * JSONObject rejects a value.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The parameters that open a run on the speech server, built from its request. */
public class UploadUtil {
    private static JSONObject common(RequestConfig config) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("from", config.getFrom());
        param.put("uid", config.zybRequestConfig.getUid());
        param.put("cuid", config.zybRequestConfig.getCuid());
        param.put("ak", config.zybRequestConfig.getAkString());
        param.put("bos_bucket", config.zybRequestConfig.getBosBucket());
        param.put("bos_dir", config.zybRequestConfig.getBosDir());
        // Audio is always declared as PCM here, whatever audio type RecordConfig keeps for its
        // file.
        param.put("sample_rate", config.recordConfig.sampleRate);
        param.put("audio_type", "pcm");
        param.put("real_time", config.realTimeMode ? 1 : 0);
        Map<String, Object> extra = config.zybRequestConfig.getExtraParams();
        // Without extra params the key extra is absent, not an empty object.
        if (extra != null) {
            JSONObject extraJson = new JSONObject();
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                extraJson.put(entry.getKey(), entry.getValue());
            }
            param.put("extra", extraJson);
        }
        return param;
    }

    private static JSONObject eval(RequestConfig config) throws JSONException {
        JSONObject param = common(config);
        // Recognition parameters never carry these scoring fields; only the eval builders add
        // them.
        param.put("score-type", config.getScoreType());
        param.put("key-point", config.getKeyPoint());
        param.put("syllable", config.evaluateConfig.getSyllable());
        param.put("phdet", config.evaluateConfig.getPhdet());
        param.put("language", config.isChinese ? "zh" : "en");
        return param;
    }

    public static JSONObject getEvalParam(RequestConfig config) {
        try {
            JSONObject param = eval(config);
            param.put("ref-text", config.getRefText());
            return param;
        } catch (JSONException e) {
            // A failure drops every field, not only the one that was rejected.
            return new JSONObject();
        }
    }

    /** V2 takes the reference texts as an array and the additional flags and debug switch. */
    public static JSONObject getEvalParamV2(RequestConfig config) {
        try {
            JSONObject param = eval(config);
            JSONArray refText = new JSONArray();
            // For example, {"a","b"} becomes ["a","b"]; null or empty gives [].
            if (config.refTextV2 != null) {
                for (String text : config.refTextV2) {
                    refText.put(text);
                }
            }
            param.put("ref-text", refText);
            param.put("debug", config.zybRequestConfig.debugV2);
            if (config.mAdditionalFlagsMapV2 != null) {
                // Put last, so a flag with the same name as a field built earlier, such as debug,
                // replaces it.
                for (Map.Entry<String, Object> entry : config.mAdditionalFlagsMapV2.entrySet()) {
                    param.put(entry.getKey(), entry.getValue());
                }
            }
            return param;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Common fields plus the single reference text, with no language or score type.
     */
    public static JSONObject getRecogParam(RequestConfig config) {
        try {
            JSONObject param = common(config);
            param.put("ref-text", config.getRefText());
            return param;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject getRecogParamV2(RequestConfig config) {
        try {
            // Built on getRecogParam, so if that failed the object holds only debug.
            JSONObject param = getRecogParam(config);
            param.put("debug", config.zybRequestConfig.debugV2);
            return param;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
