/*
 * Wires forced logout for a live room. init builds a LogoutPlugin from an input object and a
 * requester, then registers a LogoutParser as its receiver. It also observes the activity's
 * LivingRoomViewModel liveData, so each change there calls plugin.show(). The requester's onLogout
 * posts true to that same liveData, closing the loop, and onDestroy removes observers, unregisters
 * the parser and drops the plugin.
 */
package com.dradenor.course_ai.service.logout;

import android.graphics.Color;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutParser;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutPlugin;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutInputer;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutRequester;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.IForceLogoutComponentService;

public class ForceLogoutServiceImpl extends AbsComponentService implements IForceLogoutComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after onDestroy; the liveData observer checks this before showing.
     */
    private LogoutPlugin plugin;
    private LogoutParser parser;
    private Observer<Boolean> forceLogoutObserver;

    /**
     * The three ids are passed to init by position.
     */
    public ForceLogoutServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId, long token) {
        super(controllerProvider);
        init(courseId, lessonId, token);
    }

    private void init(long lessonId, long courseId, long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(uid)}, this, changeQuickRedirect, false, 35725, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The provider's context must be a LiveBaseActivity, or this cast throws.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        LogoutInputer inputer = new LogoutInputer(activity, courseId, lessonId, uid);
        // The requester is the plugin's way back into the room: onLogout signals through the view
        // model, and changeSkin styles a dialog button.
        LogoutRequester requester = new LogoutRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35727, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // ViewModelProviders.of(activity) returns the activity-scoped instance, so this is
                // the same liveData that init observes.
                LivingRoomViewModel roomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                // postValue hands the value to the main thread, and the observer below then calls
                // plugin.show().
                roomViewModel.forceLogoutLiveData.postValue(true);
            }

            @Override
            public void changeSkin(TextView view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35728, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.setTextColor(Color.WHITE);
                view.setBackgroundResource(R.drawable.ai_dialog_positive_btn_bg);
            }
        };
        plugin = new LogoutPlugin(inputer, requester);
        parser = new LogoutParser(plugin);
        // The parser is registered here and unregistered in onDestroy with the same instance.
        plugin.registerReceiver(parser);

        LivingRoomViewModel roomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
        // observeForever is not tied to a lifecycle, so this observer keeps firing until it is
        // removed.
        forceLogoutObserver = new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 35729, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any posted value, true or false, triggers show().
                if (plugin != null)
                    plugin.show();
            }
        };
        roomViewModel.forceLogoutLiveData.observeForever(forceLogoutObserver);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 35726, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // Skipped when the activity is invalid; any exception during removal is only printed, so
        // the remaining cleanup still runs.
        if (!ActivityUtil.isActivityInvalid(activity)) {
            try {
                LivingRoomViewModel roomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                roomViewModel.forceLogoutLiveData.removeObservers(owner);
                roomViewModel.forceLogoutLiveData.removeObserver(forceLogoutObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (plugin != null) {
            plugin.unRegisterReceiver(parser);
        }
        // Clearing the plugin makes the observer's null check skip any later show().
        this.plugin = null;
    }
}
