/*
 * Rewrites the interaction id in the JSON payload of certain LcsModel signals with a per-lesson id
 * taken from the payload's own shareMap. replaceInteractId filters by sign_no, asks
 * getShareInteractId for the id, and puts it in a different place depending on the signal: a
 * nested object, a URL plus a top-level key, top-level and nested keys, or two top-level
 * spellings. Every rewrite happens on the passed model, whose data is replaced by the
 * re-serialized JSON.
 */
package com.dradenor.yike.mvp.message;

import android.text.TextUtils;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.UrlParamUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReplaceUtil {
    private static final String TAG = "MessageReplaceUtil";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger L = new Logger("signalReplace", true);

    /**
     * lcsModel must be non-null, as sign_no is read without a check; the same instance comes back,
     * edited in place when its data is rewritten.
     */
    public static LcsModel replaceInteractId(final LcsModel lcsModel, final long lessonId, final long courseId, final long liveRoomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel, new Long(lessonId), new Long(courseId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 46773, new Class[]{LcsModel.class, Long.TYPE, Long.TYPE, Long.TYPE}, LcsModel.class);
        if (result.isSupported) {
            return (LcsModel) result.result;
        }
        LcsModel model;
        // Only these ten signal numbers are eligible; any other model returns at once, with its
        // data not parsed.
        if (lcsModel.sign_no != 36002 && lcsModel.sign_no != 36003 && lcsModel.sign_no != 36013 && lcsModel.sign_no != 36016 && lcsModel.sign_no != 36017 && lcsModel.sign_no != 36014 && lcsModel.sign_no != 36011 && lcsModel.sign_no != 36006 && lcsModel.sign_no != 36023 && lcsModel.sign_no != 36018) {
            return lcsModel;
        }
        L.e(TAG, "shareLive：原始, signalId = [" + lcsModel.sign_no + "], data = " + lcsModel.data);
        model = lcsModel;
        try {
            // Malformed data throws JSONException here, and the model comes back with its data
            // unchanged.
            final JSONObject jsonObject = new JSONObject(lcsModel.data);
            final long shareInteractId = getShareInteractId(lcsModel.data, lessonId);
            // An id of 0 means the payload has no entry for this lesson, so nothing is put, yet
            // the data is still re-serialized below.
            if (shareInteractId != 0) {
                if (lcsModel.sign_no == 36002) {
                    // For 36002 the id goes only into the nested webBudelData object; without that
                    // object nothing changes.
                    final JSONObject optJSONObject = jsonObject.optJSONObject("webBudelData");
                    if (optJSONObject != null) {
                        L.e(TAG, "shareLive：替换通用互动，shareInteractId = [" + shareInteractId + "]");
                        optJSONObject.put("interactid", shareInteractId);
                    }
                } else if (lcsModel.sign_no == 36006) {
                    String optString = jsonObject.optString("primaryMathsUrl");
                    L.e(TAG, "shareLive：替换堂堂测，originUrl = [" + optString + "]");
                    if (!TextUtils.isEmpty(optString)) {
                        // Four query parameters are put into the URL, innermost first: lessonId,
                        // courseId, interactId with the shared id, then liveRoomId.
                        optString = UrlParamUtil.putParam(UrlParamUtil.putParam(UrlParamUtil.putParam(UrlParamUtil.putParam(optString, "lessonId", "" + lessonId), "courseId", "" + courseId), "interactId", "" + shareInteractId), "liveRoomId", "" + liveRoomId);
                        jsonObject.put("primaryMathsUrl", optString);
                        L.e(TAG, "shareLive：替换堂堂测，buildUrl = [" + optString + "]");
                    }
                    // The camel-case interactId is set even when the URL was empty.
                    jsonObject.put("interactId", shareInteractId);
                    L.e(TAG, "shareLive：替换堂堂测，shareInteractId = [" + shareInteractId + "]");
                } else if (lcsModel.sign_no == 36016 || lcsModel.sign_no == 36017) {
                    jsonObject.put("interactid", shareInteractId);
                    if (jsonObject.has("extraData")) {
                        // getJSONObject throws if extraData or its data member is not an object;
                        // the catch then returns the model with its original data, because the
                        // write-back is skipped.
                        JSONObject jSONObject = jsonObject.getJSONObject("extraData");
                        if (jSONObject.has("data")) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                            if (jSONObject2 != null) {
                                jSONObject2.put("interactid", shareInteractId);
                            }
                        }
                    }
                    L.e(TAG, "shareLive：替换手势识别，shareInteractId = [" + shareInteractId + "]");
                } else {
                    // The six remaining signals get the id under both spellings, interactid and
                    // interactId.
                    jsonObject.put("interactid", shareInteractId);
                    jsonObject.put("interactId", shareInteractId);
                    L.e(TAG, "shareLive：替换其他互动，shareInteractId = [" + shareInteractId + "]");
                }
                L.e(TAG, "shareLive：修改后 data = " + jsonObject.toString());
            } else {
                L.e(TAG, "shareLive：不替换");
            }
            // Written back into the caller's model, so the returned value and the argument are the
            // same object.
            lcsModel.data = jsonObject.toString();
            model = lcsModel;
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
            return model;
        }
    }

    /**
     * Reads shareMap, then the entry keyed by lessonId as a decimal string, then its i field: with
     * {"shareMap":{"123":{"i":456}}} and lessonId 123 it returns 456, and with lessonId 124 it
     * returns 0; malformed JSON also gives 0.
     */
    public static long getShareInteractId(String data, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Long(lessonId)}, null, changeQuickRedirect, true, 46774, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            JSONObject optJSONObject = new JSONObject(data).optJSONObject("shareMap");
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("" + lessonId);
                if (optJSONObject2 != null) {
                    return optJSONObject2.optLong("i", 0L);
                }
                return 0L;
            }
            return 0L;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
