/*
 * Shows and tears down the Schulte H5 container. An inner signal consumer registers with the
 * shared ContainerManager for the Schulte app's signal numbers. On a create signal it builds a
 * HolderContainer from the server's data, then builds an inner H5 container subclass on the
 * handler thread. Destroy signals, closeSch and forceFinishNoneAnyFeedback set the service status
 * back to 0 and ask the course-ware service to change its visibility. The status (1 after create,
 * 0 after any close) is what isServiceActive gates closing on, and release must run at the end to
 * free the container and unregister the consumer.
 */
package com.dradenor.yike.mvp.record.service.schulte;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumerForFeContainerLayer;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;

import org.json.JSONException;
import org.json.JSONObject;

public class SchulteComponentService extends AbsComponentService implements ISchulteComponentService {
    /**
     * Every method first asks PatchProxy.proxy with this redirect; when the result reports
     * isSupported, the method returns early (or returns proxy.result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same singleton is handed to the consumer, the holder container and the H5 container, so
     * all three act on one manager.
     */
    private ContainerManager containerManager = ContainerManager.getInstance();
    private SchulteSignalConsumer schulteSignalConsumer;

    /**
     * Assigned only inside the runnable posted by createSchulteContainer, so it stays null until
     * that runnable has run; hence the null checks before each release.
     */
    private H5OtherInteractAppContainer h5OtherInteractAppContainer;
    /**
     * courseId and lessonId are only copied into stat events, and dealRecordSchulte also requires
     * courseId > 0 before it sends one.
     */
    private long courseId;
    private long lessonId;

    public SchulteComponentService(ControllerProvider provider, long courseId, long lessonId) {
        super(provider);
        // prepareHandler runs before any code can post to handler, since the consumer may deliver
        // a create signal as soon as it is registered.
        prepareHandler();
        schulteSignalConsumer = new SchulteSignalConsumer(containerManager);
        schulteSignalConsumer.register();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * With useAbsSimpleConsumerService false the consumer is built but never registered, so a
     * container is created only through createByNativeContainer; release still calls unregister on
     * it.
     */
    public SchulteComponentService(ControllerProvider provider, long courseId, long lessonId,
                                   boolean useAbsSimpleConsumerService) {
        super(provider);
        prepareHandler();
        schulteSignalConsumer = new SchulteSignalConsumer(containerManager);
        if (useAbsSimpleConsumerService) {
            schulteSignalConsumer.register();
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * Goes through the consumer's injectCreate, so the base class sees the model before
     * createSchulteContainer runs, the same order as a signal-driven create.
     */
    public void createByNativeContainer(LcsModel lcsModel) {
        if (PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 54462, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (schulteSignalConsumer != null) {
            schulteSignalConsumer.injectCreate(lcsModel);
        }
    }

    /**
     * Returns false only for a null model; any other model yields true, even when the signal
     * carries no data, because the H5 container is built later on the handler thread.
     */
    private boolean createSchulteContainer(final LcsModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 54463, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RecoverLog.e("录播", "创建Schulte");
        if (model == null) {
            return false;
        }
        dealPerformance(MvpStat.E8A_048);
        final HolderContainer hc;
        // Status 1 is what lets a later closeSch or forceFinishNoneAnyFeedback pass
        // isServiceActive.
        setServiceStatus(1);
        JSONObject serverData = SignalParser.get(model).get_data_();
        // A null data object is only logged; org.json's put with a null value then leaves pageInfo
        // out of param instead of stopping the create.
        if (serverData == null) {
            RecoverLog.e("LBP", "舒尔特，入参为null");
        }
        JSONObject param = new JSONObject();
        try {
            param.put("pageInfo", serverData);
            param.put("isRecovery", false);
        } catch (JSONException e) {
            // A JSONException is only printed, and creation goes on with whatever keys were
            // already put.
            e.printStackTrace();
        }

        // The returned object replaces param, so the trace fields travel in the ContainerParam
        // built below.
        param = SignalTraceCollectorAssistant.appendTraceDot(param, model);
        // The holder is registered under the fixed id that configCreateContainerId also reports,
        // tying signals and container together.
        hc = HolderContainer.createAndHolder(containerManager, getContainerCreatedId(),
                ContainerParam.create(null, param, AppParser.getH5SchulteAppInfo()));

        // Building the H5 container is deferred to the handler; a close that runs before this
        // runnable finds the field still null and releases nothing.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54475, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Reuses the holder's id and param so the H5 container opens with the same page
                // data and trace fields.
                h5OtherInteractAppContainer =
                        new SchulteH5OtherInteractAppContainer(containerManager, hc.containerCreatedId(),
                                ContainerLevel.LEVEL_H5_INTERACT, hc.getParam(), 106);
            }
        });
        return true;
    }

    /**
     * Ids are sent as decimal strings, e.g. courseId 12 becomes "12"; pid and isContainer are
     * fixed values.
     */
    private void dealPerformance(LiveEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54464, new Class[]{LiveEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.sendEvent(event,
                "courseID", courseId + "",
                "lessonID", lessonId + "",
                "pid", "106",
                "isContainer", "true"
        );
    }


    private String getContainerCreatedId() {
        return "comH5_containerId_mix_schulte";
    }

    /**
     * Runs on the handler from closeSch and forceFinishNoneAnyFeedback; unlike dealSchulteState it
     * also releases the H5 container itself.
     */
    private void seekDestroySchulteContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setServiceStatus(0);
        showLBPVideo();
        if (h5OtherInteractAppContainer != null) {
            h5OtherInteractAppContainer.release();
        }
    }

    /**
     * Used on destroy paths where the base class or container carries out the destruction, so only
     * the status and course-ware visibility are reset here.
     */
    private void dealSchulteState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setServiceStatus(0);
        showLBPVideo();
    }


