/*
 * HTTP recognition uploader that differs from its parent only in its parameter JSON, which it
 * builds with UploadUtil.getRecogParamV2 from the shared config.
 */
package com.dradenor.voice.v2.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpAudioRecogUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

public class HttpAudioRecogUploaderV2 extends HttpAudioRecogUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpAudioRecogUploaderV2(final RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getRecogHttpParam() {
        // A patch that supports this method supplies the JSON instead; otherwise mConfig, stored
        // through the parent constructor, feeds the V2 builder.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41154, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV2(mConfig);
    }

}
