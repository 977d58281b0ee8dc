package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.melviro.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flutter Action 接口
 * 定义 Flutter 调用的 Action 执行方法
 */
public interface FalconAction {
    
    /**
     * 执行 Action
     * @param activity 当前页面
     * @param actionArgs action 参数
     * @param callback 回调
     * @throws JSONException JSON 解析异常
     */
    void execute(Activity activity, JSONObject actionArgs, JsCallback callback) throws JSONException;
}
