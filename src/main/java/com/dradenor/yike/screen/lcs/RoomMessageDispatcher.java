/*
 * Wraps the shared SignalMessageDispatcher behind a static instance for the live room. init builds
 * a fresh wrapper, records the room's connection info, and installs the interceptors in order. It
 * then starts the dispatcher with a SignalConfig built from that info; release shuts the
 * dispatcher down and clears the instance. In between, the instance methods forward receiver
 * registration and incoming messages, stamping each message's from field according to its source.
 * The interceptors report selected signals and log in debug builds. They also ask the live room
 * presenter to load a plugin for signals without a consumer, and finally let H5StreamManager
 * handle the signal.
 */
package com.dradenor.yike.screen.lcs;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.h5.H5StreamManager;
import com.syronix.airclass.live.plugin.lcs.SignalSource;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalReceiver;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.plugin.lcs.config.SignalConfig;
import com.syronix.airclass.live.plugin.lcs.interceptor.SignalInterceptor;
import com.syronix.airclass.live.common.MessageCache;
import com.syronix.common.logger.Logger;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.screen.LiveRoomPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated use {@link com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher}
 * instead
 */
@Deprecated
public class RoomMessageDispatcher {
    /**
     * Set by init, or created lazily by getInstance, and cleared by release. getInstance alone
     * yields a wrapper that has not been through innerInit, so its dispatcher was never configured
     * here.
     */
    private static RoomMessageDispatcher _instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Obtained from SignalMessageDispatcher.getInstance in the constructor; every forwarding
     * method goes through it.
     */
    private SignalMessageDispatcher dispatcher;

    private RoomConnectInfo info;

    private RoomMessageDispatcher() {
        dispatcher = SignalMessageDispatcher.getInstance();
    }

