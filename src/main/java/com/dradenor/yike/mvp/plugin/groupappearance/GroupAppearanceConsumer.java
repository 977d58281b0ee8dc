/*
 * Dispatches group appearance signals to the shared GroupStateManager and the bubble plugin. Each
 * message is traced on arrival and traced again when consumed. Dispatch switches on sign_no and
 * reads data from getMessageModel(). Start merges interactid and the group's gesture into the
 * manager's current appear info and then starts the manager; update parses the student list into a
 * GroupAppearLcsData for the manager; end stops it; bubble forwards the payload to the bubble
 * plugin when one is present.
 */
package com.dradenor.yike.mvp.plugin.groupappearance;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.groupappearance.bubble.BubblePlugin;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组出场 信令处理器
 */
public class GroupAppearanceConsumer extends SignalConsumer {
    /**
     * Tag for every log call here, all of them written at error level through GroupStateManager.L.
     */
    private static final String TAG = "signConsumer";
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupStateManager manager;

    /**
     * 注册的信令 CODE：开始、更新、结束、气泡
     */
    public static int[] codeArray = new int[]{
            36023,
            36024,
            36025,
            36026
    };

    private BubblePlugin bubblePlugin;

    public GroupAppearanceConsumer(GroupStateManager groupStateManager,
                                   BubblePlugin bubblePlugin) {
        this.manager = groupStateManager;
        this.bubblePlugin = bubblePlugin;
    }


    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{code, jsonObject}, this, changeQuickRedirect, false, 50385, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        LcsModel model = getMessageModel();
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model);

        int signCode = model.sign_no;
        String signContent = model.data;

        switch (signCode){

            case 36023:
                GroupStateManager.L.e(TAG, " receiver start groupAppear sign" + signContent);
                GroupAppearLcsData startLcsData = new GroupAppearLcsData();
                try {
                    GroupAppearInfo groupAppearInfo = manager.getAppearInfo();
                    // Without current appear info the payload is not parsed, but the manager is
                    // still started.
                    if (groupAppearInfo != null){
                        JSONObject object = new JSONObject(signContent);
                        long interactid = object.optLong("interactid");
                        JSONObject gestureObject = object.optJSONObject("gesture");
                        // The gesture is looked up by the current group's name inside the
                        // "gesture" object; e.g. {"gesture":{"A":"x"}} with groupName "A" gives
                        // "x", while a missing key or a missing object gives "".
                        String gesture = gestureObject != null ? gestureObject.optString(groupAppearInfo.groupName) : "";
                        groupAppearInfo.setInteractid(interactid);
                        groupAppearInfo.setAiType(gesture);
                    }

                } catch (JSONException e) {
                    GroupStateManager.L.e(TAG, "start groupAppear sign error " + e.getMessage());
                    e.printStackTrace();
                }

                manager.start(startLcsData);
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
                break;
            case 36025:
                GroupStateManager.L.e(TAG, " receiver end groupAppear sign" + signContent);
                manager.stop();
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
                break;
            case 36024:
                GroupStateManager.L.e(TAG, " ========== 收到更新信令 start =========");
                GroupStateManager.L.e(TAG, signContent);
                GroupStateManager.L.e(TAG, " ========== 收到更新信令 end ===========");

                GroupAppearLcsData lcsData = new GroupAppearLcsData();
                try {
                    JSONObject dataObject = new JSONObject(signContent);
                    // userData must hold a JSON array encoded as a string, and optString yields ""
                    // when the key is missing.
                    String userInfo = dataObject.optString("userData");
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // GroupStudentItem objects rather than maps.
                    List<GroupAppearLcsData.GroupStudentItem> items = GsonUtil.getGson().fromJson(String.valueOf(userInfo),
                            new TypeToken<List<GroupAppearLcsData.GroupStudentItem>>() {
                            }.getType());

                    lcsData.updateData(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                manager.update(lcsData);
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
                break;
            case 36026:
                // 气泡支持
                GroupStateManager.L.e(TAG, " receiver 气泡 sign" + signContent);
                // With no bubble plugin the signal is only logged, and the consume-end trace is
                // skipped.
                if (bubblePlugin != null){
                    try {
                        JSONObject dataObject = new JSONObject(signContent);
                        // A parse failure skips this callback, but the end trace below still runs.
                        bubblePlugin.onReceiveChatMessage(dataObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
                }
                break;


        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
