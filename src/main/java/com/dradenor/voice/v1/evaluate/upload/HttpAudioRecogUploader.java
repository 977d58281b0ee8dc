/*
 * Reuses HttpUploader's buffering and single POST and changes only the address and parameters, so
 * the run is sent as recognition rather than evaluation.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

/** The HTTP upload of a recognition run: its own address and parameters. */
public class HttpAudioRecogUploader extends HttpUploader {
    public HttpAudioRecogUploader(RequestConfig config) {
        super(config);
    }

    public JSONObject getRecogHttpParam() {
        return UploadUtil.getRecogParam(mConfig);
    }

    /**
     * The base end() calls this, so the posted form carries the recognition parameters.
     */
    @Override
    protected JSONObject getHttpParam() {
        return getRecogHttpParam();
    }

    @Override
    protected String getUrl() {
        return VoiceUtils.getRecognizeUrl(mConfig);
    }
}
