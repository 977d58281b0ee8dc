/*
 * Answers getPersonalizedRecSwitch with the course-recommend preference, sent as a switch value
 * whose sense is inverted.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个性化推荐开关
 */
@FeAction(name = "getPersonalizedRecSwitch")
public class PersonalizedRecSwitchAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 66, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a callback there is nothing to answer, so the preference is not read at all.
        if (callback != null) {
            JSONObject retData = new JSONObject();
            try {
                // The mapping is inverted: a stored true for IS_OPEN_COURSE_RECOMMEND sends
                // {"switch":0}, and false sends {"switch":1}.
                if (SharedPrefHelper.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND)) {
                    retData.put("switch", 0);
                } else {
                    retData.put("switch", 1);
                }
                callback.call(retData);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.call(new JSONObject());
            }
        }
    }
}
