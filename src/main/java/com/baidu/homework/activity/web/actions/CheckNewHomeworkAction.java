/*
 * Handles the page's checkNewHomework call by logging and then finishing the host activity; it
 * ignores the parameters and never calls the return callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.log.LiveLog;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkNewHomework")
@Deprecated
public class CheckNewHomeworkAction extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject param, HybridWebView.AdInfo returnCallback) throws JSONException {
		LiveLog.info("CheckNewHomeworkAction exit homework");
		activity.finish();
	}
}
