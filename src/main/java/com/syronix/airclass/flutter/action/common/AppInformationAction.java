/*
 * Builds a JSON description of the host app and returns it to Flutter through the JsCallback as
 * {"appInfo": {...}}, in a single synchronous reply. Id, name, scheme and a Base64 PNG of the logo
 * come from the OnePassConfig service and are added only when that service is found. OS, ykvc,
 * cuid, channel and version fields from AppContextHolder are always added.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.onepass.OnePassConfig;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.provider.ServiceProvider;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class AppInformationAction {
    /**
     * PatchProxy.proxy reads this at the start of each method, and while no patch is set the
     * normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Activity activity, JSONObject param, JsCallback returnCallback) {
        // A null callback ends the call here, since the result would have nowhere to go.
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 18033,
                new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported || returnCallback == null) {
            return;
        }

        try {
            JSONObject res = new JSONObject();
            JSONObject appInfo = new JSONObject();
            OnePassConfig config = ServiceProvider.getService(OnePassConfig.class);
            if (config != null) {
                appInfo.put("appId", config.getAppId());   // 应用 id
                appInfo.put("appName", config.getAppName());    // 应用名称
                appInfo.put("platform", config.getAppScheme());    // 移动端标识
                // The logo has its own try so that a bad bitmap drops only aboutImageStr; for
                // example, a null from getLogoBitmap throws at compress, and the reply still
                // carries every other field.
                try {
                    Bitmap waterMask = config.getLogoBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    waterMask.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    appInfo.put("aboutImageStr", Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            appInfo.put("os", "android");    // 操作系统
            // ykvc carries the version code as a number, while versionCode below carries the same
            // value as a string.
            appInfo.put("ykvc", AppContextHolder.getVersionCode());
            appInfo.put("cuid", AppContextHolder.getCuid());     // cuid
            appInfo.put("channel", AppContextHolder.getChannel());  // 渠道编号
            appInfo.put("versionCode", String.valueOf(AppContextHolder.getVersionCode()));  // app 的版本号
            appInfo.put("versionName", AppContextHolder.getVersionName()); // app 的版本名称
            res.put("appInfo", appInfo);
            returnCallback.onResponse(res);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
