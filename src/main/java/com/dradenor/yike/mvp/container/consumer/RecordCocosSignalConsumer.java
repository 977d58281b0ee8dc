/*
 * Drives a lecture container whose id and signal list come from the caller, routing create, update
 * and reset signals to the container that ContainerManager holds under that id. Creation falls
 * back to InitBizContainerI when no container exists and then schedules an activation operation on
 * the UI thread. Updates may be deferred: when split resources must first be downloaded for the
 * signal's tid, injectUpdate starts the download and returns, and onLoadSuccess later performs the
 * update that was skipped. shouldBlock never blocks a non-empty batch.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomEvents;
import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

public class RecordCocosSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer implements
        ILoadSuccessCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RecordCocosSignalConsumer";
    /**
     * Signal numbers taken from the app info at construction and returned as the registration
     * codes.
     */
    private int[] signalArray;
    private String containerId;
    /**
     * Factory used by injectCreate when the manager has no container for containerId; when it is
     * null, nothing is created.
     */
    private InitBizContainerI initBizContainerI;
    /**
     * Id handed to the factory; it is separate from containerId, which is used for every lookup.
     */
    private static final String COCOS_LECTURE_ID = "COCOS_LECTURE_ID_1";
    public RecordCocosSignalConsumer(ContainerManager containerManager, String containerId, BaseAppInfo appInfo,
                                     InitBizContainerI initBizContainerI) {
        super(containerManager);
        this.initBizContainerI = initBizContainerI;
        // Merging with an empty array yields the app info's signal numbers alone.
        this.signalArray = SignalUtil.mergeSignals(appInfo.signalNoList, new int[0]);
        this.containerId = containerId;
    }



    @Override
    public boolean shouldBlock(List<LcsModel> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false,
                44949, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The base method still runs, but its result only matters for a null or empty list; any
        // list with models returns false.
        boolean shouldBlock = super.shouldBlock(list);
        if (list != null && !list.isEmpty()) {
            return false;
        }
        return shouldBlock;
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
    public boolean injectCreate(LcsModel lcsModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false,
                44950, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Without a manager nothing can be looked up or scheduled, and false is the only failure
        // result; every other path returns true, even when no container was found or created.
        if (this.containerManager == null) {
            return false;
        }
        AbsAppContainer obtainAppContainer = this.containerManager.obtainAppContainer(configCreateContainerId());
        if (obtainAppContainer == null) {
            if (initBizContainerI != null) {
                obtainAppContainer = initBizContainerI.createBizContainer(this.containerManager, COCOS_LECTURE_ID);
            }
        } else if (lcsModel!=null) {
            RecoverLog.d(TAG,"injectCreate 没有找到容器实例,packageId:" + lcsModel.packageId + " sign_no:" + lcsModel.sign_no);
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final AbsAppContainer finalObtainAppContainer = obtainAppContainer;
        if (finalObtainAppContainer != null) {
            try {
                // Activation runs later on the UI handler, so the container is not yet active when
                // injectCreate returns.
                createUiHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44954, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ArrayList arrayList = new ArrayList();
                        // A single operation at FIRST priority with the default cocos interaction
                        // level activates the container.
                        arrayList.add(OpeInfo.getActiveOpe(finalObtainAppContainer, OpePriority.FIRST,
                                "default", ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
                        if (containerManager != null && containerManager.containerOpeRunner != null) {
                            // Resetting before run discards any operations the runner still held,
                            // so this activation is the only one queued.
                            containerManager.containerOpeRunner.reset();
                            containerManager.containerOpeRunner.run(arrayList);
                        }
                    }
                });
            } catch (Exception e) {
                // Only a failure to post is caught here; exceptions thrown inside run are not.
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean injectUpdate(LcsModel lcsModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false,
                44951, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (containerManager != null) {
            // The split-resource path is taken only when the lesson's config enables it and the
            // service reports that the tid's resources still need downloading during class.
            if (DownloadResourceUtil.getResourceSplitConfig(containerManager.lessonId)) {
                long parseTid = SignalUtil.parseTid(lcsModel);
                IMixSplitResLoadComponentService componentService =
                        ComponentServiceManager.getInstance().getService(IMixSplitResLoadComponentService.class);
                if (componentService != null && componentService.checkNeedDownInClass(containerManager.getCourseId(),
                        containerManager.getLessonId(), parseTid)) {
                    // The container is marked ready to switch before the download starts.
                    // Returning false skips the load report, the update and super.injectUpdate;
                    // onLoadSuccess stands in for them when this object is called back.
                    containerSwitchReady();
                    componentService.startDownByTid(parseTid, lcsModel,1,this);
                    return false;
                }
            }
            EnterRoomEvents.reportEvent(EnterRoomEvents.courseLoadStart, containerManager.getCourseId(),
                    containerManager.getLessonId());
            // Records when courseware loading began, right after the load-start event for the same
            // course and lesson.
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());
            AbsAppContainer appContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (appContainer != null) {
                appContainer.update(lcsModel);
            } else {
                if (lcsModel != null) {
                    RecoverLog.d(TAG,
                            "injectUpdate 没有找到容器实例,packageId:" + lcsModel.packageId + " sign_no:" + lcsModel.sign_no);
                }
            }
        }
        // super.injectUpdate runs whether or not a container was found.
        return super.injectUpdate(lcsModel);
    }

    @Override
    public boolean injectReset(LcsModel lcsModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false,
                44952, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this.containerManager != null) {
            AbsAppContainer appContainer = this.containerManager.obtainAppContainer(configCreateContainerId());
            if (appContainer != null) {
                // Reset goes straight to the container; the two branches below only log which case
                // missed.
                appContainer.reset(lcsModel);
            } else if (lcsModel != null) {
                RecoverLog.d(TAG,
                        "injectReset 没有找到容器实例,packageId:" + lcsModel.packageId + " sign_no:" + lcsModel.sign_no);
            } else {
                RecoverLog.d(TAG, "injectReset 没有找到容器实例 model为null");
            }
        }
        return super.injectReset(lcsModel);
    }

    @Override
    public void onLoadSuccess(LcsModel lcsModel) {
        if (PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false,
                44953, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the report, timestamp and update of injectUpdate's direct path, but clears
        // isSelfReady first and never calls super.injectUpdate.
        if (containerManager != null) {
            EnterRoomEvents.reportEvent(EnterRoomEvents.courseLoadStart, containerManager.getCourseId(),
                    containerManager.getLessonId());
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());
            AbsAppContainer appContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (appContainer != null) {
                appContainer.isSelfReady = false;
                RecoverLog.d(TAG,
                        "split onLoadSuccess,update");
                appContainer.update(lcsModel);
            }
        }
    }

}
