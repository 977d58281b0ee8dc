/*
 * Resolves a web action name to the fully qualified name of the class that handles it, for the
 * WebActionContainer.IActionFinder contract. The constructor fills a static table shared by every
 * instance, and findAction reads it only when the Robust PatchProxy hook does not supply a result.
 * The table covers location, picture, sharing, title-bar, payment and feedback actions, plus names
 * with the lxble_ Bluetooth and motion_ gyro prefixes.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPL implements WebActionContainer.IActionFinder {
    /**
     * Public and static so the Robust runtime can install a redirect for this class; findAction
     * passes it to PatchProxy.proxy, which lets a patch intercept the lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Web action name -> fully qualified name of the class handling it
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Each construction puts all 31 entries into the shared static map again. The keys repeat with
     * identical values, so later instances leave the contents unchanged rather than growing them.
     * The entries exist once any instance has been built, which every findAction call already
     * implies.
     */
    public ZYBActionFinder_IMPL() {
        annoCaches.put("motion_stopGyroUpdates", "com.syronix.xiaolusuyang.sensor.action.StopSensorAction");
        annoCaches.put("getLocation", "com.baidu.homework.activity.web.actions.LocationWebAction");
        annoCaches.put("getPictureFromNative", "com.baidu.homework.activity.web.actions.GetPictureFromNativeAction");
        annoCaches.put("motion_checkGyroAvailable", "com.syronix.xiaolusuyang.sensor.action.SensorAvailableAction");
        annoCaches.put("lxble_requestPermission", "com.syronix.xiaolusuyang.ble.action.PermissionRequestAction");
        annoCaches.put("app_zyb_uploadImage", "com.baidu.homework.activity.web.actions.ZybUploadImageAction");
        annoCaches.put("commonShareImage", "com.baidu.homework.activity.web.actions.CommonShareImageAction");
        annoCaches.put("saleDownloadMedia", "com.baidu.homework.activity.web.actions.SaleDownloadMediaAction");
        annoCaches.put("lxble_openOpenSettings", "com.syronix.xiaolusuyang.ble.action.ToSettingAction");
        annoCaches.put("modifyTitleText", "com.baidu.homework.activity.web.actions.ModifyPageTitleAction");
        annoCaches.put("openWebPager", "com.baidu.homework.activity.web.actions.OpenPhoneWebPagerAction");
        annoCaches.put("shareWxAppletCard", "com.baidu.homework.activity.web.actions.ShareWxAppletCardAction");
        annoCaches.put("lxble_registerNotify", "com.syronix.xiaolusuyang.ble.action.NotifyAction");
        annoCaches.put("lxble_checkBLEState", "com.syronix.xiaolusuyang.ble.action.BleOpenCheckAction");
        annoCaches.put("commonHideTitleBar", "com.baidu.homework.activity.web.actions.CommonHideTitleBarAction");
        annoCaches.put("getPersonalizedRecSwitch", "com.baidu.homework.action.PersonalizedRecSwitchAction");
        annoCaches.put("commonUpdateBarTitle", "com.baidu.homework.activity.web.actions.CommonUpdateBarTitleAction");
        annoCaches.put("lxble_connect", "com.syronix.xiaolusuyang.ble.action.ConnectAction");
        annoCaches.put("lxble_cancelConnect", "com.syronix.xiaolusuyang.ble.action.DisconnectAction");
        annoCaches.put("lxble_stopWriteData", "com.syronix.xiaolusuyang.ble.action.StopWriteDataAction");
        annoCaches.put("motion_registerNotify", "com.syronix.xiaolusuyang.sensor.action.RegisterSensorAction");
        annoCaches.put("core_userfeedbackphoto", "com.baidu.homework.activity.web.actions.CoreUserFeedbackPhoto");
        annoCaches.put("lxble_startWriteData", "com.syronix.xiaolusuyang.ble.action.WriteDataAction");
        annoCaches.put("lxble_checkPermission", "com.syronix.xiaolusuyang.ble.action.PermissionCheckAction");
        annoCaches.put("motion_startGyroUpdates", "com.syronix.xiaolusuyang.sensor.action.StartSensorAction");
        annoCaches.put("webviewTopHeight", "com.baidu.homework.action.WebviewTopHeightAction");
        // Keys need not echo the handler's class name: backup_FIRE resolves to
        // BackUpCorePayAction, so search by key, not by class, when changing a mapping.
        annoCaches.put("backup_FIRE", "com.baidu.homework.activity.web.actions.BackUpCorePayAction");
        annoCaches.put("app_zyb_openWXKF", "com.baidu.homework.activity.web.actions.OpenWeChatKeFuAction");
        annoCaches.put("fetchPayInfos", "com.baidu.homework.action.FetchPayInfosAction");
        // Values are stored verbatim, casing included, as in saleLoginStatusSynchroAction; nothing
        // here checks that the named class exists.
        annoCaches.put("saleLoginStatusSynchro", "com.baidu.homework.activity.web.actions.saleLoginStatusSynchroAction");
        annoCaches.put("core_userfeedbackcamera", "com.baidu.homework.activity.web.actions.CoreUserFeedbackCamera");
    }

    @Override // com.dradenor.annotation.WebActionContainer.IActionFinder
    public String findAction(String actionName) {
        // Robust hot-patch hook: a patched implementation takes precedence
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33911, new Class[]{String.class}, String.class);
        // Lookup is an exact, case-sensitive match: getLocation yields LocationWebAction, while
        // GetLocation, an unlisted name or null yields null. Only the name string is returned; no
        // class is loaded here.
        return proxy.isSupported ? (String) proxy.result : annoCaches.get(actionName);
    }
}
