package com.dradenor.yk.js.evaluate;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评业务相关接口
 */
public interface IRecognize {

    /**
     * SDK初始化
     */
    void initSDk();

    /**
     * 启动测评
     */
    void start(FragmentActivity activity, JSONObject params, boolean isEnglish, HybridWebView.AdInfo adInfo) throws JSONException;

    /**
     * 停止测评
     */
    void stop(HybridWebView.AdInfo adInfo);

    /**
     * 重新开始测评
     */
    void restart(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo);

}
