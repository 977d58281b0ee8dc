/*
 * Turns each raw cloud reply into an EvaluateResponse and decides whether it reaches the caller's
 * onResultV2 callback. onResultData parses the reply and picks isFinal from the operation type,
 * WebSocket use and real-time mode. It then hands the response to notifyResponseV2, which counts
 * failures for non-WebSocket replies before calling back. A final successful reply also stamps
 * timing statistics and resets the retry state kept in mRequestConfig. A parse failure is turned
 * into error 17 through onErrorData.
 */
package com.dradenor.voice.v2.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.ZybOnlineEvaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

/** ZybOnlineEvaluator类 */
public class ZybOnlineEvaluatorV2 extends ZybOnlineEvaluator {
    /**
     * Robust patch slot read by every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResultData(UploadResultData uploadResultData, EvaluatorCallback callback) {
        // When a loaded patch supports this method, the patch runs instead and the body is
        // skipped; the same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{uploadResultData, callback}, this,
                changeQuickRedirect, false, 41152, new Class[]{UploadResultData.class,
                        EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(uploadResultData.rawMsg);
            // A missing status reads as 0, so such a reply never takes the statusNum != 0 path
            // below.
            int statusNum = jsonObject.optInt("status", 0);
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = uploadResultData.rawMsg;
            response.resultSource = "Zyb_Cloud";
            response.status = statusNum;
            boolean isFinal = true;

            if (mRequestConfig.getOperationType() == 0) {

                if (mRequestConfig.zybRequestConfig.isUseWebSocket()){
                    isFinal = jsonObject.optInt("is_final") == 1;
                    // Partial WebSocket results are dropped unless real-time mode asks for them or
                    // the status is non-zero; e.g. {"status":0,"is_final":0} outside real-time
                    // mode calls nothing back, yet still reaches resultNlog.
                    if (isFinal || mRequestConfig.realTimeMode || statusNum != 0) {
                        response.isFinalV2 = isFinal;
                        notifyResponseV2(callback, response, uploadResultData.rawMsg);
                        setReqRespStatus(response, isFinal);
                    }
                }else {
                    response.isFinalV2 = isFinal;
                    notifyResponseV2(callback, response, uploadResultData.rawMsg);
                    setReqRespStatus(response, true);
                }

            } else {
                // Non-zero operation types default to final, and only WebSocket in real-time mode
                // reads is_final; here the status is set before notifying, the reverse of the
                // branch above.
                response.isFinalV2 = true;
                if (mRequestConfig.zybRequestConfig.isUseWebSocket() && mRequestConfig.realTimeMode) {
                    isFinal = jsonObject.optInt("is_final") == 1;
                    response.isFinalV2 = isFinal;
                }
                setReqRespStatus(response, isFinal);
                notifyResponseV2(callback, response, uploadResultData.rawMsg);
            }

            resultNlog(uploadResultData, isFinal, response);

            // Runs only on a final successful reply; clearing retryCount and firstSendDataTime
            // readies the config for the next request.
            if (isFinal && VoiceUtils.isSuccessResponse(response.status)) {
                mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result", mRequestConfig, "ZybOnlineEvaluator", System.currentTimeMillis());
                mRatioStat.onSuccess();
                StatistUtils.evaluateDurationStatis(mRequestConfig);
                // 顺利请求打出后，清理一些状态字段
                mRequestConfig.reqContext.retryCount = 0;
                mRequestConfig.firstSendDataTime = 0L;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            onErrorData(17, "ZybOnlineEvaluator," + e.getMessage(), callback);
        }
    }

    private void notifyResponseV2(EvaluatorCallback callback, EvaluateResponse response, String rawMessage) {
        if (PatchProxy.proxy(new Object[]{callback, response, rawMessage}, this,
                changeQuickRedirect, false, 41153, new Class[]{EvaluatorCallback.class,
                        EvaluateResponse.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Over WebSocket, failures are not counted here.
        if (!VoiceUtils.isSuccessResponse(response.status) && !mRequestConfig.zybRequestConfig.isUseWebSocket()) {
            mRatioStat.onFailed(response.status, "" + response.resultOrigin);
        }
        callback.onResultV2(this, response, rawMessage);
    }

    @Override
    public int getReportErrorCode(int code) {
        // Offsets the code into this evaluator's range, e.g. 17 becomes 10017.
        return 10000 + code;
    }

}
