/*
 * Sets up forced logout for a live room. It builds a LogoutPlugin from the room data and registers
 * a LogoutParser on it. The two are joined through the activity's LivingRoomViewModel: the
 * requester posts true to forceLogoutLiveData, and an observer on that LiveData calls
 * plugin.show(). Because LiveData dispatches on the main thread, the dialog is created there
 * whichever thread delivered the signal. onDestroy unregisters the parser and nulls the plugin,
 * after which the observer does nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutParser;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutPlugin;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutInputer;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutRequester;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

@ServiceAlias(alias = "被迫登出")
public class ForceLogoutComponentServiceImpl extends AbsComponentService implements IForceLogoutComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LogoutPlugin plugin;
    private LogoutParser parser;
    private Observer<Boolean> forceLogoutObserver;

    public ForceLogoutComponentServiceImpl(ControllerProvider controllerProvider, long classId, long id) {
        super(controllerProvider);
        init(classId, id);
    }

    private void init(long classId, long id) {
        if (PatchProxy.proxy(new Object[]{classId,id}, this, changeQuickRedirect, false, 52239, new Class[]{Long.TYPE,Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The controller's context must be a LiveBaseActivity, or this cast throws.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        RoomData2 roomData2 = RoomData2.load(classId, id);
        // The room's millisecond is captured once here and compared against every incoming signal,
        // so later changes to the room data are not seen.
        long millisecond = roomData2.appConfig.milliSecond;

        plugin = new LogoutPlugin(new LogoutInputer(activity, id, classId, millisecond), new LogoutRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52241, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // postValue is safe off the main thread. Several posts made before dispatch reach
                // observers as one delivery.
                LivingRoomViewModel viewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                viewModel.forceLogoutLiveData.postValue(true);
            }

            @Override
            public void changeSkin(TextView view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52242, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Custom colours apply only when the skin download type is 1; otherwise the view
                // is left as inflated.
                if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
                    PreSkin.Dialog dialogBean = ChangeSkinUtil.getPreByJsonObject().dialog;
                    // An empty dialog skin leaves the button untouched.
                    if (!dialogBean.isEmpty()) {
                        view.setTextColor(ChangeSkinUtil.Color.parseColor(dialogBean.positiveBtnTextColor));
                        ChangeSkinUtil.setBgColor(view, dialogBean.positiveBtnColor,
                                "", dialogBean.positiveBtnPressedColor, "", "", 80f);
                    }
                }
            }
        });

        parser = new LogoutParser(plugin);
        // Registered after the plugin exists, because every message handled by the parser reads
        // plugin.inputer and plugin.requester.
        plugin.registerReceiver(parser);

        // observeForever is not bound to a lifecycle. onChanged ignores the value, so any post,
        // even false, shows the dialog while plugin is non-null.
        forceLogoutObserver = new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 52243, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (plugin != null) {
                    plugin.show();
                }
            }
        };
        ViewModelProviders.of(activity).get(LivingRoomViewModel.class).forceLogoutLiveData.observeForever(forceLogoutObserver);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52240, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // The ViewModel is looked up only while the activity is still valid. Failures there are
        // printed and teardown continues.
        if (!ActivityUtil.isActivityInvalid(activity)) {
            try {
                LivingRoomViewModel viewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                viewModel.forceLogoutLiveData.removeObservers(owner);
                viewModel.forceLogoutLiveData.removeObserver(forceLogoutObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once plugin is nulled, a repeated onDestroy skips unregistering.
        if (plugin != null) {
            plugin.unRegisterReceiver(parser);
        }

        plugin = null;
    }
}
