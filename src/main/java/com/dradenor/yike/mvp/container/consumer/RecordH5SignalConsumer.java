/*
 * Routes the courseware signals listed in the app info into one app container, addressed by the id
 * given to the constructor. Create looks the container up in the manager, or builds it through the
 * init interface, and then activates it on the UI thread through the manager's operation runner.
 * Update either hands off to a split-resource download and resumes later in onLoadSuccess, or
 * reports the load start and updates the container at once. Reset goes straight to the container,
 * and every path is skipped when containerManager is null.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomEvents;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;

import java.util.ArrayList;
import java.util.List;

public class RecordH5SignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer
    implements ILoadSuccessCallback {
    private static final String TAG = "H5SignalConsumer";
    private InitBizContainerI initBizContainerI; //业务容器初始化接口
    /**
     * Stays null when appInfo is null, and getRegisterCode then returns null.
     */
    private int[] signalArray;
    private String containerId;

    public RecordH5SignalConsumer(ContainerManager containerManager, String containerId, BaseAppInfo appInfo, InitBizContainerI initBizContainerI) {
        super(containerManager);
        this.initBizContainerI = initBizContainerI;
        if (appInfo != null) {
            signalArray = SignalUtil.mergeSignals(appInfo.signalNoList, new int[]{});
        }
        this.containerId = containerId;
    }

    @Override
    public boolean shouldBlock(List<LcsModel> models) {
        // The parent's decision is only used when the list is null or empty.
        boolean block = super.shouldBlock(models);

        //信令列表不为空时，不阻塞后续的执行
        if (models != null && !models.isEmpty()) {
            return false;
        }
        return block;
    }

    @Override
    public String configCreateContainerId() {
        return containerId;
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }

    @Override
    public boolean injectCreate(final LcsModel signal) {
        // A false result happens only here. Once the manager exists the method returns true, even
        // when no container was found or built.
        if (containerManager == null) {
            return false;
        }
        // configCreateContainerId returns the constructor's containerId, so the lookup and
        // createBizContainer use the same id.
        AbsAppContainer iAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
        if (iAppContainer == null) {
            //如果为空，则去初始化接口中找
            if (initBizContainerI != null) {
                iAppContainer = initBizContainerI.createBizContainer(containerManager, containerId);
            }
        }
        if (iAppContainer != null) {
            try {
                final AbsAppContainer finalIAppContainer = iAppContainer;
                // Activation runs later on the UI thread, after injectCreate has returned. The
                // catch covers posting, not failures inside run.
                createUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<OpeInfo> list = new ArrayList<>();
                        // The runner is reset and then given a list holding only this container's
                        // activation, at FIRST priority and the default cocos interact level.
                        list.add(OpeInfo.getActiveOpe(finalIAppContainer, OpePriority.FIRST, "default", ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
                        if (containerManager != null && containerManager.containerOpeRunner != null) {
                            containerManager.containerOpeRunner.reset();
                            containerManager.containerOpeRunner.run(list);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean injectUpdate(LcsModel signal) {
        // The zero defaults exist only so the log line can be written when signal is null.
        long packageId = 0L;
        int signNo = 0;
        if (signal != null) {
            packageId = signal.packageId;
            signNo = signal.sign_no;
        }
        RecoverLog.d(TAG, "injectUpdate : packageId=" + packageId + ",sign_no=" + signNo);
        // Split path: when the lesson has split-resource config on and the service says this tid
        // must be downloaded in class, the container switch is marked ready and the download
        // starts with this object as callback. False is returned without calling super, and
        // onLoadSuccess performs the update later.
        if (containerManager != null && DownloadResourceUtil.getResourceSplitConfig(containerManager.lessonId)) {
            long tid = SignalUtil.parseTid(signal);
            IMixSplitResLoadComponentService tService = ComponentServiceManager.getInstance().getService(IMixSplitResLoadComponentService.class);
            if (tService != null && tService.checkNeedDownInClass(containerManager.getCourseId(), containerManager.getLessonId(), tid)) {
                containerSwitchReady();
                tService.startDownByTid(tid, signal, 1, this);
                return false;
            }
        }

        if (containerManager != null) {
            // Same reporting and timestamp as onLoadSuccess, so both update paths record when
            // courseware loading began.
            EnterRoomEvents.reportEvent(EnterRoomEvents.courseLoadStart, containerManager.getCourseId(), containerManager.getLessonId());
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());

            AbsAppContainer iAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (iAppContainer != null) {
                iAppContainer.update(signal);
            }
        }

        // Only the non-split path reaches the parent, and its result becomes this method's result.
        return super.injectUpdate(signal);
    }

    @Override
    public boolean injectReset(LcsModel signal) {
        if (containerManager != null) {
            AbsAppContainer iAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (iAppContainer != null) {
                iAppContainer.reset(signal);
            }
        }
        return super.injectReset(signal);
    }

    @Override
    public void onLoadSuccess(LcsModel signal) {
        if (containerManager != null) {
            EnterRoomEvents.reportEvent(EnterRoomEvents.courseLoadStart, containerManager.getCourseId(), containerManager.getLessonId());
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());

            AbsAppContainer iAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (iAppContainer != null) {
                // Cleared before update so the container reports ready again only after this
                // update. Unlike injectUpdate, this path never calls the parent.
                iAppContainer.isSelfReady = false;
                RecoverLog.d(TAG, "split onLoadSuccess,update");
                iAppContainer.update(signal);
            }
        }
    }
}
