/*
 * Saves, as a live preference, whether the login page should offer grade selection, taking the
 * value from the status field of a Falcon call; nothing is sent back through jsCallback.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONObject;

public final class LoginGradeSelectAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(Activity activity, JSONObject params, JsCallback jsCallback) {
        // If a patch is set in changeQuickRedirect, PatchProxy runs it and this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, jsCallback}, this, changeQuickRedirect, false, 18183, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing status counts as 1, so the flag defaults to true; any other value, such as 0
        // or 2, stores false.
        boolean showSelectGrade = true;
        if (params.optInt("status", 1) != 1) {
            showSelectGrade = false;
        }
        LivePreferenceUtils.setBoolean((LivePreferenceUtils.DefaultValueInterface) LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE, showSelectGrade);
    }
}
