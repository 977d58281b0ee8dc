/*
 * Manages the H5 drawing-pad wall container from "Wall" actions, where the p-data field "s" set to
 * 1 opens it and 0 closes it. Live signals go through shouldBlock(LcsModel), which reuses a
 * container already registered under the same id. Recovered batches go through shouldBlock(List),
 * which keeps only the newest open and the newest close and acts on whichever came later. Creation
 * registers a HolderContainer and posts the real container's construction to the UI handler. Every
 * page flip removes the container.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上黑板-画板容器
 */
@Deprecated
public class DrawOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private static final int onwall_signo_draw = 34211; //上黑板-画板
    private static final String TAG = "C-DrawOnWall";

    public DrawOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public void onFlipPage(LcsModel model, String pageId, boolean shouldBlock) {
        super.onFlipPage(model, pageId, shouldBlock);
        // Always removes, with no flag to reset, because reuse is decided by looking the container
        // up by id.
        removeCurrentContainer();
    }

    @Override
    public boolean shouldBlock(LcsModel model) {
        super.shouldBlock(model);
        boolean shouldBlock = false;
        SignalParser signalParser = SignalParser.get(model);
        String signalAction = signalParser.get_A_Data();
        if ("Wall".equals(signalAction)){
            JSONObject object = signalParser.get_P_Data();
            // optInt yields 0 when "s" is missing, so a Wall signal without "s" is treated as a
            // close.
            int status = object.optInt("s");
            if (status == 1){
                //容器是否复用
                AbsAppContainer appContainer = containerManager.obtainAppContainer(configCreateContainerId());
                if (appContainer != null){
                    shouldBlock = false;
                    RecoverLog.d(TAG, "复用容器");
                } else {
                    shouldBlock = true;
                    doCreateContainer(object);
                }
            } else if (status == 0){
                removeCurrentContainer();
            }
        }
        return shouldBlock;
    }

    @Override
    public boolean shouldBlock(List<LcsModel> lcsModels) {
        boolean shouldReturn = super.shouldBlock(lcsModels);
        boolean shouldBlock = shouldReturn;
        if (lcsModels == null || lcsModels.isEmpty()) {
            return shouldReturn;
        }
        // 过滤出上下WALL信令
        List<LcsModel> wallModels = new ArrayList<>();
        // isAdd1 and isAdd2 record whether the newest open and the newest close have already been
        // taken, so at most one of each enters wallModels.
        boolean isAdd1 = false;
        boolean isAdd2 = false;
        JSONObject object = null;
        //从后往前，开启和关闭信令各只取最新的一条
        for (int i = lcsModels.size() - 1; i >= 0; i--) {
            LcsModel model = lcsModels.get(i);
            SignalParser signalParser = SignalParser.get(model);
            String signalAction = signalParser.get_A_Data();
            if ("Wall".equals(signalAction)){
                JSONObject object1 = signalParser.get_P_Data();
                int status = object1.optInt("s");
                if (status == 1){
                    if (!isAdd1){
                        isAdd1 = true;
                        if (object == null){
                            // Holds the p-data of the newest open signal, which is passed to
                            // doCreateContainer.
                            object = object1;
                        }
                        // The flag is stored on the model so the decision below can read it back
                        // by key.
                        model.setExt("signal_action_drawOnWall", true);
                        wallModels.add(model);
                    }
                } else if (status == 0){
                    if (!isAdd2){
                        isAdd2 = true;
                        model.setExt("signal_action_drawOnWall", false);
                        wallModels.add(model);
                    }
                }
            }
        }
        if (!wallModels.isEmpty()) {
            // The first element is the latest wall signal of either kind, and getExt's default of
            // false treats a missing flag as a close.
            boolean isOpen = (Boolean) wallModels.get(0).getExt("signal_action_drawOnWall", false);
            if(isOpen){
                shouldBlock = true;
                // Unlike the live path, there is no existing-container check here.
                doCreateContainer(object);
            } else {
                // On a close, the wall signals are removed from the caller's list in place, so
                // they are not passed on. After an open, they stay in the list.
                lcsModels.removeAll(wallModels);
                removeCurrentContainer();
            }
        }
        return shouldBlock;
    }

    /**
     * Builds a new pageInfo from the p-data: "u" becomes the url and "d" becomes onwallData. opt
     * returns null for missing keys, and JSONObject.put with a null value leaves the key out.
     */
    private void doCreateContainer(JSONObject object) {
        JSONObject params = new JSONObject();
        JSONObject pageInfo = new JSONObject();
        try {
            pageInfo.put("url", object.opt("u"));
            pageInfo.put("type", "wallPad");
            pageInfo.put("onwallData", object.opt("d"));
            params.put("pageInfo", pageInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final HolderContainer hc = HolderContainer.createAndHolder(containerManager,
                configCreateContainerId(),
                ContainerParam.create(this, params, AppParser.getH5WallAppInfo()));
        // 创建容器
        createUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // If the activity is gone when this runs, no container view is built, but the
                // holder stays registered.
                if (containerManager.activity == null) {
                    return;
                }
                new H5OtherInteractAppContainer(
                        containerManager, hc.containerCreatedId(),
                        ContainerLevel.LEVEL_H5_INTERACT_WALL_DRAW, hc.getParam(),
                        107);
            }
        });
    }

    @Override
    public String configCreateContainerId() {
        // The id is the prefixed "drawPadOnWall" with the signal number appended, the same id that
        // the live reuse lookup uses.
        return idWithPrefix("drawPadOnWall") + onwall_signo_draw;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{onwall_signo_draw};
    }
}
