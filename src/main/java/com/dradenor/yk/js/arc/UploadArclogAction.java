/*
 * Web-page action registered as upload_arclog that asks the Arc logger to send its logs to the
 * cloud, tagged by the process the page runs in. It logs the request, then passes "room" when
 * YKPocess reports the live process and "hall" otherwise. Nothing is sent back through
 * returnCallback, and params are ignored.
 */
package com.dradenor.yk.js.arc;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.annotation.FeAction;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "upload_arclog")
public final class UploadArclogAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 58591, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().i("UploadArclogAction", "哈勃日志实时上报------------------>");
        // Any process not reported as the live one uploads under the hall tag.
        if (YKPocess.isLiveProcess()) {
            Arc.logWannaToCloudWithType("room");
        } else {
            Arc.logWannaToCloudWithType("hall");
        }
    }
}
