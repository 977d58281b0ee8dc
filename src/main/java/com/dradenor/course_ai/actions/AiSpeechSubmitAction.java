/*
 * Submits the page's speech request to VirtualHumanPopupComponentService. Each top-level key of
 * the request is copied into a string-to-string map, and startSubmit receives that map with the
 * page's callback. This action never calls the callback itself. If the service is missing nothing
 * is submitted, and a toast shows only in debug builds.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.net.SseDataManager;
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "aiSpeechSubmit")
public final class AiSpeechSubmitAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiSpeechSubmitAction() {
    }

    public void onAction(Activity activity, JSONObject json, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 35111, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            SseDataManager.Companion.getL().e("action", "AiSpeechSubmitAction json = " + json);
            VirtualHumanPopupComponentService service = (VirtualHumanPopupComponentService) ComponentServiceManager.getInstance().getService(VirtualHumanPopupComponentService.class);
            if (service == null) {
                if (AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查数字人组件是否正常");
                }

            } else {
                // LinkedHashMap keeps the entries in the order that json.keys() returns them.
                Map params = (Map) (new LinkedHashMap());
                if (json != null) {
                    Iterator keys = json.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            // get throws JSONException only for a missing key, which cannot happen
                            // for a key taken from keys(). A JSON null is JSONObject.NULL rather
                            // than Java null, so it is kept as the string "null".
                            Object value = json.get(key);
                            if (value != null) {
                                // Values are flattened with toString: numbers and booleans become
                                // their text, and nested objects and arrays become their JSON
                                // text. Example: {"score":90,"ok":true} becomes {score="90",
                                // ok="true"}.
                                params.put(key.toString(), value.toString());
                            }
                        }
                    }
                }

                // A null json still submits, with an empty map.
                service.startSubmit(params, returnCallback);
            }
        }
    }
}
