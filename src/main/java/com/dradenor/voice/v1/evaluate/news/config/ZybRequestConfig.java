/*
 * Holds the online service's identity, storage and transport choices for one request; UploadTask
 * reads the switches to pick its uploader, and UploadUtil copies the strings into the opening
 * parameters.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import java.util.Map;

/** Settings of the online speech service for one request. */
public class ZybRequestConfig {
    /** The recognition address that a caller sets; empty takes the default of VoiceUtils. */
    public String mRecognitionUrl = "";
    /**
     * Sent as debug, and only in V2 parameters.
     */
    public int debugV2;
    /** How long a mixed run waits for the online result before it gives the on-device one, in ms. */
    public int nativeResultWaitTime = 1500;

    /**
     * True makes UploadTask pick the V2 uploaders and parameter builders.
     */
    private boolean selectV2;
    /**
     * True picks a WebSocket uploader whatever the operation type; false picks HTTP.
     */
    private boolean useWebSocket;
    private boolean tipsUrl;
    private String evaluateUrl = "";
    /**
     * uid, cuid, akString, bosBucket and bosDir go to the server as uid, cuid, ak, bos_bucket and
     * bos_dir.
     */
    private String uid = "";
    private String cuid = "";
    private String bosBucket = "";
    private String bosDir = "";
    private String akString = "";
    /**
     * Nested under extra in every parameter set; null leaves extra out.
     */
    private Map<String, Object> extraParams;

    public boolean isSelectV2() {
        return selectV2;
    }

    public void setSelectV2(boolean selectV2) {
        this.selectV2 = selectV2;
    }

    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    public boolean isTipsUrl() {
        return tipsUrl;
    }

    public void setTipsUrl(boolean tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    public String getEvaluateUrl() {
        return evaluateUrl;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.evaluateUrl = evaluateUrl;
    }

    /**
     * There is no setter, so callers assign mRecognitionUrl directly.
     */
    public String getRecognitionUrl() {
        return mRecognitionUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getBosBucket() {
        return bosBucket;
    }

    public void setBosBucket(String bosBucket) {
        this.bosBucket = bosBucket;
    }

    public String getBosDir() {
        return bosDir;
    }

    public void setBosDir(String bosDir) {
        this.bosDir = bosDir;
    }

    public String getAkString() {
        return akString;
    }

    public void setAkString(String akString) {
        this.akString = akString;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }
}