    public static RoomMessageDispatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 56750, new Class[0], RoomMessageDispatcher.class);
        if (result.isSupported) {
            return (RoomMessageDispatcher) result.result;
        }
        if (null == _instance) {
            _instance = new RoomMessageDispatcher();
        }
        return _instance;
    }

    /**
     * Always replaces any existing instance with a new one before configuring it, without
     * releasing the previous one first.
     */
    public static void init(final RoomConnectInfo info, H5PluginController h5PluginController) {
        if (PatchProxy.proxy(new Object[]{info, h5PluginController}, null, changeQuickRedirect, true, 56751, new Class[]{RoomConnectInfo.class, H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "init = " + _instance);
        _instance = new RoomMessageDispatcher();
        _instance.innerInit(info, h5PluginController);
    }

    private void innerInit(final RoomConnectInfo info, final H5PluginController h5PluginController) {
        if (PatchProxy.proxy(new Object[]{info, h5PluginController}, this, changeQuickRedirect, false, 56752, new Class[]{RoomConnectInfo.class, H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // The info is kept on the instance and also captured by the H5 interceptor for its ids.
        this.info = info;

        SignalConfig signalConfig = new SignalConfig();
        signalConfig.courseId = info.courseId;
        signalConfig.classId = info.classId;
        signalConfig.lessonId = info.lessonId;
        signalConfig.liveRoomId = info.liveRoomId;
        signalConfig.bizType = 2;
        signalConfig.sceneType = 1;

        // Turns on delay and dedup handling. Interceptors are added in this order: stat reporting,
        // debug logging, consumer loading, then H5 stream handling. The dispatcher is initialised
        // with the config only after all of them are in place.
        dispatcher.setDelayEnabled(true)
                .setDedupEnabled(true)
                .addInterceptor(new StatMessageInterceptor(info.courseId, info.lessonId))
                .addInterceptor(new SignalInterceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean intercept(LcsModel lcsModel) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 56757, new Class[]{LcsModel.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                        // Logs sign number and origin fields only in debug builds, and returns
                        // false whatever happens.
                        if (lcsModel != null && AppContextHolder.isDebug()) {
                            Log.v("Signal-Interceptor", lcsModel.sign_no + " , " + lcsModel.originFrom + " , " + lcsModel.from + " , ");
                        }
                        return false;
                    }
                })
                .addInterceptor(new SignalInterceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean intercept(LcsModel lcsModel) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 56756, new Class[]{LcsModel.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                        // When a consumer is already registered for this sign number, nothing is
                        // loaded.
                        if (dispatcher.hasConsumer(lcsModel.sign_no)) {
                            return false;
                        }
                        L.d("intercept", "申请注册消费者");
                        // The plugin is loaded only when the top activity is a LiveBaseActivity
                        // with a LiveRoomPresenter. Otherwise the signal moves on with no consumer
                        // requested, and both branches return false.
                        Activity activity = AppVersion.getTopActivity();
                        if (activity instanceof LiveBaseActivity) {
                            LiveRoomPresenter presenter = ((LiveBaseActivity) activity)
                                    .getPresenter(LiveRoomPresenter.class);
                            if (null != presenter) {
                                presenter.initPlugin(lcsModel.sign_no);
                            }
                        }
                        return false;
                    }
                })
                .addInterceptor(new SignalInterceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Callback handed to H5StreamManager. Its dealDelay answers false for every
                    // signal.
                    private H5StreamManager.DelayVideoStream iDelayVideoStream =
                            new H5StreamManager.DelayVideoStream() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public boolean dealDelay(LcsModel lcsModel) {
                                    return false;
                                }
                            };

                    @Override
                    public boolean intercept(LcsModel lcsModel) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 56755, new Class[]{LcsModel.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                        // This interceptor's verdict is whatever handleSignal returns. The
                        // controller goes in a WeakReference, and the course, lesson and class ids
                        // come from the info captured at init.
                        return H5StreamManager.getInstance().handleSignal(new WeakReference<H5PluginController>(h5PluginController),
                                lcsModel, info.courseId, info.lessonId, info.classId, iDelayVideoStream);
                    }
                });

        dispatcher.init(signalConfig);
    }

    /**
     * 释放资源
     */
    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 56753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs the instance being released, which is null on a repeated call.
        L.e(TAG, "release = " + _instance);
        // A second call finds no instance and returns early.
        if (null == _instance) {
            return;
        }

        // Releases the underlying dispatcher before dropping the instance, so a later getInstance
        // builds a fresh, unconfigured wrapper.
        _instance.dispatcher.release();
        _instance = null;
    }

    @Deprecated
    public void registReceiver(int signNo, boolean isAdd, SignalReceiver msgCallback) {
        dispatcher.registerReceiver(signNo, isAdd, msgCallback);
    }

    @Deprecated
    public void unRegistReceiver(int signNo, SignalReceiver msgCallback) {
        dispatcher.unregisterReceiver(signNo, msgCallback);
    }

    @Deprecated
    public void dispatchMessage(LcsModel lcsModel, final SignalSource wt) {
        // LCS messages get from 1 and SCS messages get from 2. Any other source leaves from
        // unchanged.
        if (wt == SignalSource.FROM_LCS) {
            lcsModel.from = 1;
        } else if (wt == SignalSource.FROM_SCS) {
            lcsModel.from = 2;
        }
        dispatcher.dispatch(lcsModel);
    }


    @Deprecated
    public void onMessageFromScs(List messages) {
        // Forwards the raw list with source code 2.
        dispatcher.dispatchMessages(messages, 2);
    }

    public void beforeParseData(String message, SignalSource wt) {
    }

    @Deprecated
    public void checkConnect() {

    }

    @Deprecated
    public void disableMsg() {
    }


    @Deprecated
    public final void operateMessage(String message, final SignalSource wt) {
        // The single message is wrapped in a one-element list to reuse the batch dispatch path.
        List<String> messages = new ArrayList<String>(1);
        messages.add(message);

        // Defaults to 1, so a source other than LCS or SCS is dispatched as 1.
        int signalFrom = 1;
        if (wt == SignalSource.FROM_LCS) {
            signalFrom = 1;
        } else if (wt == SignalSource.FROM_SCS) {
            signalFrom = 2;
        }
        dispatcher.dispatchMessages(messages, signalFrom);
    }

    @Deprecated
    public void reInitConnectLcsService() {
    }

    @Deprecated
    public void doDispatchMessage(LcsModel lcsModel, final int wt) {
        // For source 2, the sign number and message id go to MessageCache first, but only when
        // MessageCache marks that sign number as cacheable.
        if (wt == 2 && MessageCache.shouldCache(lcsModel.sign_no)) {
            MessageCache.cache(lcsModel.sign_no, lcsModel.msg_id);
        }
        // Numeric sources map as follows: 3 stays 3, 1 stays 1, 2 becomes 5. Other values keep the
        // model's existing from.
        if (wt == 3) {
            lcsModel.from = 3;
        } else if (wt == 1) {
            lcsModel.from = 1;
        } else if (wt == 2) { // 区分SCS信令和LCS信令
            lcsModel.from = 5;
        }
        dispatcher.dispatch(lcsModel);
    }

    /**
     * Logger under the class name, used by init and release together with TAG.
     */
    public static Logger L = new Logger("RoomMessageDispatcher", true);

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56754, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString();
    }

    public static final String TAG = RoomMessageDispatcher.class.getSimpleName();

    /**
     * Reports receipt of sign numbers 15003 and 15011 as a SIGNAL_RECEIVE event tagged with this
     * room's course and lesson ids. Its intercept returns false on every path.
     */
    public static class StatMessageInterceptor implements SignalInterceptor {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long courseId;
        private long lessonId;
        private ArrayList<Integer> statSignalList = new ArrayList<Integer>();

        public StatMessageInterceptor(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            statSignalList.add(31031);
            statSignalList.add(31025);
            statSignalList.add(31044);
            statSignalList.add(15008);
            statSignalList.add(51000);
            statSignalList.add(51004);
        }

        @Override
        public boolean intercept(LcsModel lcsModel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 56758, new Class[]{LcsModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Null models are not reported, and neither are models whose isExecuteDelayed is true.
            if (lcsModel == null || lcsModel.isExecuteDelayed())
                return false;

            switch (lcsModel.sign_no) {
                case 15003:
                case 15011:
                    // Each report carries the sign number as text, an empty interact_id and
                    // linkSource 0.
                    EventBus.sendEvent(EventKeys.SIGNAL_RECEIVE, new String[]{
                            "sig_no", lcsModel.sign_no + "",
                            "courseID", courseId + "",
                            "lessonID", lessonId + "",
                            "interact_id", "",
                            "linkSource", "0",});
                    break;
            }
            return false;
        }
    }
}
