package com.baidu.homework.router.service.common;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/** Opens a WeChat mini program for a page and hands the page the outcome. */
public interface IWxMiniProgramService {
    /** dataFields: appId, userName, path and type of the mini program. */
    void openMiniProgram(Activity activity, JSONObject dataFields, HybridWebView.AdInfo callback);
}
