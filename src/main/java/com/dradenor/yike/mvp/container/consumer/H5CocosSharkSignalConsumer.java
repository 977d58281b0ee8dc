/*
 * Signal consumer for a Cocos container whose id is given by the caller and whose signal numbers
 * come from the shark runtime info. During recovery, shouldBlock(List) drops every signal up to
 * the last stop or close question. filterVideoHistorySignal then trims the list further using
 * pageType, which onFlipPage fills for pages reached by the first recovery flip. It never blocks.
 * After live or recovered consumption, judgeToHandleContainerLevel sets the existing container's
 * level from 34200 question actions and the last signal's number.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.data.DataAdaptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cocos容器
 */
public class H5CocosSharkSignalConsumer extends AbsSimpleContainerSignalConsumer {

    private static final String TAG = "ContainerManager";
    /**
     * Merged once at construction from the runtime list and an empty array, and returned as the
     * register codes.
     */
    private int[] signalArray;
    /**
     * Maps pageId to true for pages whose flip was the first fake flip of a recovery. It is
     * cleared after every filter pass, so only the next pass sees these entries.
     */
    private Map<String, Boolean> pageType;
    private String containerId;

    public H5CocosSharkSignalConsumer(ContainerManager containerManager, String containerId) {
        super(containerManager);
        signalArray = SignalUtil.mergeSignals(AppParser.getSharkRuntimeInfo().signalNoList, new int[0]);
        this.containerId = containerId;
        pageType = new HashMap<String, Boolean>();
    }

    @Override
    public boolean onIntercept(LcsModel model, int interceptType) {
        return super.onIntercept(model, interceptType);
    }

    @Override
    public boolean shouldBlock(List<LcsModel> lcsModels) {
        // The parent's result is used only for the early return on an empty list. Otherwise this
        // method returns false.
        boolean shouldReturn = super.shouldBlock(lcsModels);
        if (lcsModels == null || lcsModels.isEmpty()) {
            return shouldReturn;
        }
        List<LcsModel> modelList = new ArrayList<>();
        int start = -1;
        // Finds the last stop or close action. For example, actions [send, stop, send, close, x]
        // give start 3, so indices 0 to 3 are removed and [x] remains.
        for (int i = lcsModels.size() - 1; i >= 0; i--) {
            LcsModel model = lcsModels.get(i);
            String action = findSignalAction(model);
            if (isEndQ(action)) {
                start = i;
                break;
            }
        }
        if (start >= 0) {
            for (int i = 0; i <= start; i++) {
                modelList.add(lcsModels.get(i));
            }
        }

        if (!modelList.isEmpty()) {
            lcsModels.removeAll(modelList);
        }
        // The remaining signals then go through the history filter, which may empty the list.
        filterVideoHistorySignal(lcsModels);

        return false;
    }

    private boolean isStartQ(String signalAction) {
        return "Hdkt_sendQuestion".equals(signalAction);
    }

    private boolean isEndQ(String signalAction) {
        return "Hdkt_stopAnswering".equals(signalAction) || "Hdkt_closeQuestion".equals(signalAction);
    }

