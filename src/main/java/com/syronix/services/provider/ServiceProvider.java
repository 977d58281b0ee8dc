package com.syronix.services.provider;

import android.util.Log;

import com.baidu.homework.activity.live.service.LogBridgeImpl;
import com.baidu.homework.activity.user.UserInfoService;
import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.activity.user.livecommon.service.UserActionService;
import com.baidu.homework.activity.user.livecommon.service.UserPageService;
import com.baidu.homework.activity.user.livecommon.service.UserRouteService;
import com.baidu.homework.common.ChooseServiceImpl;
import com.baidu.homework.common.camera.PhotoCameraServiceImpl;
import com.baidu.homework.debug.debug.DebugServiceImpl;
import com.baidu.homework.download.JSDownloadServiceImpl;
import com.baidu.homework.download.JSSDKServiceImpl;
import com.baidu.homework.router2.HybridRouteProvider;
import com.baidu.homework.livecommon.base.AppInitializerImpl;
import com.baidu.homework.livecommon.debug.DebugService;
import com.baidu.homework.onepass.OnePassConfig;
import com.baidu.homework.onepass.OnePassConfigImpl;
import com.baidu.homework.router.AccountBridgeImpl;
import com.baidu.homework.router.FlutterBizServiceImpl;
import com.baidu.homework.router.FlutterServiceImpl;
import com.baidu.homework.router.NavigationBridgeImpl;
import com.baidu.homework.router.PageIntentFactoryImpl;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.IFlutterService;
import com.baidu.homework.router.service.PhotoCameraService;
import com.baidu.homework.router.service.airclass.AirclassChatService;
import com.baidu.homework.router.service.airclass.AirclassCourseService;
import com.baidu.homework.router.service.airclass.AirclassLessonService;
import com.baidu.homework.router.service.airclass.AirclassPlayerService;
import com.baidu.homework.router.service.airclass.AirclassRecordService;
import com.baidu.homework.router.service.airclass.AirclassRoomService;
import com.baidu.homework.router.serviceimpl.NoOpCallback;
import com.baidu.homework.router.user.UserActionServiceImpl;
import com.baidu.homework.router.user.UserPageServiceImpl;
import com.baidu.homework.router.user.UserRouteServiceImpl;
import com.baidu.homework.service.IJSDownloadService;
import com.baidu.homework.service.IJSSDKService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.action.common.permission.PermissionHelper;
import com.syronix.airclass.flutter.action.bridge.api.ActionDispatcher;
import com.syronix.airclass.serviceimpl.airclass.AirclassChatServiceImpl;
import com.syronix.airclass.serviceimpl.airclass.AirclassCourseServiceImpl;
import com.syronix.airclass.serviceimpl.airclass.AirclassLessonServiceImpl;
import com.syronix.airclass.serviceimpl.airclass.AirclassPlayerServiceImpl;
import com.syronix.airclass.serviceimpl.airclass.AirclassRecordServiceImpl;
import com.syronix.airclass.serviceimpl.airclass.AirclassRoomServiceImpl;
import com.syronix.airclass.serviceimpl.device.DeviceConfigProvider;
import com.syronix.airclass.serviceimpl.appinfo.AppInfoProvider;
import com.syronix.airclass.serviceimpl.login.LoginServiceImpl;
import com.syronix.airclass.serviceimpl.hardware.FlutterHardwareImpl;
import com.syronix.airclass.serviceimpl.jssdk.MixFloatingButtonControl;
import com.syronix.airclass.serviceimpl.jssdk.RecognitionBridgeImpl;
import com.syronix.airclass.serviceimpl.jssdk.WebViewActionImpl;
import com.syronix.airclass.serviceimpl.webparam.WebUrlAppender;
import com.syronix.airclass.serviceimpl.index.IndexServiceImpl;
import com.syronix.airclass.serviceimpl.mask.FlutterMaskImpl;
import com.syronix.airclass.serviceimpl.message.MessageServiceImpl;
import com.syronix.airclass.serviceimpl.preference.PreferenceServiceImpl;
import com.syronix.airclass.serviceimpl.user.AppConfigProvider;
import com.syronix.airclass.serviceimpl.user.UserServiceImpl;
import com.syronix.airclass.serviceimpl.usercenter.UserInfoServiceImpl;
import com.syronix.airclass.usercenter.GradeUpdater;
import com.syronix.router.PageJumpServiceImpl;
import com.syronix.services.api.account.AccountBridge;
import com.syronix.services.api.config.ConfigProvider;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.api.flag.FlagStore;
import com.syronix.services.api.init.AppInitializer;
import com.syronix.services.api.json.JsonBridge;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.log.LogBridge;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.playback.PlaybackController;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.timer.TimerBridge;
import com.syronix.services.api.usercenter.ErrorBridge;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.yike.mvp.preclass.PreTargetIntentImp;
import com.dradenor.yike.mvp.room.ActionCallTransferInterface;
import com.dradenor.yike.mvp.room.IdeActionCallInterface;
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口到实现类的映射表，实例通过反射创建并缓存
 */
