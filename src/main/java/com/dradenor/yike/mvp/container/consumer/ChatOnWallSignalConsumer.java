/*
 * Creates and removes an H5 wall container for the chat on-wall signal. Live signals go through
 * shouldBlock(LcsModel) and recovered batches through shouldBlock(List). An add action registers a
 * HolderContainer at once, then posts construction of the real H5OtherInteractAppContainer to the
 * UI handler. A deleteAll action, a recovered close or a page flip removes the container. The
 * isAdd flag, shared by all of these paths, stops repeated live adds until something resets it.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上黑板-聊天容器
 */
@Deprecated
public class ChatOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {

    private static final int onwall_signo_chat = 34203; //聊天容器事件
    /**
     * Set by the first live add and cleared by deleteAll, page flips and recovered closes. The
     * recovery path creates a container even when it is already set.
     */
    private boolean isAdd = false; //防止重发
    public ChatOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public void onFlipPage(LcsModel model, String pageId, boolean shouldBlock) {
        super.onFlipPage(model, pageId, shouldBlock);
        // Removing and resetting on every flip means the next add on the new page creates a fresh
        // container.
        removeCurrentContainer();
        isAdd = false;
    }

    @Override
    public boolean shouldBlock(LcsModel model) {
        // The parent's result is discarded, so only the add branch below can make this return
        // true.
        super.shouldBlock(model);
        boolean shouldBlock = false;
        SignalParser signalParser = SignalParser.get(model);
        String signalAction = signalParser.get_A_Data();
        // Only the first add after a reset creates a container, and only that call reports true.
        // Later adds fall through and return false.
        if (!isAdd && "ChatOnWall_add".equals(signalAction)){
            isAdd = true;
            shouldBlock = true;
            doCreateContainer(signalParser.get_P_Data(), false);
        }
        // Handled whether or not isAdd is set, so a deleteAll with no container still calls
        // removeCurrentContainer.
        if ("ChatOnWall_deleteAll".equals(signalAction)){
            isAdd = false;
            removeCurrentContainer();
        }
        return shouldBlock;
    }

    @Override
    public boolean shouldBlock(List<LcsModel> lcsModels) {
        boolean shouldReturn = super.shouldBlock(lcsModels);
        // Starts from the parent's result, so a true from the parent is kept even if no wall
        // signal is found.
        boolean shouldBlock = shouldReturn;
        if (lcsModels == null || lcsModels.isEmpty()) {
            return shouldReturn;
        }
        // 过滤出上下墙信令
        List<LcsModel> wallModels = new ArrayList<>();
        // The decision below rests only on the flag stored under "signal_action_chatOnWall" on the
        // first collected model.
        JSONObject pageInfo = SignalParser.findSpecifySignals(lcsModels, wallModels, "signal_action_chatOnWall", "ChatOnWall_add", "ChatOnWall_deleteAll");
        if (!wallModels.isEmpty()) {
            // getExt defaults to false, so a model without the flag is treated as a close.
            boolean isOpen = (Boolean) wallModels.get(0).getExt("signal_action_chatOnWall", false);
            if(isOpen){
                shouldBlock = true;
                if (!isAdd){
                    isAdd = true;
                }
                // There is no isAdd check on this path, so every recovered open calls
                // doCreateContainer, marked as recovery.
                doCreateContainer(pageInfo, true);
            } else {
                isAdd = false;
                removeCurrentContainer();
            }

        }
        return shouldBlock;
    }

    /**
     * Adds type "chat" to the given pageInfo object itself, then wraps it with isRecovery. A
     * JSONException is only printed, and the container is still created with whatever params were
     * built.
     */
    private void doCreateContainer(JSONObject pageInfo, boolean isRecovery){
        JSONObject params = new JSONObject();
        try {
            pageInfo.put("type", "chat");
            params.put("pageInfo", pageInfo);
            params.put("isRecovery",isRecovery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The holder is registered synchronously under configCreateContainerId(), so the id is
        // claimed before the posted UI work runs.
        final HolderContainer hc = HolderContainer.createAndHolder(containerManager,
                configCreateContainerId(),
                ContainerParam.create(this, params, AppParser.getH5WallAppInfo()));
        // 创建容器
        createUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // If the activity is gone when the runnable runs, no view container is built, but
                // the holder stays registered.
                if (containerManager.activity == null) {
                    return;
                }
                new H5OtherInteractAppContainer(
                        containerManager, hc.containerCreatedId(),
                        ContainerLevel.LEVEL_H5_INTERACT_WALL, hc.getParam(),
                        107);
            }
        });
    }

    @Override
    public String configCreateContainerId() {
        // The id is the prefixed "chatOnWall" with the signal number appended.
        return idWithPrefix("chatOnWall") + onwall_signo_chat;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{onwall_signo_chat};
    }
}
