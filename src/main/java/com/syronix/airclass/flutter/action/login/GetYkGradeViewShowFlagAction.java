/*
 * Reports the stored flag KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE to Flutter synchronously:
 * {"status":1} when it is true, {"status":0} when it is false.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetYkGradeViewShowFlagAction implements FalconAction {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public void execute(Activity activity, JSONObject jsonObject, JsCallback returnCallback) throws JSONException {
      if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18170, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
         return;
      }

      // LivePreferenceUtils.getBoolean decides the value returned when nothing is stored; this
      // action adds no default of its own.
      boolean flag = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE);

      JSONObject result = new JSONObject();
      // Encoded as the integer 1 or 0 rather than a JSON boolean.
      result.put("status", flag ? 1 : 0);
      returnCallback.onResponse(result);
   }
}
