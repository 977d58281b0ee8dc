/*
 * Builds requests for the path "/sodium/upload/cos/" followed by a bucket name, carrying a
 * generated file name, and holds error fields, two upload URLs and two metadata header values in
 * InputBucket, Data and Header. File names are an MD5 of the user-center timestamp, the bucket,
 * the current time and a random number, so two requests for the same bucket get different names.
 * Outside this package an Input is obtained only through getInput or getInputDynamic, because the
 * constructor is package-private.
 */
package com.dradenor.yk.js.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.splash.Md5Util;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.random.Random;

public class InputBucket implements Serializable {
    public String errMsg;
    public int errNo;
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("url")
        public String url;
        @SerializedName("urlCDN")
        public String urlCDN;
        @SerializedName("headers")
        public Header headers;

        public static class Input extends InputBase {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * This is only a prefix; the constructor appends the bucket name.
             */
            public static final String URL = "/sodium/upload/cos/";

            public String fileName;
            public String bucket;

            /**
             * Sets the request fields of InputBase: bucket "img" gives the path
             * "/sodium/upload/cos/img", and the response class is String rather than InputBucket.
             */
            Input(String fileName, String bucket) {
                this.fileName = fileName;
                this.bucket = bucket;
                __forceMethod = true;
                __aClass = String.class;
                __url = URL + bucket;
                __method = 0;
            }

            @Override
            public Map<String, Object> getParams() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59543, new Class[0], Map.class);
                if (proxy.isSupported) {
                    return (Map<String, Object>) proxy.result;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("fileName", fileName);
                return params;
            }

            @Override
            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59544, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }

                // Readable form of the request: base URL, bucket path, and fileName as the only
                // query value.
                return AppVersion.getBaseUrl() + __url + "?&fileName=" + fileName;
            }

            public static Input getInput(String bucket) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bucket}, null, changeQuickRedirect, true, 59545, new Class[]{String.class}, Input.class);
                if (proxy.isSupported) {
                    return (Input) proxy.result;
                }

                // Random.Default.nextLong(10000) adds a value from 0 to 9999, so two calls in the
                // same millisecond for the same bucket still usually get different sources.
                String source = ServiceProvider.getService(UserCenterBridge.class).getTimestamp() + bucket + System.currentTimeMillis() + Random.Default.nextLong(10000);
                // The extension is always ".png", whatever the content of the upload.
                String fileName = Md5Util.md5(source) + ".png";
                YiKeJSLog.INSTANCE.getL().d("Bucket", "原始字符串:" + source + " md5后的：" + fileName);

                return new Input(fileName, bucket);
            }

            //动态创建，根据后缀
            public static Input getInputDynamic(String bucket, String suffix) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bucket, suffix}, null, changeQuickRedirect, true, 59546, new Class[]{String.class, String.class}, Input.class);
                if (proxy.isSupported) {
                    return (Input) proxy.result;
                }

                String source = ServiceProvider.getService(UserCenterBridge.class).getTimestamp() + bucket + System.currentTimeMillis() + Random.Default.nextLong(10000);
                // The suffix is appended as given, so it must carry its own dot: ".mp3" gives
                // "deer_keyboard/<md5>.mp3", with the deer_keyboard/ prefix in front.
                String fileName = "deer_keyboard/" + Md5Util.md5(source) + suffix;
                YiKeJSLog.INSTANCE.getL().d("BucketDynamic", "原始字符串:" + source + " md5后的：" + fileName);

                return new Input(fileName, bucket);
            }
        }

        /**
         * SerializedName maps these fields to the x-cos-meta-single-token and x-cos-meta-essential
         * header names.
         */
        public static class Header implements Serializable {
            @SerializedName("x-cos-meta-single-token")
            public String token;

            @SerializedName("x-cos-meta-essential")
            public String essential;
        }
    }
}
