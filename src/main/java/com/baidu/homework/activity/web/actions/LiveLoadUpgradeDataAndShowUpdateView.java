/*
 * Fetches app upgrade information for a trigger described by the web page and, only after that
 * request succeeds, navigates to the converted trigger-source target with the page's posClass.
 * Triggers that convert to an empty source are dropped before any request is made.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loadDataAndShowForceUpgradeView")
public class LiveLoadUpgradeDataAndShowUpdateView extends WebAction {

    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4776, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or params ends the call before any parsing.
        if (activity == null || params == null) {
            return;
        }
        // Absent numeric keys read as 0, so a missing triggerSource is sent as "0" and a missing
        // courseId as "0".
        int s = params.optInt("triggerSource");

        long t = params.optLong("triggerType");
        long c = params.optLong("courseId");
        int v = params.optInt("version");
        String cls = params.optString("posClass");

        // The trigger source is converted from its string form; the request below still receives
        // the unconverted value.
        String _s = AppRequestUpdateInfo.convertTriggerSource(String.valueOf(s));
        // Both tests hold exactly when the string is empty, so an empty conversion stops the call
        // before any network request.
        if (_s.isEmpty() && _s.length() < 1) {
            return;
        }

        // Every argument is passed as a decimal string, for example triggerType 3 becomes "3".
        AppRequestUpdateInfo.requestAppUpgradeInfo(String.valueOf(s), String.valueOf(t),
                String.valueOf(c) , String.valueOf(v), new ResultCallback<NetError2>() {
                    @Override
                    public void callback(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4777, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A non-null error means the request failed, and then there is no
                        // navigation.
                        if (error == null) {
                            try {
                                // Navigation uses the converted source and posClass; any exception
                                // it throws is printed and swallowed so the callback returns
                                // normally.
                                ServiceProvider.getService(NavigationBridge.class)
                                        .navigate(_s, cls);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
