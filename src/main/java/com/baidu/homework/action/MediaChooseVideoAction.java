/*
 * Handles the web page's media_chooseVideo request by reading a maximum duration and an extra
 * uniqueId into static fields, then either showing a storage dialog that leads to the system
 * settings page or requesting permissions and opening the album. When permission is granted, the
 * page's callback is kept in webViewReturnCallback before the album opens; when it is refused, the
 * callback gets an error at once. onActivityResult sends an OK album result, together with the
 * stored callback, to ActivityUtils2.handleVideoResult and logs a statistic for any other album
 * result. It also clears the dialog flag once the settings page returns with all permissions held.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.utils.ActivityUtils2;
import com.baidu.homework.utils.DebugLogger;
import com.baidu.homework.utils.PermissionUtils;
import com.baidu.homework.widget.SimpleButtonListener;
import com.baidu.homework.widget.StorageDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.annotation.FeAction;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.router.ServiceFactory;

import com.baidu.homework.bean.StatEvents;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 上传视频
 */
@FeAction(name = "media_chooseVideo")
public final class MediaChooseVideoAction extends WebAction {
    /**
     * Robust redirect: every method here first asks PatchProxy, and when the result isSupported
     * the redirected code has handled the call, so the body is skipped or its result is returned
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    /**
     * Static, so the value from the latest onAction call is shared by all instances and read
     * through Companion; onAction never leaves it null, though setUniqueId accepts any value.
     */
    private static String uniqueId = "";
    /**
     * Upper limit taken from the request; 300 is both the starting value and the fallback when the
     * key is absent.
     */
    private static int maxDuration = 300;
    private final String TAG = "MediaChooseVideoAction";
    /**
     * Set only in the permission-granted paths, just before the album opens, so onActivityResult
     * can answer the same page; it stays null if this instance never opened the album.
     */
    private HybridWebView.AdInfo webViewReturnCallback;

    public MediaChooseVideoAction() {
        // Set at construction, so the inherited flag is already true before the first onAction;
        // this action depends on onActivityResult for both the album result and the settings
        // result.
        this.isNeedOnActiviyResult = true;
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 37, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        DebugLogger.INSTANCE.info(this.TAG, "onAction activity: " + activity + " , jsonObject:" + jsonObject + " , callback: " + callback);
        jsonObject.optJSONArray("sourceType");
        // optInt falls back to 300 when the key is missing: {"maxDuration":60} gives 60 and {}
        // gives 300. The static is overwritten on every call.
        maxDuration = jsonObject.optInt("maxDuration", 300);
        JSONObject optJSONObject = jsonObject.optJSONObject("extra");
        // A missing extra object gives null here, and a missing key inside it gives optString's
        // empty string; the check below turns null into an empty string as well.
        uniqueId = optJSONObject != null ? optJSONObject.optString("uniqueId") : null;
        if (uniqueId == null) {
            uniqueId = "";
        }
        // The stored flag picks the path, and onActivityResult clears it only after the settings
        // page returns with every permission granted. On this path the callback is neither stored
        // nor answered.
        if (DataStorage.getFlag(StorageDialog.getStorageKey())) {
            // flag set: offer the system settings page to grant the permission
            StorageDialog.show(activity, new SimpleButtonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                        if (service != null) {
                            // 11111 is the request code that onActivityResult matches in order to
                            // re-check the permissions.
                            service.startSystemSettingPageForResult(activity, 11111);
                        }
                    } catch (Exception e) {
                        // A failure to open the settings page is only printed, and nothing is sent
                        // to the web page.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Requests the permission set from PermissionUtils.manager; the callback below
            // receives exactly one of three outcomes.
            PermissionUtils.manager.requestPermissions(activity, PermissionUtils.manager.getPermissions(), new PermissionUtils.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void hasPermissions() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DebugLogger.INSTANCE.info(MediaChooseVideoAction.this.TAG, "hasPermissions \u8df3\u8f6c\u76f8\u518c");
                    // Stored before openAlbum so that the result delivered to onActivityResult can
                    // be routed back to this page.
                    MediaChooseVideoAction.this.webViewReturnCallback = callback;
                    ActivityUtils2.openAlbum(activity);
                }

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DebugLogger.INSTANCE.info(MediaChooseVideoAction.this.TAG, "confirm  \u8df3\u8f6c\u76f8\u518c");
                    // Handled the same way as hasPermissions: the confirm outcome also stores the
                    // callback and ends in the album.
                    MediaChooseVideoAction.this.webViewReturnCallback = callback;
                    ActivityUtils2.openAlbum(activity);
                }

                @Override
                public void cancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CommonDialog.showToast((CharSequence) "\u4e0a\u4f20\u5931\u8d25\uff0c\u672a\u83b7\u5f97\u5b58\u50a8\u6743\u9650");
                    // A refusal ends the request at once: the page gets an error built by
                    // FeCallbackHelper and no album is opened.
                    callback.call(FeCallbackHelper.error("\u672a\u83b7\u5f97\u5b58\u50a8\u6743\u9650"));
                    DebugLogger.INSTANCE.info(MediaChooseVideoAction.this.TAG, "\u83b7\u53d6\u6587\u4ef6\u8bfb\u53d6\u3001\u5b58\u50a8\u6743\u9650 \uff0c canceled  ");
                }
            });
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 38, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        DebugLogger.INSTANCE.info(this.TAG, "requestCode = " + requestCode + " , resultCode = " + resultCode + "  data = " + data + " webActivity = " + activity);
        // 111 is handled as the album pick.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // A null activity drops the result silently, and the stored callback is then never
                // answered.
                if (activity != null) {
                    ActivityUtils2.handleVideoResult(activity, data, this.webViewReturnCallback);
                }
            } else {
                // Any non-OK album result, such as a cancel, only logs the choose-video event with
                // state 1 and sends nothing back to the page.
                Statistics.INSTANCE.onNlogStatEvent(StatEvents.getChooseVideoEvent(), new String[]{"state", "1"});
            }
        } else if (requestCode == 11111) {
            IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
            if (service != null) {
                String[] permissions = PermissionUtils.manager.getPermissions();
                // Every permission from the manager must be granted (a copy of the array is
                // passed). The flag is then cleared, so the next onAction goes through the normal
                // permission request instead of the dialog.
                if (service.hasPermissions(Arrays.copyOf(permissions, permissions.length))) {
                    DataStorage.setFlag(StorageDialog.getStorageKey(), false);
                }
            }
        }
    }

    /**
     * Static accessors for uniqueId and maxDuration; a setter replaces the value that onAction
     * last stored, and the next onAction overwrites it again.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final String getUniqueId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return MediaChooseVideoAction.uniqueId;
        }

        public final void setUniqueId(String uniqueId) {
            if (PatchProxy.proxy(new Object[]{uniqueId}, this, changeQuickRedirect, false, 40, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            MediaChooseVideoAction.uniqueId = uniqueId;
        }

        public final int getMaxDuration() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return MediaChooseVideoAction.maxDuration;
        }

        public final void setMaxDuration(int maxDuration) {
            if (PatchProxy.proxy(new Object[]{new Integer(maxDuration)}, this, changeQuickRedirect, false, 42, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            MediaChooseVideoAction.maxDuration = maxDuration;
        }
    }
}
