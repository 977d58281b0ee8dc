/*
 * Plays a recorded audio file that the page names by its localId. The localId is resolved to a
 * File through FileSchemeUtil, and the file is handed to the shared RecordPlayHelper instance for
 * playback. Bad input is answered with code 400; a successful start sends no reply from here.
 */
package com.dradenor.yk.js.record;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.dradenor.yk.js.record.impl.RecordPlayHelper;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

import org.json.JSONObject;

public final class StartPlayAction extends WebAction {
    public static final String TAG = "StartPlayAction";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject args, HybridWebView.AdInfo callback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy handles the call, the local body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{activity, args, callback}, this, redirect, false, 60176, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null activity ends the call without any reply to the page.
        if (activity == null) {
            return;
        }

        // With null args the localId is null. With the key absent, optString gives an empty
        // string. Both cases reach the isEmpty branch below.
        String localId = args != null ? args.optString("localId") : null;

        YiKeJSLog.INSTANCE.getL().d("StartPlayAction", "获取音频信息 localId=" + localId);

        if (TextUtils.isEmpty(localId)) {
            if (callback != null) {
                JSResponse.Companion.response(callback, 400);
            }

        } else {
            FileSchemeUtil fileSchemeUtil = FileSchemeUtil.INSTANCE;
            File file = fileSchemeUtil.localId2File(localId);
            // A localId that FileSchemeUtil cannot map to a file gets the same 400 as an empty
            // one, so the page cannot tell the two apart.
            if (file == null) {
                if (callback != null) {
                    JSResponse.Companion.response(callback, 400);
                }

            } else {
                if (AppVersion.isDebug()) {
                    YiKeJSLog.INSTANCE.getL().d("StartPlayAction", "路径：");
                }

                // Playback starts on the shared helper, and no reply is sent back to the page
                // afterwards.
                RecordPlayHelper.Companion.getInstance().playVoice(file);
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
