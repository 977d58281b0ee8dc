/*
 * Presenter that owns the AssistOnlineView inside the given container and keeps the assistant
 * teacher's online flag. The constructor creates the view and then renders the initial state from
 * RoomData2. initView must run before renderUI, or renderUI's view calls would be skipped by their
 * null checks. changeStatus is the single place that writes isOnline and pushes it to the view.
 * The service reads isOnline before each update to tell a first login from a repeated one.
 */
package com.dradenor.yike.mvp.plugin.assist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.assist.view.AssistOnlineView;

/**
 * 辅导老师插件
 */
public final class AssistOnlinePlugin extends PluginPresenterV2<Activity> {
    public static final String TAG = "AssistOnlinePlugin";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion();

    private final ViewGroup container;

    private final RoomData2 data;
    private boolean isOnline;

    private AssistOnlineView view;

    public AssistOnlinePlugin(ViewGroup container, RoomData2 data) {
        // The container's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        super((Activity) container.getContext());

        this.container = container;
        this.data = data;

        // 初始化视图
        initView();
        // 渲染视图
        renderUI();
    }

    public final RoomData2 getData() {
        return this.data;
    }

    /**
     * 初始化 View
     */
    private final void initView() {
        // When PatchProxy reports the call as supported, the original body is skipped; every
        // method with this guard behaves the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view = new AssistOnlineView(container);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 49318, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
    }

    public final void changeStatus(boolean online) {
        if (PatchProxy.proxy(new Object[]{new Byte(online ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49319, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored even when the view is null, so isOnline stays accurate for the
        // service.
        this.isOnline = online;
        AssistOnlineView view = this.view;
        if (view != null) {
            view.changeOnlineStatus(online);
        }
    }

    /**
     * 是否上线
     *
     * @return true 在线  false 离线
     */
    public final boolean isOnline() {
        return this.isOnline;
    }

    /**
     * 渲染视图
     */
    private final void renderUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RoomData2 data = this.data;
        // With null room data nothing is rendered: the flag stays false and the view is not
        // updated.
        if (data != null) {
            // 设置状态
            AssistLog.INSTANCE.getL().e("AssistOnlinePlugin", "设置在线状态" + (data.studentInfo == null || data.studentInfo.assistantInfo == null ? null : data.studentInfo.assistantInfo.assistantOnlineStatus));
            boolean online = false;
            // Only assistantOnlineStatus == 1 counts as online. A missing studentInfo, a missing
            // assistantInfo or any other status value starts the teacher offline; for example,
            // status 0 leads to changeStatus(false).
            if (data.studentInfo != null && data.studentInfo.assistantInfo != null && data.studentInfo.assistantInfo.assistantOnlineStatus == 1) {
                online = true;
            }
            changeStatus(online);
            // A null or empty assistantName falls back to the default label "辅导老师", so whenever
            // the view exists it receives a non-null name.
            if (!TextUtils.isEmpty((data.studentInfo == null || data.studentInfo.assistantInfo == null ? null : data.studentInfo.assistantInfo.assistantName))) {
                AssistOnlineView view = this.view;
                if (view != null) {
                    String assistantName = data.studentInfo == null || data.studentInfo.assistantInfo == null ? null : data.studentInfo.assistantInfo.assistantName;
                    if (assistantName == null) {
                        assistantName = "";
                    }
                    view.setName(assistantName);
                }
            } else {
                AssistOnlineView view = this.view;
                if (view != null) {
                    view.setName("辅导老师");
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
