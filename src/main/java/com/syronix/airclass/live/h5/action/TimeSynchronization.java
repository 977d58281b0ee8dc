/*
 * Tells the page how many seconds have passed since a start time it supplies. The time is measured
 * against server time and reduced by a fixed five-second allowance; when no start time is given,
 * an error message is returned instead.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "TimeSynchronization")
public class TimeSynchronization extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, TimeSynchronization.changeQuickRedirect, false, 18699, new Class[] { Activity.class, JSONObject.class, HybridWebView.AdInfo.class }, Void.TYPE).isSupported) {
            return;
		}
        // A missing startTime defaults to "0", which takes the error branch.
        final Long starttime = Long.parseLong(jsonObj.optString("startTime", "0"));
        final JSONObject object = new JSONObject();
        if (starttime == 0L) {
            object.put("errMsg", "\u5f00\u59cb\u65f6\u95f4\u9519\u8bef");
            callback.call(object);
		}
        else {
            Long timeDifference = ServerTimeUtils.getServerTime() - starttime;
            final long timeInterval = 5000L;
             // For example, a server time of 1,020,000 ms and a start of 1,000,000 give 20,000,
             // and minus 5,000 that is 15,000; a difference under 5,000 is clamped to 0 instead of
             // going negative.
             timeDifference = ((timeDifference - timeInterval < 0L) ? 0L : (timeDifference - timeInterval));
            // Integer division truncates, so 15,999 ms is sent as 15 seconds.
            object.put("timeDifference", timeDifference / 1000L);
            LiveLog.log("server time interval" + timeDifference / 1000L);
            callback.call(object);
		}
	}
}
