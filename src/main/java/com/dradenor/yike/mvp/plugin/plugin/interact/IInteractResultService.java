/*
 * Declares a room service whose single method receives an interaction result as JSON, together
 * with the current activity and a HybridWebView ad info.
 */
package com.dradenor.yike.mvp.plugin.plugin.interact;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.BaseService;

import org.json.JSONObject;

public interface IInteractResultService extends BaseService {
    void parseInteractResult(Activity context, JSONObject resultObject, HybridWebView.AdInfo adInfo);
}
