/*
 * Answers the page's media_checkAudioPermission call with one status code. The code combines
 * whether the microphone permission is currently granted with whether JSStore records that the
 * permission has already been shown. The check is read-only and never requests the permission
 * itself.
 */
package com.dradenor.yk.js.record;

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

@FeAction(
    name = "media_checkAudioPermission"
)
public final class CheckAudioPermissionAction extends WebAction {
    public static final String TAG = "CheckAudioPermissionAction";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject args, HybridWebView.AdInfo adInfo) {

        // The body runs only when PatchProxy does not take the call and activity is non-null;
        // otherwise the page gets no reply at all.
        if (!PatchProxy.proxy(new Object[]{activity, args, adInfo}, this, changeQuickRedirect, false, 60174, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported && activity != null) {
            boolean granted = CheckMicPermissionUtils.INSTANCE.isGranted();
            boolean checkShow = JSStore.INSTANCE.hasShown();
            YiKeJSLog.INSTANCE.getL().d("CheckAudioPermissionAction", "checkPermission: granted=" + granted + ", hasShownPermission=" + checkShow);
            if (adInfo != null) {
                // The reply is 0 when the permission is granted. When it is not granted, the reply
                // is 1101 if the permission was never shown and 1103 if it was. Example:
                // granted=false, hasShown=true gives 1103. Without adInfo nothing is sent.
                JSResponse.Companion.response(adInfo, granted ? 0 : (!checkShow ? 1101 : 1103));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
