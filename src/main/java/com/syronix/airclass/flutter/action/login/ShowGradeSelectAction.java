/*
 * Stores the preference that decides whether the main page shows grade selection, taken from the
 * call's "status" field.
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

public final class ShowGradeSelectAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.flutter.action.FalconAction
    public void execute(Activity activity, JSONObject jSONObject, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 18182, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optInt defaults to 1, so a missing status stores true; status 1 stores true, and any
        // other value, such as 0, stores false.
        LivePreferenceUtils.putBoolean((LivePreferenceUtils.DefaultValueInterface) LiveCommonPreference.KEY_LIVE_SHOW_MAIN_PAGE_SELECT_GRADE, jSONObject.optInt("status", 1) == 1);
    }
}
