/*
 * Drives the chat bottom-bar buttons. Construction builds a MixChatBtnView with this plugin as its
 * click listener, then restores the only-see-teacher state from the cached lesson signal.
 * Only-teacher clicks show a toast, send a stat event and reach the ChatFuncRequest. Other clicks
 * must pass the request's enable check and are then routed by DiffConfigure ids to the hot word
 * view or the send view. onDestroy releases and drops both views, after which the update methods
 * do nothing.
 */
package com.dradenor.yike.mvp.plugin.chat2.func;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.plugin.chat2.MixChatLog;
import com.dradenor.yike.mvp.plugin.chat2.func.view.MixChatBtnView;
import com.dradenor.yike.mvp.plugin.chat2.func.view.ToastView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;

/**
 * 聊天底部按钮
 */

public final class MixChat2BtnPlugin
        extends PluginPresenterV2<Activity>
        implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ViewGroup container;
    private final ViewGroup chatArea;
    private final MixChatInputData inputData;
    private final ChatFuncRequest request;
    private final DiffConfigure diffConfigure;

    public static final String TAG = "MixChat2BtnPlugin";

    public static final Companion Companion = new Companion();

    private ToastView toastView;

    public MixChat2BtnPlugin(ViewGroup container,
                             ViewGroup chatArea,
                             MixChatInputData inputData,
                             ChatFuncRequest request,
                             DiffConfigure diffConfigure) {
        // The Activity comes from inputData.mActivity, so inputData must be non-null, and the cast
        // fails if that field is not an Activity.
        super((Activity) inputData.mActivity);
        this.container = container;
        this.chatArea = chatArea;
        this.inputData = inputData;
        this.request = request;
        this.diffConfigure = diffConfigure;
        // initView runs last, so container, diffConfigure and inputData are already assigned when
        // the view is built.
        initView();
    }

    private MixChatBtnView chatBtnView;

    /**
     * Initialize the view
     */
    private void initView() {
        // When PatchProxy reports the call as supported, the body is skipped; every method below
        // opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49773, new Class[0], void.class).isSupported) {
            return;
        }

        chatBtnView = new MixChatBtnView(container, diffConfigure, this);
        // 主讲配置开启了只看老师时，进来就展示
        try {
            // A missing cache entry, a null featureStatus or a value of another type throws here;
            // the catch swallows it and the control keeps its default state.
            Signalrestore.FeatureStatus.ChatOnlySeeTeacher chatOnlySeeTeacher = ((Signalrestore) SignalCache.getInstance().getValue(inputData.getCourseId(), inputData.getLessonId())).featureStatus.chatOnlySeeTeacher;
            MixChatLog.L.e(TAG, "主讲配置只看老师开关：" + chatOnlySeeTeacher);

            if (chatOnlySeeTeacher != null) {
                // Both values must equal 1; for example, switchVal 1 with status 0 leaves the
                // control untouched.
                if (chatOnlySeeTeacher.switchVal == 1 && chatOnlySeeTeacher.status == 1) {
                    updateOnlySeeTeacherCtlStatus(true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 49774, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        if (v.getId() == R.id.imgOnlyTeacher) {
            // 切换只看老师
            boolean onlyTeacherTag = (chatBtnView != null ? chatBtnView.getOnlyTeacherTag() : false);

            // The char concatenated with a String gives a String; true yields 已开启只看老师评论.
            ToastUtils.showToast('已' + (onlyTeacherTag ? "开启" : "关闭") + "只看老师评论");

            EventBus.sendEvent(MvpStat.HVR_004, new String[]{"onlyTeacher", (onlyTeacherTag ? "1" : "0")});

            request.onlyTeacher(onlyTeacherTag);
            // Returning here keeps the only-teacher button working even while the countdown check
            // below blocks other clicks.
            return;
        }

        if (!request.checkBtnEnable()) {
            // 禁止点击，在倒计时中
            MixChatLog.L.e(TAG, "在倒计时，不进行后续热词/弹输入框操作");
            return;
        }
        // Targets are matched by the DiffConfigure ids, so one plugin serves layouts with
        // different ids.
        if (v.getId() == diffConfigure.hotWordClickView()) {
            request.showHotChatView(true, v);
        } else if (v.getId() == diffConfigure.inputClickView()) {
            request.showHotChatView(false, v);

            request.showSendView(container);
        }
    }

    public final void updateShutUpStatus(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte((isShow ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, 49775, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        if (chatBtnView != null) {
            chatBtnView.updateShutUpStatus(isShow);
        }
    }

    private void initToastView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49776, new Class[0], void.class).isSupported) {
            return;
        }

        if (toastView == null) {
            if (chatArea == null) {
                return;
            }
            toastView = new ToastView(chatArea);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 49777, new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }

        // The base teardown runs first; the views are then released and nulled, so later update
        // calls become no-ops.
        super.onDestroy(owner);
        if (chatBtnView != null) {
            chatBtnView.release();
        }
        if (toastView != null) {
            toastView.release();
        }
        toastView = null;
        chatBtnView = null;
    }

    /**
     * Called from initView when the signal has the setting on, and by outside code to sync the
     * control.
     */
    public final void updateOnlySeeTeacherCtlStatus(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte((status ? (byte) 1 : (byte) 0))}, this, changeQuickRedirect, false, 49778, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        if (chatBtnView != null) {
            chatBtnView.updateOnlySeeTeacherCtlStatus(status);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
