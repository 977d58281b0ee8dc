/*
 * Passes the caller's reply channel to JsonBridge.notifyClose. Whichever of close, open or onError
 * the bridge invokes, the string it passes is parsed as JSON and forwarded to returnCallback. An
 * empty or null string becomes an empty JSON object. The action itself returns at once, and the
 * reply arrives later from the bridge.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;

import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.services.api.json.JsonBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewRegisterLoginAdAction implements FalconAction {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public void execute(Activity activity, JSONObject jsonObject, final JsCallback returnCallback) throws JSONException {
      if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18175, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
         return;
      }

      ServiceProvider.getService(JsonBridge.class).notifyClose(new JsonBridge.CloseCallback() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void close(String msg) throws JSONException {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18176, new Class[]{String.class}, Void.TYPE).isSupported) {
               return;
            }
            JSONObject jsonObj = new JSONObject();
            // TextUtils.isEmpty covers both null and "", so either yields {}. Any other text must
            // be a JSON object, or the JSONObject constructor throws a JSONException out of close
            // and no reply is sent.
            if (!TextUtils.isEmpty(msg)) {
               jsonObj = new JSONObject(msg);
            }
            returnCallback.onResponse(jsonObj);
         }

         public void open(String msg) throws JSONException {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18177, new Class[]{String.class}, Void.TYPE).isSupported) {
               return;
            }
            JSONObject jsonObj = new JSONObject();
            // Parsed the same way as close: for example, "{\"a\":1}" is forwarded as that object.
            if (!TextUtils.isEmpty(msg)) {
               jsonObj = new JSONObject(msg);
            }
            returnCallback.onResponse(jsonObj);
         }

         public void onError(String msg) throws JSONException {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18178, new Class[]{String.class}, Void.TYPE).isSupported) {
               return;
            }
            JSONObject jsonObj = new JSONObject();
            // Errors take the same path, so the caller can tell the three outcomes apart only by
            // the JSON content the bridge supplies.
            if (!TextUtils.isEmpty(msg)) {
               jsonObj = new JSONObject(msg);
            }
            returnCallback.onResponse(jsonObj);
         }
      });

   }
}