    /**
     * The course-ware service is looked up by interface each time; if none is registered the call
     * is skipped.
     */
    private void showLBPVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ICourseWareComponentService iCourseWareComponentService =
                ComponentServiceManager.getInstance().getMarkedService(ICourseWareComponentService.class);
        if (iCourseWareComponentService != null) {
            iCourseWareComponentService.visibilityCourseWareComponent(false);
        }
    }


    /**
     * Does nothing while native containers are switched on. Status goes to 0 before the post, so a
     * second call before the runnable runs sees an inactive service and posts nothing more.
     */
    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContainerSwitchUtils.useNativeContainer) {
            return;
        }
        if (isServiceActive()) {
            ComponentLogger.debug("SchulteService", "forceFinishNoneAnyFeedback222 ");
            setServiceStatus(0);
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54476, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    seekDestroySchulteContainer();
                }
            });
        }
    }

    /**
     * Same sequence as forceFinishNoneAnyFeedback, but without the native-container check.
     */
    @Override
    public void closeSch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isServiceActive()) {
            ComponentLogger.debug("SchulteService", "closeSch ");
            setServiceStatus(0);
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54477, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    seekDestroySchulteContainer();
                }
            });
        }
    }

    /**
     * super.release runs first, then the H5 container from the last create is released and the
     * consumer unregistered so no further signals reach this service.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        if (h5OtherInteractAppContainer != null) {
            h5OtherInteractAppContainer.release();
        }
        if (schulteSignalConsumer != null) {
            schulteSignalConsumer.unregister();
        }

    }


    /**
     * Subscribes to the Schulte app's signal numbers and routes create and destroy signals to the
     * outer service.
     */
    public class SchulteSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Computed once when the consumer is constructed; merging with an empty array keeps
         * exactly the app's own signal list.
         */
        private int[] signalArray =
                SignalUtil.mergeSignals(AppParser.getH5SchulteAppInfo().signalNoList, new int[]{});

        public SchulteSignalConsumer(ContainerManager manager) {
            super(manager);
        }

        @Override
        public String configCreateContainerId() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54481, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : SchulteComponentService.this.getContainerCreatedId();
        }

        /**
         * The base injectCreate runs first and its result is discarded; the caller gets
         * createSchulteContainer's result.
         */
        @Override
        public boolean injectCreate(LcsModel model) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 54482, new Class[]{LcsModel.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            super.injectCreate(model);
            return SchulteComponentService.this.createSchulteContainer(model);
        }

        @Override
        public int[] getRegisterCode() {
            return signalArray;
        }

        /**
         * The outer status is reset before the base class handles the destroy and supplies the
         * return value.
         */
        @Override
        public boolean injectDestroy(LcsModel lcsModel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 54483, new Class[]{LcsModel.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            SchulteComponentService.this.dealSchulteState();
            return super.injectDestroy(lcsModel);
        }

    }

    /**
     * Adds a display stat on status changes and resets the outer service's state when the
     * container is destroyed.
     */
    public class SchulteH5OtherInteractAppContainer extends H5OtherInteractAppContainer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SchulteH5OtherInteractAppContainer(ContainerManager manager, String containerId,
                                                  ContainerLevel containerLevel, ContainerParam param, int pid) {
            super(manager, containerId, containerLevel, param, pid);
        }

        /**
         * The base handling runs first so isSelfReady and currentStatus are up to date when
         * dealRecordSchulte checks them.
         */
        @Override
        public void notifyStatus() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54478, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.notifyStatus();
            dealRecordSchulte();
        }

        /**
         * The outer state is reset before the base destroy runs.
         */
        @Override
        public void invokeDestroy(LcsModel lcsModel) {
            if (PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 54479, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
                return;
            }
            SchulteComponentService.this.dealSchulteState();
            super.invokeDestroy(lcsModel);
        }

        /**
         * The stat goes out only when the container is ready, ACTIVE, courseId is positive and
         * containerId equals the id from getContainerCreatedId; any one failing sends nothing.
         */
        private void dealRecordSchulte() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54480, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isSelfReady && SchulteComponentService.this.courseId > 0 && currentStatus == ContainerStatus.ACTIVE
                    && SchulteComponentService.this.getContainerCreatedId().equals(containerId)) {
                EventBus.sendEvent(MvpStat.E8A_049,
                        "courseID", SchulteComponentService.this.courseId + "",
                        "lessonID", SchulteComponentService.this.lessonId + "",
                        "pid", "106",
                        "isContainer", "true"
                );
                RecoverLog.e("LBP", "舒尔特展示成功点位");
            }
        }
    }

}
