package com.syronix.airclass.live.log;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Page action "liveNlog": records the page's statistics event, named by "label", with the key/value
 * pairs of "parms" (an object, or its JSON text), as the Flutter pages' statistics action does. A
 * page without a label records nothing.
 */
@FeAction(name = "liveNlog")
public class LiveNLogAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        String label = params.optString("label");
        if (TextUtils.isEmpty(label)) {
            return;
        }
        JSONObject extras = params.optJSONObject("parms");
        String text = params.optString("parms");
        if (extras == null && !TextUtils.isEmpty(text)) {
            extras = new JSONObject(text);
        }
        List<String> pairs = new ArrayList<>();
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                pairs.add(key);
                pairs.add(extras.optString(key));
            }
        }
        EventLogger.logEvent(label, pairs.toArray(new String[0]));
    }
}
