/*
 * Shows and hides an answer-wall H5 container for sign number 34204. For live signals, the A data
 * decides: a start signal builds the container and is blocked, and an end signal tears the
 * container down. During recovery, the recovered list is scanned for answer-wall signals.
 * Depending on their flag, it either builds the container in recovery mode or strips those signals
 * and tears the container down. Creation makes a HolderContainer at once and builds the real
 * container later on the main thread, and every page flip tears the container down.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
 * 答案墙显示信令消费者
 */
@Deprecated
public class AnswerOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only registered sign number; it is also appended to the container id, giving
     * "containerId_answerOnWall_#_34204".
     */
    private static final int onwall_signo_answer = 34204;

    public AnswerOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    /**
     * Teardown is posted to the UI thread, so the container may still exist when this method
     * returns.
     */
    @Override
    public void onFlipPage(LcsModel model, String caseName, boolean skip) {
        if (PatchProxy.proxy(new Object[]{model, caseName, new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44883, new Class[]{LcsModel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onFlipPage(model, caseName, skip);
    // 销毁掉当前容器
        removeCurrentContainer();

    }

    @Override
    public boolean shouldBlock(LcsModel lcsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44884, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean shouldBlock = false;
        // The base result is discarded; what this returns depends only on the A data.
        super.shouldBlock(lcsModel);
        SignalParser signalParser = SignalParser.get(lcsModel);
        String aData = signalParser.get_A_Data();
        // Only the start signal returns true; returning false lets the signal go on to injection,
        // as happens for the end signal and any other action.
        if ("Answer_on_wall_start".equals(aData)) {
            shouldBlock = true;
            doCreateContainer(signalParser.get_P_Data(),false);
        } else if ("Answer_on_wall_end".equals(aData)) {
            removeCurrentContainer();
        }
        return shouldBlock;
    }

    @Override
    public boolean shouldBlock(List<LcsModel> totalReceiveList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{totalReceiveList}, this, changeQuickRedirect, false, 44885, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Block starts from the base answer, which is false unless an override in between changes
        // it.
        boolean block = super.shouldBlock(totalReceiveList);
        if (totalReceiveList == null || totalReceiveList.isEmpty()) {
            return block;
        }
        List<LcsModel> removeList = new ArrayList<>();
        // findSpecifySignals is handed removeList to fill with the answer-wall signals it finds;
        // the object it returns becomes the page info for a new container.
        JSONObject pInfo = SignalParser.findSpecifySignals(totalReceiveList, removeList, "signal_action_answerOnWall", "Answer_on_wall_start", "Answer_on_wall_end");
        if (!removeList.isEmpty()) {
            // Only the first collected signal's signal_action_answerOnWall flag decides,
            // defaulting to false. When true, the signals stay in the list and the container is
            // built with isRecovery true.
            boolean isAnswerOnWall = (boolean) removeList.get(0).getExt("signal_action_answerOnWall", false);
            if (isAnswerOnWall) {
                block = true;
                doCreateContainer(pInfo,true);
            } else {
                // 关闭答案墙：从totalReceiveList移除答案墙信令并销毁容器
                totalReceiveList.removeAll(removeList);

                // The stripped signals are no longer in the list the caller goes on to use, and
                // the container is released later on the UI thread.
                removeCurrentContainer();
            }
        }
        return block;
    }

    /**
     * 创建答案墙容器
     */
    private void doCreateContainer(JSONObject jsonObject,boolean isRecovery) {
        if (PatchProxy.proxy(new Object[]{jsonObject, new Byte(isRecovery ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44886, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's JSON is changed in place to carry type "answer", then wrapped with
        // isRecovery; a JSON error leaves extraData partly filled, but creation still goes ahead.
        JSONObject extraData = new JSONObject();
        try {
            jsonObject.put("type", "answer");
            extraData.put("pageInfo", jsonObject);
            extraData.put("isRecovery", isRecovery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The holder is made on the calling thread before the post, so its id and param are ready
        // when the main-thread task builds the container.
        HolderContainer holder = HolderContainer.createAndHolder(containerManager,configCreateContainerId(),
                ContainerParam.create(this,extraData, AppParser.getH5WallAppInfo()));
        // 在主线程创建容器
        createUiHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44888, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // If the activity is gone by the time the task runs, no container is built and the
                // holder made above is left as it is.
                if (containerManager.activity == null) {
                    return;
                }
                new H5OtherInteractAppContainer(containerManager, holder.containerCreatedId(), ContainerLevel.LEVEL_H5_INTERACT_WALL, holder.getParam(), 107);
            }
        });

    }

    /**
     * 注册信令
     */
    @Override
    public int[] getRegisterCode() {
        return new int[]{
                onwall_signo_answer
        };
    }

    /**
     * 创建当前需要激活的容器id
     */
    @Override
    public String configCreateContainerId() {
        // Combines the shared prefix with this consumer's type and sign number, so the same id is
        // used for creation, lookup and teardown.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44887, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return idWithPrefix("answerOnWall")+onwall_signo_answer;
    }
}
