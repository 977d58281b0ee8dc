/*
 * Reports the current microphone permission state to the web page for icmd_checkAudioPermission.
 * It combines CheckMicPermissionUtils.isGranted with JSStore.hasShown into one status code.
 */
package com.dradenor.yk.js.evaluate.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.CheckMicPermissionUtils;
import com.dradenor.yk.js.util.JSStore;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 检查音频权限
 * 不触发权限请求，仅检查当前权限状态
 */
@FeAction(name = "icmd_checkAudioPermission")
public final class EvCheckAudioPermissionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "CheckAudioPermissionAction";

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59186, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no activity the page gets no status at all, even though the check itself does not
        // use the activity.
        if (activity == null) {
            return;
        }
        // 检查麦克风权限
        boolean granted = CheckMicPermissionUtils.INSTANCE.isGranted();
        // hasShown is read even when permission is granted, so both values always appear in the
        // log line.
        JSStore jSStore = JSStore.INSTANCE;
        boolean hasShownPermission = jSStore.hasShown();
        YiKeJSLog.INSTANCE.getL().d(TAG, "检查音频权限: granted=" + granted + ", hasShownPermission=" + hasShownPermission);
        if (adInfo != null) {
            // Granted gives 0 regardless of hasShown; denied gives 2103 when hasShown is true,
            // else 2101. For example, granted=false with hasShownPermission=false yields 2101. A
            // null adInfo skips the response, but the values are still logged.
            JSResponse.Companion.responseStatus(adInfo, granted ? 0 : hasShownPermission ? 2103 : 2101);
        }
    }

}
