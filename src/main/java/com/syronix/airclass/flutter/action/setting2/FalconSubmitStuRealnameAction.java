/*
 * Submits a student's real name from the Flutter page. submitRealName checks the name's length,
 * Base64-encodes it and sends it through NetRequest with the nested Input, and the response is
 * read into FlutterSubmitsturealname. On success the cached user info gets a masked copy of the
 * name from maskName, and the caller receives {status:1}. Invalid input, a non-true status and
 * network errors only show a toast and never call the callback.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.melviro.JsCallback;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.api.CustomBase64;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconSubmitStuRealnameAction {

    public void submitRealName(Activity activity, JSONObject params, final JsCallback returnCallback) {
        try {
            // Null or empty params show the same toast as an invalid name.
            if (params != null && params.length() != 0) {
                final String realName = params.optString("name");

                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showToast("请按要求正常输入内容哟。", 17);
                    return;
                }

                // Names of 1 character or more than 8 are rejected. For example, "ab" and an
                // 8-character name pass, and a 9-character name does not. length counts UTF-16
                // units.
                if (realName.length() < 2 || realName.length() > 8) {
                    ToastUtils.showToast("请按要求正常输入内容哟。", 17);
                    return;
                }

                // The encoded name is sent with encrypt set to 1.
                String name = CustomBase64.getEncoder().encodeToString(realName.getBytes());
                NetRequest.request(activity, new FlutterSubmitsturealname.Input(name, 1), new NetRequest.ResponseListener<FlutterSubmitsturealname>() {
                    public void onResponse(FlutterSubmitsturealname response) {
                        // Any status other than true shows the sensitive-word toast and sends no
                        // reply.
                        if (response.status) {
                            ToastUtils.showToast("提交成功!", 17);
                            LiveUserInfo info = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                            // The masked name, not the full one, is written into the cached user
                            // info before it is saved back.
                            info.studentName = maskName(realName);
                            ServiceProvider.getService(UserCenterBridge.class).setLiveUser(info);
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", 1);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            returnCallback.onResponse(result);
                        } else {
                            ToastUtils.showToast("姓名含有敏感词，请重试。", 17);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    public void onErrorResponse(NetError2 error) {
                        ToastUtils.showToast("网络错误", 17);
                    }
                });
            } else {
                ToastUtils.showToast("请按要求正常输入内容哟。", 17);
            }
        } catch (Throwable ignored) {
        }
    }

    // Replaces the second character with '*', keeping the rest of the name.
    public static String maskName(String name) {
        // A null name becomes empty, and names of length 0 or 1 are returned unchanged. For
        // example, "abcd" becomes "a*cd" and "ab" becomes "a*".
        name = name == null ? "" : name;
        int len = name.length();
        if (len == 2) {
            name = name.charAt(0) + "*";
        } else if (len > 2) {
            name = name.charAt(0) + "*" + name.substring(2, len);
        }

        return name;
    }

    public static class FlutterSubmitsturealname implements Serializable {
        public boolean status = false;

        FlutterSubmitsturealname() {
        }


        /**
         * The constructor fills InputBase's response class, URL path, empty pid and method code.
         * getParams supplies the two fields, studentName and encrypt.
         */
        public static class Input extends InputBase {
            public static final String URL = "/frontcourse/public/student/submitsturealname";
            public String studentName;
            public int encrypt;

            public Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<>();
                params.put("studentName", this.studentName);
                params.put("encrypt", this.encrypt);
                return params;
            }

            public Input(String studentName, int encrypt) {
                this.__aClass = FlutterSubmitsturealname.class;
                this.__url = "/frontcourse/public/student/submitsturealname";
                this.__pid = "";
                this.__method = 0;
                this.studentName = studentName;
                this.encrypt = encrypt;
            }

            /**
             * Concatenates the device id, the path and the query, with the name URL-encoded.
             */
            public String toString() {
                String url = ServiceProvider.getService(DeviceBridge.class).getDeviceId() + "/frontcourse/public/student/submitsturealname?";
                url = url + "&studentName=" + StringUtils.urlEncode(this.studentName);
                url = url + "&encrypt=" + this.encrypt;
                return url;
            }

            public static Input buildInput(String studentName, int encrypt) {
                return new Input(studentName, encrypt);
            }
        }
    }
}
