/*
 * Shows voice danmu messages during a live class and manages the view that displays them. check
 * builds the view lazily, normally through show, and receiverMsg forwards incoming messages into
 * it only while it exists. hide releases the view and stops the info object but keeps it, so a
 * later show can rebuild the view. onDestroy releases the view, the info and the strategy and
 * clears the request. Resume and pause are passed to the view when one exists.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View.DanmuVoiceView;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuRequest;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuData;
import com.dradenor.yike.mvp.util.InteractShowStat;

public class VoiceDanmuPlugin extends PluginPresenterV2 implements VoiceDanmuStrategy.ReceiverMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger L = new Logger("VoiceDanmuPlugin", true);
    private static final String TAG = "VoiceSdk ";
    /**
     * Null until check runs, and null again after hide or onDestroy.
     */
    private DanmuVoiceView danmakuView;
    private VoiceDanmuInfo danmuInfo;
    public VoiceDanmuRequest request;
    private VoiceDanmuStrategy strategy;

    public VoiceDanmuPlugin(VoiceDanmuInfo voiceDanmuInfo, VoiceDanmuRequest request2) {
        super(voiceDanmuInfo.mActivity);
        this.danmuInfo = voiceDanmuInfo;
        this.request = request2;
    }

    /**
     * The strategy is only stored here, and this class touches it again only to release it in
     * onDestroy.
     */
    public void setStrategy(VoiceDanmuStrategy strategy2) {
        this.strategy = strategy2;
    }

    /**
     * Builds a view only when none exists and danmuInfo is still set, so repeated calls reuse one
     * view, and after onDestroy the method does nothing.
     */
    public void check() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52761, new Class[0], Void.TYPE).isSupported && this.danmakuView == null && this.danmuInfo != null) {
            L.e("check", "danmakuView is null , so init");
            this.danmakuView = new DanmuVoiceView(this.danmuInfo, this.request);
        }
    }

    public void updateSelfVolume(float volume) {
        if (!PatchProxy.proxy(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 52762, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            DanmuVoiceView danmuVoiceView = this.danmakuView;
            if (danmuVoiceView != null) {
                danmuVoiceView.updateSelfVolume(volume);
            }
        }
    }

    /**
     * Messages that arrive before show or after hide are dropped, because no view exists to take
     * them.
     */
    @Override
    public void receiverMsg(VoiceDanmuData data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 52763, new Class[]{VoiceDanmuData.class}, Void.TYPE).isSupported && data != null) {
            DanmuVoiceView danmu = this.danmakuView;
            if (danmu != null) {
                danmu.addDanmuData(data.uid, data.content, data.uname, data.avatar);
            }
        }
    }

    /**
     * The steps run in a fixed order: the request is told first, the show statistic is recorded,
     * and the view is built and opened for voice input. Success is recorded only after that, so if
     * building the view throws, the show has no matching success entry.
     */
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52764, new Class[0], Void.TYPE).isSupported) {
            L.e("show", "弹幕插件 show...");
            this.request.onShow();
            VoiceDanmuInfo info = getDanmuInfo();
            if (info != null) {
                InteractShowStat.statShow(info.getInteractId() + "", "voice_barrage", 1);
            }
            check();
            // Relies on check having built the view, which happens only while danmuInfo is set, so
            // show is meant to run before onDestroy.
            this.danmakuView.setOpenVoiceInput(true);
            if (info != null) {
                InteractShowStat.statShowSuccess(info.getInteractId() + "", "voice_barrage");
            }
        }
    }

    /**
     * request.onHide runs on every call. The toast, the view release and the trace run only when a
     * view exists, so a second hide stays quiet.
     */
    public void hide(boolean isLessonEnd, LcsModel lcsModel) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isLessonEnd ? (byte) 1 : 0), lcsModel}, this, changeQuickRedirect, false, 52765, new Class[]{Boolean.TYPE, LcsModel.class}, Void.TYPE).isSupported) {
            L.e("hide", "弹幕插件 hide...");
            this.request.onHide();
            if (this.danmakuView != null) {
                // The toast is shown only when the interaction ends before the lesson does.
                if (!isLessonEnd) {
                    ToastUtils.showToast((CharSequence) "老师已结束互动");
                }
                this.danmakuView.release();
                this.danmakuView = null;
                // Any exception from the trace service is swallowed so that it cannot stop the
                // hide.
                try {
                    IMvpSignalTrace service = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                    if (service != null) {
                        service.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
                    }
                } catch (Exception e) {
                    // tracing is best-effort
                }
            }
            // Calls stop rather than release, so danmuInfo stays set and a later show can build a
            // new view from it.
            VoiceDanmuInfo voiceDanmuInfo = this.danmuInfo;
            if (voiceDanmuInfo != null) {
                voiceDanmuInfo.stop();
            }
        }
    }

    public VoiceDanmuInfo getDanmuInfo() {
        return this.danmuInfo;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52766, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onResume(owner);
            L.e("onResume", "弹幕插件 onResume ...");
            DanmuVoiceView danmuVoiceView = this.danmakuView;
            if (danmuVoiceView != null) {
                danmuVoiceView.onResume();
            }
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52767, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onPause(owner);
            L.e(TAG, "弹幕插件 onPause ...");
            DanmuVoiceView danmuVoiceView = this.danmakuView;
            if (danmuVoiceView != null) {
                danmuVoiceView.onPause();
            }
        }
    }

    /**
     * Releases the view, the info and the strategy in that order, nulls each one, and then clears
     * request. After this, show and hide must not be called, because both use request.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52768, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);
            L.e(TAG, "弹幕插件 release ...");
            DanmuVoiceView danmuVoiceView = this.danmakuView;
            if (danmuVoiceView != null) {
                danmuVoiceView.release();
                this.danmakuView = null;
            }
            VoiceDanmuInfo voiceDanmuInfo = this.danmuInfo;
            if (voiceDanmuInfo != null) {
                voiceDanmuInfo.release();
                this.danmuInfo = null;
            }
            VoiceDanmuStrategy voiceDanmuStrategy = this.strategy;
            if (voiceDanmuStrategy != null) {
                voiceDanmuStrategy.release();
                this.strategy = null;
            }
            this.request = null;
        }
    }
}
