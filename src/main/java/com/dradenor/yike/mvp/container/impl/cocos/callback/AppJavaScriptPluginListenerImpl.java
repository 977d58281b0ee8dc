/*
 * Bridges the Cocos JavaScript runtime and the app's hybrid actions in both directions. Calls from
 * JavaScript arrive in callFromJs and are re-posted to the main looper. There they are parsed into
 * JSON and handed, with the WebAction looked up by name, to the CommandToActionCallback given at
 * construction. Going the other way, runSet, runBootstrap and runUpdate build a call to
 * __CONTAINER_SDK__.triggerHook with a hook name and a JSON argument, and pass it to
 * Cocos2dxJavascriptJavaBridge.evalString. The params field is written by each posted task just
 * before dispatch.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.zybruntime.lib.Cocos2dxJavascriptJavaBridge;

import org.cocos2dx.javascript.AppJavaScriptPluginListener;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJavaScriptPluginListenerImpl implements AppJavaScriptPluginListener {
    private static final String BOOT = "BOOTSTRAP";
    /**
     * Global JavaScript function that every outgoing command invokes; runCocosCommand wraps the
     * call in a check on it.
     */
    private static final String JS_FUNC = "__CONTAINER_SDK__.triggerHook";
    private static final String RESET = "RESET";
    private static final String UPDATE = "UPDATE";
    private static final String _TAG = "CocosJsbImpl";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int clickNum;
    /**
     * Fixed payload that runUpdate splices into the script text without escaping, so it must stay
     * a valid JavaScript object literal.
     */
    private static String updateData = "{\"sig_no\":35911,\"msg_id\":16,\"lessonId\":1970556,\"lesson_id\":1970556,\"pageId\":\"\",\"page_id\":\"\",\"sig_v\":1,\"sig_id\":16,\"time_produce\":1638262746413,\"trace_id\":\"5e40fde1aedf4\",\"room_id\":1970556,\"sig_channel\":0,\"sig_ss\":1,\"sig_uid\":0,\"extra\":{\"media_signal_from_key\":-1,\"had_inject\":true,\"interact_action\":1,\"tag__signal_type\":\"interact_start\",\"interact_id\":28213071,\"interact_name\":\"互动题\"},\"data\":{\"data\":{\"shareMap\":\"\",\"status\":\"start\",\"success\":1},\"interactId\":28213071,\"pageId\":362085724,\"state\":{\"362085724\":{\"1\":{\"siblingIndex\":1},\"10\":{\"siblingIndex\":1},\"11\":{\"siblingIndex\":1},\"13\":{\"siblingIndex\":4},\"15\":{\"siblingIndex\":5},\"17\":{\"siblingIndex\":6},\"19\":{\"siblingIndex\":7},\"2\":{\"siblingIndex\":0},\"3\":{\"siblingIndex\":0},\"4\":{\"siblingIndex\":0},\"5\":{\"siblingIndex\":0},\"6\":{\"siblingIndex\":2},\"7\":{\"siblingIndex\":1},\"8\":{\"siblingIndex\":3},\"9\":{\"siblingIndex\":1}}},\"t\":1638262746364,\"tid\":\"887560556\",\"traceId\":\"5e40fde1aedf4\"},\"tracePoint\":{\"traceId\":\"5e40fde1aedf4\",\"sigNo\":35911,\"smt\":-3,\"extra\":{\"media_signal_from_key\":-1,\"had_inject\":true,\"interact_action\":1,\"tag__signal_type\":\"interact_start\",\"interact_id\":28213071,\"interact_name\":\"互动题\"}}}";
    private CommandToActionCallback _mCTACallback;
    /**
     * Last parsed arguments, overwritten by each posted task. When parsing fails, the call is
     * dispatched with an empty object.
     */
    private JSONObject params = null;
    /**
     * Bound to the main looper at construction, so every dispatch to the callback runs on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AppJavaScriptPluginListenerImpl(CommandToActionCallback commandToActionCallback) {
        this._mCTACallback = commandToActionCallback;
    }

    /**
     * Returns as soon as the task is posted; action and paramsJson are captured and handled later,
     * in posting order.
     */
    @Override // org.cocos2dx.javascript.AppJavaScriptPluginListener
    public void callFromJs(final String action, final String paramsJson) {
        if (PatchProxy.proxy(new Object[]{action, paramsJson}, this, changeQuickRedirect, false, 45076, new Class[]{String.class, String.class}, Void.TYPE).isSupported || this.handler == null) {
            return;
        }
        try {
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45083, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A null paramsJson becomes an empty object rather than an error.
                        AppJavaScriptPluginListenerImpl.this.params = paramsJson == null ? new JSONObject() : new JSONObject(paramsJson);
                    } catch (JSONException e) {
                        ContainerUtil.L.e(AppJavaScriptPluginListenerImpl._TAG, "cocos传参异常: " + paramsJson + ":" + e.toString());
                        AppJavaScriptPluginListenerImpl.this.params = new JSONObject();
                    }
                    // Without a callback the call is dropped, although params has already been
                    // updated.
                    if (AppJavaScriptPluginListenerImpl.this._mCTACallback != null) {
                        AppJavaScriptPluginListenerImpl.this._mCTACallback.setCommand(AppJavaScriptPluginListenerImpl.this.getTargetWebAction(action), AppJavaScriptPluginListenerImpl.this.params);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the action name through HybridActionManager, passing null as its first argument.
     */
    private WebAction getTargetWebAction(String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 45077, new Class[]{String.class}, WebAction.class);
        if (proxy.isSupported) {
            return (WebAction) proxy.result;
        }
        return HybridActionManager.getInstance().getWebAction(null, action);
    }

    /**
     * Sends the RESET hook with an empty object as its argument.
     */
    public static void runSet() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runCocosCommand(JS_FUNC, "\"RESET\", " + "{}");
    }

    /**
     * Builds a fixed set of user, course, room and version fields and sends it as the BOOTSTRAP
     * hook. policy, commonData and classCommonData are put as JSON strings, so the script receives
     * them as strings, not as nested objects.
     */
    private static void runBootstrap() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("keyan", "runBootstrap");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("uid", 2564376155L);
            jSONObject.put("cuid", "E2F4AC2EC23669ED7E275AFD7A112498|0");
            jSONObject.put("courseId", 2257306L);
            jSONObject.put("lessonId", 1970556L);
            jSONObject.put("groupId", 1);
            jSONObject.put("classId", 1);
            jSONObject.put("liveRoomId", 838943385L);
            jSONObject.put("appId", "android");
            jSONObject.put("isInApp", true);
            jSONObject.put("isLbp", 1);
            jSONObject.put("isFromPlayBack", false);
            jSONObject.put("userRole", "2");
            jSONObject.put("isLowDevice", false);
            jSONObject.put("pathInfo", "");
            jSONObject.put("path", "");
            jSONObject.put("pathMode", "/3/4/2");
            jSONObject.put("policy", "{\"bizType\":7,\"classTutorLive\":0,\"extDataStr\":\"{\\\"lessonStartTime\\\":1643299200,\\\"supportAudit\\\":2,\\\"broadcastModePath\\\":\\\"/3/4/2\\\"}\",\"liveRoomConfig\":[{\"liveRoomServiceId\":2482,\"liveStage\":1,\"streamType\":2,\"tplId\":0,\"tplVersion\":0}],\"liveType\":2,\"partition\":1,\"policyId\":3,\"streamPolicies\":[{\"liveStage\":1,\"streamType\":2}],\"supportTeam\":0}");
            jSONObject.put("commonData", "{\"ornament\":\"\",\"userType\":\"\",\"mathSaasGray\":1,\"newUserType\":\"\",\"isL2R\":0,\"hasChatColorPrivilege\":0,\"isExampleStudent\":0,\"goodsName\":\"\",\"pathMode\":\"/3/4/2\",\"privilegeType\":2,\"privilegeSubtype\":2,\"className\":\"\",\"isNewStudent\":0,\"nickPendantUrl\":\"\",\"path\":\"\",\"hasSubmitQuestion\":0,\"answerQueueNum\":0,\"isVip\":0,\"isFocusStudent\":0,\"stuAvatar\":\"\"}");
            jSONObject.put("roomType", 11);
            jSONObject.put("isStudent", true);
            jSONObject.put("isTeacher", false);
            jSONObject.put("isHalfLive", false);
            jSONObject.put("isPlayback", 0);
            jSONObject.put("classCommonData", "{\"nodeInfo\":{\"nodeId\":0,\"path\":\"\",\"assistantName\":\"\",\"classCode\":0,\"sourceId\":0},\"lbp\":1,\"liveRoomId\":838943385}");
            try {
                jSONObject.put("fpsState", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jSONObject.put("vc", 998);
            jSONObject.put("ykvc", "9999");
            jSONObject.put("zbkvc", "9999");
            jSONObject.put("resourceUrl", "file:///storage/emulated/0/Android/data/com.syronix.airclass/files/data/cocos/");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        runCocosCommand(JS_FUNC, "\"BOOTSTRAP\", " + jSONObject.toString());
    }

    /**
     * Sends the UPDATE hook with updateData as its argument.
     */
    public static void runUpdate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runCocosCommand(JS_FUNC, "\"UPDATE\", " + updateData);
    }

    /**
     * Example: runSet produces
     * "javascript:if(window&&window.__CONTAINER_SDK__&&window.__CONTAINER_SDK__.triggerHook){window.__CONTAINER_SDK__.triggerHook("RESET",
     * {})}void(0);". args is inserted as is, so callers must pass valid JavaScript.
     */
    private static void runCocosCommand(String function, String args) {
        if (PatchProxy.proxy(new Object[]{function, args}, null, changeQuickRedirect, true, 45081, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String script = "javascript:if(window&&window.__CONTAINER_SDK__&&window." + function + "){window." + function + "(" + args + ")}void(0);";
        Log.d("keyan", "执行js脚本：" + script);
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