public class ServiceProvider {
    /**
     * Robust fills this when a patch is loaded; getService then returns the patch result instead
     * of the lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created instances keyed by interface. Each is built on its first successful getService and
     * reused after that, so every implementation acts as a single shared instance.
     */
    private static Map<Class<?>, Object> instances = new HashMap<>();
    /**
     * Interface to implementation class. It is filled once in the static block and only read
     * afterwards.
     */
    private static Map<Class<?>, Class> implementations = new HashMap<>();

    static {
        // Keys must be unique, since a second put for the same interface replaces the first. An
        // interface missing here makes getService log a warning and return null.
        implementations.put(LogBridge.class, LogBridgeImpl.class);
        // Implementations do not always follow the interface name, so look up the mapping here
        // rather than guessing by name.
        implementations.put(UserCenter.class, ChooseServiceImpl.class);
        implementations.put(HybridRouteProvider.class, PreTargetIntentImp.class);
        implementations.put(WebIntentFactory.class, PageJumpServiceImpl.class);
        implementations.put(TimerBridge.class, NoOpCallback.class);

        implementations.put(AppInitializer.class, AppInitializerImpl.class);
        implementations.put(PhotoCameraService.class, PhotoCameraServiceImpl.class);
        implementations.put(OnePassConfig.class, OnePassConfigImpl.class);
        implementations.put(DebugService.class, DebugServiceImpl.class);

        implementations.put(IFlutterService.class, FlutterServiceImpl.class);
        implementations.put(PageIntentFactory.class, PageIntentFactoryImpl.class);
        implementations.put(NavigationBridge.class, NavigationBridgeImpl.class);
        implementations.put(IFlutterBizService.class , FlutterBizServiceImpl.class);
        implementations.put(UserRouteService.class, UserRouteServiceImpl.class);
        implementations.put(UserPageService.class, UserPageServiceImpl.class);
        implementations.put(UserActionService.class, UserActionServiceImpl.class);
        implementations.put(AccountBridge.class, AccountBridgeImpl.class);

        implementations.put(JsonBridge.class, WebUrlAppender.class);
        implementations.put(PlaybackController.class, MessageServiceImpl.class);
        implementations.put(FlagStore.class, LoginServiceImpl.class);
        implementations.put(DeviceBridge.class, AppInfoProvider.class);
        implementations.put(ConfigProvider.class, DeviceConfigProvider.class);
        implementations.put(UserCenterBridge.class, UserServiceImpl.class);
        implementations.put(UserStateProvider.class, AppConfigProvider.class);
        implementations.put(UserInfoService.class, UserInfoServiceImpl.class);
        implementations.put(AirclassCourseService.class, AirclassCourseServiceImpl.class);
        implementations.put(AirclassLessonService.class, AirclassLessonServiceImpl.class);
        implementations.put(AirclassRoomService.class, AirclassRoomServiceImpl.class);
        implementations.put(AirclassRecordService.class, AirclassRecordServiceImpl.class);
        implementations.put(AirclassPlayerService.class, AirclassPlayerServiceImpl.class);
        implementations.put(AirclassChatService.class, AirclassChatServiceImpl.class);

        implementations.put(LiveNavigator.class,  IndexServiceImpl.class);

        implementations.put(PreferenceStore.class, PreferenceServiceImpl.class);

        implementations.put(ErrorBridge.class, GradeUpdater.class);

        implementations.put(IJSDownloadService.class, JSDownloadServiceImpl.class);

        implementations.put(IJSSDKService.class, JSSDKServiceImpl.class);

        implementations.put(ActionDispatcher.class, FlutterHardwareImpl.class);
        implementations.put(PermissionHelper.class, FlutterMaskImpl.class);
        implementations.put(IdeActionCallInterface.class, WebViewActionImpl.class);

        implementations.put(ActionCallTransferInterface.class, MixFloatingButtonControl.class);

        implementations.put(RecognitionBridgeInterface.class, RecognitionBridgeImpl.class);

    }

    /**
     * 返回接口对应的实现实例；首次访问时反射创建并缓存，创建失败时返回缓存中的值
     */
    public static <T> T getService(Class<T> clss) {
        // Robust 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clss}, null, changeQuickRedirect, true, 29224,
                new Class[]{Class.class}, Object.class);
        // A patched result is returned as is and is never put in the cache.
        if (result.isSupported) {
            return (T) result.result;
        }
        // Later calls return the cached instance without calling the constructor again.
        if (instances.containsKey(clss)) {
            return (T) instances.get(clss);
        }
        // This is null when the interface has no entry; newInstance then throws
        // NullPointerException, which the catch below handles.
        Class impClass = implementations.get(clss);
        try {
            // The implementation needs an accessible no-argument constructor. Reflection failures
            // and anything the constructor throws all land in the catch.
            T obj = (T) impClass.newInstance();
            // Only successful creations are cached, so an interface that failed is retried on
            // every call.
            instances.put(clss, obj);
            return obj;
        } catch (Exception e) {
            // The stack trace is appended only when an implementation class exists. An unmapped
            // interface logs the fixed text alone.
            Log.w("ServiceProvider", (impClass == null) ? "mplclass==null" : impClass.getName() + " could not be initialized\n" + Log.getStackTraceString(e));
            // The cache had no entry on the way in, so this normally yields null; callers must
            // handle a null service.
            return (T) instances.get(clss);
        }
    }


}