    /**
     * Parses model.data on every call. A parse failure yields "", which matches no action.
     */
    private String findSignalAction(LcsModel model) {
        String a = "";
        try {
            a = new JSONObject(model.data).optString("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return a;
    }

    @Override
    public void onConsumeSignalWhenRecover(List<LcsModel> lcsModels) {
        super.onConsumeSignalWhenRecover(lcsModels);
        judgeToHandleContainerLevel(lcsModels);
    }

    /**
     * Acts only if the list holds any of 35005, 35006, 34700 or 35901. The list is reduced to its
     * last model only when the first model's page is marked in pageType and
     * DataAdaptUtil.mSignalrestoreLastSignal is one of those four numbers; in every other case it
     * is cleared. For example, [a on page P, b with 35005], with P marked and a last restore
     * signal of 35005, leaves [b].
     */
    private void filterVideoHistorySignal(List<LcsModel> lcsModelList) {
        List<LcsModel> models = new ArrayList<>();
        if (lcsModelList != null && lcsModelList.size() > 0 && pageType != null) {
            if (checkLcsContain(lcsModelList)) {
                // Only the first model's pageId is checked. A null entry counts as not marked.
                Boolean isJL = pageType.get(lcsModelList.get(0).pageId);
                if (isJL != null && isJL) {
                    if ((DataAdaptUtil.mSignalrestoreLastSignal == 35005)
                            || (DataAdaptUtil.mSignalrestoreLastSignal == 35006)
                            || (DataAdaptUtil.mSignalrestoreLastSignal == 34700)
                            || (DataAdaptUtil.mSignalrestoreLastSignal == 35901)
                    ) {
                        LcsModel lastModel = lcsModelList.get(lcsModelList.size() - 1);
                        lcsModelList.clear();
                        lcsModelList.add(lastModel);
                        RecoverLog.e(TAG, "after filter models.size:" + lcsModelList.size());
                    } else {
                        lcsModelList.clear();
                    }
                } else {
                    lcsModelList.clear();
                }
            }
        }
        // Cleared whether or not any filtering happened, so marks never carry over to a later
        // batch.
        if (pageType != null) {
            pageType.clear();
        }
    }

    /**
     * Needs a non-empty list. If the last number is 35005 or 35006, it returns the last index.
     * Otherwise it scans back, stopping before index 0, and returns the index after the nearest
     * 35005. For example, [x, 35005, y, z] returns 2, and a list with no match returns 0.
     */
    private int getFromIndex(List<LcsModel> models) {
        if ((models.get(models.size() - 1).sign_no == 35005)
                || (models.get(models.size() - 1).sign_no == 35006)) {
            return models.size() - 1;
        } else {
            for (int i = models.size() - 1; i > 0; i--) {
                if (models.get(i).sign_no == 35005) {
                    if (models.size() - 1 != i) {
                        return i + 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns true at the first model carrying one of the four history signal numbers.
     */
    private boolean checkLcsContain(List<LcsModel> models) {
        for (int i = 0; i < models.size(); i++) {
            if ((models.get(i).sign_no == 35005)
                    || (models.get(i).sign_no == 35006)
                    || (models.get(i).sign_no == 34700)
                    || (models.get(i).sign_no == 35901)
            ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFlipPage(LcsModel model, String pageId, boolean shouldBlock) {
        super.onFlipPage(model, pageId, shouldBlock);
        //记录恢复时首个翻页信令所在的页面
        if (SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model)) {
            if (pageType != null) {
                pageType.put(pageId, true);
            }
        }
    }

    @Override
    public void consumeMessage(List<LcsModel> lcsModels) {
        // The level is adjusted after the parent has consumed the list, because the container must
        // already exist.
        super.consumeMessage(lcsModels);
        judgeToHandleContainerLevel(lcsModels);
    }

    /**
     * 处理层级逻辑，需在创建了容器之后
     */
    private void judgeToHandleContainerLevel(List<LcsModel> lcsModels) {
        // If no container is registered under the id, this logs and returns with levels unchanged.
        AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
        if (container == null) {
            RecoverLog.e(TAG, "container not found. " + configCreateContainerId());
            return;
        }
        // Each 34200 signal overrides the one before, so the last one wins. A send-question action
        // raises the level to LEVEL_INTERACT_COCOS, and any other action sets the default level.
        for (LcsModel model : lcsModels) {
            if (model.sign_no == 34200) {
                if (isStartQ(findSignalAction(model))) {
                    container.setContainerLevel(ContainerLevel.LEVEL_INTERACT_COCOS);
                } else {
                    container.setContainerLevel(ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT);
                }
            }
        }
        //根据最后一条信令调整层级
        if (lcsModels != null && lcsModels.size() > 0) {
            // The last signal overrides the loop's result: 35006 raises the level and 35005
            // restores the default. Any other number keeps what the loop chose.
            if (lcsModels.get(lcsModels.size() - 1).sign_no == 35006) {
                container.setContainerLevel(ContainerLevel.LEVEL_INTERACT_COCOS);
            } else if (lcsModels.get(lcsModels.size() - 1).sign_no == 35005) {
                container.setContainerLevel(ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT);
            }
        }
    }

    @Override
    public String configCreateContainerId() {
        // The id passed to the constructor, used both for creation and for looking up the
        // container.
        return containerId;
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the same array instance on every call.
        return signalArray;
    }

}
