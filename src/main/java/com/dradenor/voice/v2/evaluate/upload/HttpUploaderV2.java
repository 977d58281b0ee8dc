/*
 * HTTP evaluation uploader whose only change from its parent is the request parameters, built by
 * UploadUtil.getEvalParamV2 from the config.
 */
package com.dradenor.voice.v2.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

public class HttpUploaderV2 extends HttpUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpUploaderV2(final RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getEvalHttpParam() {
        // A patched result wins when present; otherwise the config given to the constructor and
        // kept by the parent as mConfig is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41155, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV2(mConfig);
    }

}
