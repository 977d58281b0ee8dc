/*
 * Helpers for the speech-evaluation feature, exposed through the single INSTANCE. parseParams
 * turns a config JSON into a SpeechParams, falling back to defaultLowSeek when the low-seek key is
 * absent. requestSignature fetches a ReqChivoxSignData over NetRequest and hands it to the
 * caller's callback. The remaining methods read user and version state from AppVersion, build a
 * local test WAV path, or log through the shared logger.
 */
package com.example.chivox.util;

import android.content.Context;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.AppVersion;
import com.dradenor.yike.ai.teaching.data.ReqChivoxSignData;
import com.syronix.common.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;

import org.json.JSONObject;

/**
 * 说明：语音相关配置功能文件
 */
public final class ChivoxUtil {
    public static final ChivoxUtil INSTANCE = new ChivoxUtil();

    private static final Logger logger = new Logger("AITeachingChivox", true);
    private static final String tag = "ChivoxUtil";

    /**
     * Fallback for speechLowSeek when the config omits it.
     */
    private static final int defaultLowSeek = 50;

    private ChivoxUtil() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public final String getTag() {
        return tag;
    }

    public static int getDefaultLowSeek() {
        return defaultLowSeek;
    }

    /**
     * 从配置 JSON 中解析语音参数
     */
    public final SpeechParams parseParams(JSONObject jsonObject) {
        int speechLowSeek = jsonObject.optInt("speechLowSeek", defaultLowSeek);
        // optInt yields 0 for a missing key, and optString yields an empty string, so absent
        // fields never throw.
        int callbackType = jsonObject.optInt("callbackType");
        int uploadType = jsonObject.optInt("uploadType");
        String unit = jsonObject.optString("unit");
        return new SpeechParams(speechLowSeek, callbackType, uploadType, unit);
    }

    public final boolean isAvailable() {
        return AppVersion.isAvailable();
    }

    public final String getUserIdString() {
        return String.valueOf(AppVersion.getInstance().getUserId());
    }

    public final void logException(Exception e) {
        logger.e("exception", e.getMessage());
    }

    public final int getTypeCode() {
        return 1;
    }

    public final String getTestWavPath() {
        File dataDir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA);
        // The path of the data directory is rebuilt into a new File, and "/test.wav" is appended
        // to it.
        File file = new File(dataDir.getAbsolutePath());
        String wavPath = file.getAbsolutePath() + "/test.wav";
        logger.e("Test", "wav file path: " + wavPath);
        return wavPath;
    }

    /**
     * 请求评测相关的签名串
     */
    public final void requestSignature(Context activity, Function1<? super ReqChivoxSignData, Unit> callback) {
        // The response arrives asynchronously through one of the two listeners, and each listener
        // invokes the callback exactly once.
        NetRequest.request(activity, ReqChivoxSignData.Input.buildInput(), new NetRequest.ResponseListener() {

            @Override
            public void onResponse(Object result) {
                ReqChivoxSignData response = (ReqChivoxSignData) result;
                logger.e(tag, "reqSignature suc = " + response);
                callback.invoke(response);
            }
        }, new NetRequest.ErrorListener() {

            @Override
            public void onErrorResponse(NetError2 e) {
                logger.e(tag, "reqSignature error = " + e);
                // On error the caller still gets a callback, with a freshly constructed
                // ReqChivoxSignData in place of a real response.
                callback.invoke(new ReqChivoxSignData());
            }
        });
    }
}
