/*
 * WebSocket uploader that keeps the parent's transport and swaps both parameter builders for the
 * V2 versions in UploadUtil. As a result, evaluation and recognition requests over this socket are
 * both built by V2 builders.
 */
package com.dradenor.voice.v2.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;
import com.dradenor.voice.v1.evaluate.upload.WsUploader;

import org.json.JSONObject;

public class WsUploaderV2 extends WsUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WsUploaderV2(final RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getEvalParam() {
        // Evaluation parameters, from the same builder HttpUploaderV2 uses.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41156, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV2(mConfig);
    }

    @Override
    public JSONObject getRecogParam() {
        // Recognition parameters, from the same builder HttpAudioRecogUploaderV2 uses.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41157, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV2(mConfig);
    }

}
