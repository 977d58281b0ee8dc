/*
 * Supplies the AI detection component with an AiRequester that answers questions from live state
 * on the enclosing service, which it inherits from RecordAiDetectComponentServiceImpl. It also
 * passes events on to other component services found through ComponentServiceManager. The
 * requester reports camera permission, device support and fast mode. It opens a camera permission
 * dialog whose result is posted to lrvm.permissionLiveData, and it turns the control bar's
 * fast-mode button off while hand recognition runs. Each method first asks Robust's PatchProxy
 * whether a patch handles the call, and if one does, it returns that result instead of running its
 * body.
 */
package com.dradenor.yike.mvp.plugin.aidetect;

import android.Manifest;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.PermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.aidetect.AiRequester;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IIntelligentConcernService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Keeps the recorded-lesson diff configuration unchanged (owner avatar lookup, attach container,
 * MATH view config) and replaces only the requester built in initAiRequester.
 */
public class MixAiDetectComponentServiceImpl extends RecordAiDetectComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixAiDetectComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(controllerProvider, videoPlayerPresenter, courseId, lessonId);
    }

    @Override
    public AiRequester initAiRequester() {
        // If PatchProxy reports the call as supported, the patched result is returned and the body
        // below never runs; every method in this file follows the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49267, new Class[0], AiRequester.class);
        if (proxyResult.isSupported) {
            return (AiRequester) proxyResult.result;
        }
        // The context must be a LiveBaseActivity, or this cast throws ClassCastException. The
        // activity is captured once here so that grantCamera can show its dialog later, whenever
        // it is called.
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // The anonymous requester reads outer fields such as lrvm, plugin, roomMode and
        // aiDistinguishSwitch at every call, so it sees their current values rather than values
        // taken when it was built.
        return new AiRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MvpVideoPlayerPresenter getVideoPresenter() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49271, new Class[0], MvpVideoPlayerPresenter.class);
                if (proxyResult.isSupported) {
                    return (MvpVideoPlayerPresenter) proxyResult.result;
                }
                return videoPlayerPresenter;
            }

            @Override
            public ViewGroup getContainer() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49272, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                return getAiParentView();
            }

            @Override
            public boolean hasPermission() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49273, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                // If no IPermissionCheckService is registered, the answer is false, so a missing
                // service reads as "no camera permission" rather than an error;
                // getCameraPermission below uses the same rule.
                return permissionCheckService != null ? permissionCheckService.hasPermissions(Manifest.permission.CAMERA) : false;
            }

            @Override
            public void onRecognisedNear(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 49274, new Class[]{String.class}, Void.TYPE).isSupported)
                    return;
                // The too-near message is forwarded only when an IIntelligentConcernService is
                // registered; otherwise it is dropped without notice.
                IIntelligentConcernService markedService = ComponentServiceManager.getInstance().getMarkedService(IIntelligentConcernService.class);
                if (markedService != null) {
                    markedService.tooNear(message);
                }
            }

            @Override
            public void onRecognisedConcern(int extraTips) {

            }

            @Override
            public boolean canRecognise() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49275, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Fast mode defaults to true when lrvm, its LiveData or the value is null, so an
                // unknown state takes the stricter path: for example, a null value gives true, and
                // recognition is then allowed only if preview is 1.
                boolean isFastMode = lrvm != null && lrvm.fastModeLiveData != null && lrvm.fastModeLiveData.getValue() != null ? lrvm.fastModeLiveData.getValue() : true;
                // Device support is checked first, so an unsupported device always gets the
                // performance toast ("device performance is low, gesture interaction not
                // supported") even when it is also in fast mode.
                if (!isSupportDevice()) {
                    ToastUtils.showToast("当前设备性能较低，暂不支持手势识别互动哦");
                    return false;
                } else if (!isFastMode) {
                    return true;
                } else if (InitRoomCache.getInstance().getValue_2(courseId, lessonId).studentTplConf.styleConfigDTO.fastmodeOwnStream.preview == 1) {
                    return true;
                } else {
                    // Tells the user the device is in fast mode and cannot join the interaction
                    // for now, and refuses recognition.
                    ToastUtils.showToast("当前设备处于极速模式，暂时无法参与互动哦");
                    return false;
                }
            }

            @Override
            public void grantCamera() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49276, new Class[0], Void.TYPE).isSupported)
                    return;
                // The dialog reports back through callbacks; postValue hands each result to the
                // LiveData's observers on the main thread, whatever thread the callback runs on.
                PermissionHelper permissionHelper = new PermissionHelper(activity);
                permissionHelper.applyCameraPermissionWithDialog(activity, new PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49285, new Class[0], Void.TYPE).isSupported)
                            return;
                        lrvm.permissionLiveData.postValue(true);
                    }

                    @Override
                    public void onPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49286, new Class[0], Void.TYPE).isSupported)
                            return;
                        // A plain denial and an "always denied" result both post false, so
                        // observers of permissionLiveData cannot tell them apart.
                        lrvm.permissionLiveData.postValue(false);
                    }

                    @Override
                    public void onHasAlwaysDeniedPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49287, new Class[0], Void.TYPE).isSupported)
                            return;
                        lrvm.permissionLiveData.postValue(false);
                    }
                });
                // The granting status is set as soon as the dialog is requested, before any
                // callback has run; it is skipped when plugin is null.
                if (null != plugin) {
                    plugin.setGrantingStatus(true);
                }
            }

            @Override
            public boolean isFastMode() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49277, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Unlike canRecognise, this applies no defaults: unboxing requires lrvm, its
                // fastModeLiveData and the value to be non-null.
                return lrvm.fastModeLiveData.getValue();
            }

            @Override
            public boolean getCameraPermission() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49278, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                return permissionCheckService != null ? permissionCheckService.hasPermissions(Manifest.permission.CAMERA) : false;
            }

            @Override
            public boolean isSupportDevice() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49279, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Qualified with the outer instance because the requester's own isSupportDevice
                // method has the same name.
                return MixAiDetectComponentServiceImpl.this.isSupportDevice;
            }

            @Override
            public AiViewConfig getAiViewConfig() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49280, new Class[0], AiViewConfig.class);
                if (proxyResult.isSupported) {
                    return (AiViewConfig) proxyResult.result;
                }
                // Falls back to AiViewConfig.MATH when no diff configure is set.
                return diffConfigure == null ? AiViewConfig.MATH : diffConfigure.configAiView();
            }

            @Override
            public boolean supportDistance() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49281, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // All four conditions must hold: roomMode is not 1, the device is supported,
                // aiDistinguishSwitch is 1 and isAutoAiSupportDevice returns true. For example,
                // roomMode 1 turns distance detection off whatever the other values are.
                return roomMode != 1 && isSupportDevice() && aiDistinguishSwitch == 1 && isAutoAiSupportDevice();
            }

            @Override
            public boolean supportConcern() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49282, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Uses exactly the same condition as supportDistance, so concern detection and
                // distance detection are always on or off together.
                return roomMode != 1 && isSupportDevice() && aiDistinguishSwitch == 1 && isAutoAiSupportDevice();
            }

            @Override
            public void startAiHand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49283, new Class[0], Void.TYPE).isSupported)
                    return;
                // Only has an effect when an IControlBarComponentService is registered.
                IControlBarComponentService markedService = ComponentServiceManager.getInstance().getMarkedService(IControlBarComponentService.class);
                if (markedService != null) {
                    // Makes the fast-mode button unclickable while hand recognition runs; the
                    // second argument is a log message ("gesture recognition cannot use fast
                    // mode") with the enable flag appended.
                    markedService.setFastModeBtnClickable(false, "手势识别不可以使用极速模式: enable = " + false + " ");
                }
            }

            @Override
            public void stopAiHand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49284, new Class[0], Void.TYPE).isSupported)
                    return;
                IControlBarComponentService markedService = ComponentServiceManager.getInstance().getMarkedService(IControlBarComponentService.class);
                if (markedService != null) {
                    // Makes the button clickable again; start and stop must be called in pairs, or
                    // the button stays disabled.
                    markedService.setFastModeBtnClickable(true, "手势识别不可以使用极速模式: enable = " + true + " ");
                }
            }
        };
    }
}
