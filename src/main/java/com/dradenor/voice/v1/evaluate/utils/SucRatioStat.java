/*
 * Records one request's lifecycle events for success-ratio statistics, sending each at most once
 * through StatistUtils.statRatio. A single int bit mask remembers which events have already fired.
 * Start, success callback and destroy each guard only themselves, while cancel, success and
 * failure share FLAG_END, so only the first of those three is reported. After destroy has been
 * recorded, a later cancel, success or failure is reported with an "Extra" suffix. Each outcome
 * also appends a status code to the shared VoiceState, and setRequestConfig must be called first
 * or doStatError only logs a VoiceState entry.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

public class SucRatioStat {
    /**
     * Patch hook checked at the top of each event method; when PatchProxy reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String serviceType;

    public SucRatioStat(String serviceType) {
        this.serviceType = serviceType;
    }

    private RequestConfig mRequestConfig;
    /**
     * Bit mask of events already reported; bits are only ever set and never cleared, so one
     * instance tracks a single request.
     */
    private int flag = 0;
    /**
     * Passed to statRatio with every report; stays 1 unless setEvaluatorNum is called.
     */
    private int evaluatorNum=1;

    private final int FLAG_START = 1;
    private final int FLAG_CANCEL = 1<<1;
    private final int FLAG_SUCCESS = 1<<2;
    private final int FLAG_FAILED  = 1<<3;
    private final int FLAG_DESTROY = 1 << 4;
    private final int FLAG_SUCCESS_CALLBACK = 1<<5;
    /**
     * Union of the three terminal outcomes. Testing against it makes them exclusive: once
     * onSuccess has set FLAG_SUCCESS, a later onFailed finds a bit in FLAG_END and only appends
     * its status.
     */
    private final int FLAG_END = FLAG_SUCCESS|FLAG_FAILED|FLAG_CANCEL;

    public void setRequestConfig(RequestConfig requestConfig) {
        this.mRequestConfig = requestConfig;
    }

    public void setEvaluatorNum(int evaluatorNum) {
        this.evaluatorNum = evaluatorNum;
    }

    /**
     * Reports an event with no error, as errNo 0 and an empty message.
     */
    public void doStat(String state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 41103, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        doStatError(state,0,"");
    }

    public void doStatError(String state,int errNo,String errMsg) {
        if (PatchProxy.proxy(new Object[]{state, new Integer(errNo), errMsg}, this, changeQuickRedirect, false, 41104, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no request config there is nothing to hand to statRatio, so only a VoiceState
        // status is appended and sent as an event.
        if (mRequestConfig==null){
            VoiceState.getInstance().appendState("VOICE_STATUS", "20");
            StatistUtils.onNlogStatEvent(StatistUtils.getEventName(mRequestConfig), "VOICE_STATUS", VoiceState.getInstance().getState());
            return;
        }
        StatistUtils.statRatio(mRequestConfig, state,errNo,errMsg,serviceType,evaluatorNum);
    }

    public void onStart(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((flag&FLAG_START)!=0){
            VoiceState.getInstance().appendState("VOICE_STATUS", "21");
            return;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "21.1");
        flag|=FLAG_START;
        doStat(Constant.STATUS_START);
    }

    public void onCancel(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any terminal bit already set means an outcome was reported, so the duplicate is only
        // noted in VoiceState.
        if ((flag&FLAG_END)!=0){
            VoiceState.getInstance().appendState("VOICE_STATUS", "22");
            return;
        }
        flag|=FLAG_CANCEL;
        VoiceState.getInstance().appendState("VOICE_STATUS", "22.1");
        // Only FLAG_DESTROY affects getRealStatus, so setting FLAG_CANCEL just before does not
        // change the suffix.
        doStat(getRealStatus(Constant.STATUS_CANCEL));
    }


    public void onSuccess(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((flag&FLAG_END)!=0){
            VoiceState.getInstance().appendState("VOICE_STATUS", "23");
            return;
        }
        flag|=FLAG_SUCCESS;
        VoiceState.getInstance().appendState("VOICE_STATUS", "23.1");
        doStat(getRealStatus(Constant.STATUS_SUS));
    }

    public void onFailed(int errNo,String error){
        if (PatchProxy.proxy(new Object[]{new Integer(errNo), error}, this, changeQuickRedirect, false, 41108, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((flag&FLAG_END)!=0){
            VoiceState.getInstance().appendState("VOICE_STATUS", "24");
            return;
        }
        flag|=FLAG_FAILED;
        VoiceState.getInstance().appendState("VOICE_STATUS", "24.1");
        // Unlike cancel and success, this passes the error number and message through to the
        // statistic.
        doStatError(getRealStatus(Constant.STATUS_FAIL),errNo,error);
    }

    public void onSuccessCallback(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This bit is independent of FLAG_END, so the callback is reported once regardless of
        // which outcome fired.
        if ((flag&FLAG_SUCCESS_CALLBACK)!=0){
            return;
        }
        flag|=FLAG_SUCCESS_CALLBACK;
        doStat("sucCallback");
    }

    public void onDestroy(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((flag&FLAG_DESTROY)!=0){
            return;
        }
        flag|=FLAG_DESTROY;
        // Destroy itself is sent without a suffix. The flag it sets makes later outcome reports
        // carry the "Extra" suffix.
        doStat(Constant.STATUS_DESTROY);
    }

    private static final String DESTROY_EXTRA_POSTFIX = "Extra";

    /**
     * Appends DESTROY_EXTRA_POSTFIX only when destroy was already recorded. For example, a success
     * after onDestroy is reported as Constant.STATUS_SUS followed by "Extra"; before destroy the
     * status passes unchanged.
     */
    private String getRealStatus(String postfix){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{postfix}, this, changeQuickRedirect, false, 41111, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ((flag&FLAG_DESTROY)!=0){
            return postfix+DESTROY_EXTRA_POSTFIX;
        }else {
            return postfix;
        }
    }

}
