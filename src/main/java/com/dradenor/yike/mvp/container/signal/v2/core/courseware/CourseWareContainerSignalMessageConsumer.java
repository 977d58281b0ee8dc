/*
 * Intercepts courseware signals delivered as LcsModel and routes them to
 * CourseWareSignalMessageDispatcher, so consumeMessage has no work. Each signal first passes
 * through transferInsertSignal, which may swap a 34001 signal for a generated flip-page signal.
 * With the native container on, the signal goes straight to NaContainerManager as JSON. Otherwise
 * its page name is corrected against ContainerManager, filtered by SignalIgnore and compared with
 * lId, so a change of page is preceded by a generated flip signal. registerSignalConsumer is the
 * static entry that disables delay logic on a consumer and registers it.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.config.SignalCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.zyb.containermanager.NaContainerManager;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;

import org.json.JSONObject;

public class CourseWareContainerSignalMessageConsumer extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The codes getRegisterCode reports; resetRegisterCode stores an empty array here in place of
     * null.
     */
    private int[] code;
    /**
     * Per-code delay overrides read by shouldDelay; while this is null, every code uses the
     * superclass answer.
     */
    private SparseBooleanArray delayMap;
    private boolean isUseSignalRangeMatchMode;
    /**
     * Page name of the last signal dispatched by onIntercept; it starts empty, which turns off the
     * page-change check until the first signal sets it.
     */
    private String lId = "";

    /** Takes the courseware's whole signal range, 34000 to 35999, from the room. */
    public CourseWareContainerSignalMessageConsumer() {
        setUseSignalRangeMatchMode(true);
        resetRegisterCode(new int[]{SignalCodes.MVP_PPT_H5_START_SIGN, SignalCodes.MVP_PPT_H5_END_SIGN});
    }

    @Override
    public boolean isUseSignalRangeMatchMode() {
        return this.isUseSignalRangeMatchMode;
    }

    private void setUseSignalRangeMatchMode(boolean useSignalRangeMatchMode) {
        this.isUseSignalRangeMatchMode = useSignalRangeMatchMode;
    }

    @Override
    public boolean onIntercept(LcsModel lcsModel, int signNo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsModel, new Integer(signNo)}, this, changeQuickRedirect, false, 45344, new Class[]{LcsModel.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The raw model is traced and logged before conversion, so the logs show the signal as it
        // arrived.
        DurationTrace.traceSignal(lcsModel, "cwc-c-intercept");
        lcsModel.mark2New();
        RecoverLog.e("SignalIntercept", "原始信令：model = " + lcsModel);
        // From here on only the converted model is used, and convertedSignNo is read from it rather
        // than from lcsModel.
        LcsModel signal = transferInsertSignal(lcsModel);
        int convertedSignNo = signal.sign_no;
        // The native path skips page correction, the ignore rules and lId tracking, so lId stays
        // unchanged while the native container is in use.
        if (ContainerSwitchUtils.useNativeContainer()) {
            NaContainerManager.getInstance().didReceiveSignal(convertedSignNo, GsonUtils.toJson(signal));
            return true;
        }
        String pageName = SignalUtil.parsePageName(signal);
        String verifiedPage = ContainerManager.getInstance().verifyPage(pageName);
        // Correction happens only when verifyPage returns a non-empty name that differs. For
        // example, parsed "p3" verified as "p3a" rewrites the signal and continues with "p3a",
        // while an empty result keeps "p3".
        if (!TextUtils.isEmpty(verifiedPage) && !verifiedPage.equals(pageName)) {
            RecoverLog.d("SignalIntercept", "pageId有不一致情况，进行矫正 -》 前：" + pageName + " , 后：" + verifiedPage);
            SignalUtil.correctPageName(signal, verifiedPage);
            pageName = verifiedPage;
        }
        RecoverLog.e("SignalIntercept", "分析：sigNo = " + convertedSignNo + ", lid = " + this.lId + ", curId = " + pageName);
        // An ignored signal returns without being dispatched and without updating lId, so the next
        // signal is still compared with the older page.
        if (SignalIgnore.ignore(this.lId, pageName, signal)) {
            RecoverLog.d("SignalIntercept", "忽略当前翻页信令");
            return true;
        }
        // Turning null into an empty string lets equals run below, so a signal without a page
        // counts as a page change whenever lId is set.
        if (pageName == null) {
            pageName = "";
        }
        // Example: lId is "p1" and a signal other than 34000 arrives for "p2". A generated flip
        // signal for "p2" is dispatched first, then lId becomes "p2" and the real signal follows.
        // Sign 34000 and an empty lId skip this step.
        if (convertedSignNo != 34000 && !TextUtils.isEmpty(this.lId) && !pageName.equals(this.lId)) {
            LcsModel fakeFlipSignal = SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(pageName);
            if (fakeFlipSignal != null) {
                // The generated signal copies from, originFrom and sdkVersion from the real one,
                // and only when the generator returned a model.
                fakeFlipSignal.from = signal.from;
                fakeFlipSignal.originFrom = signal.originFrom;
                fakeFlipSignal.sdkVersion = signal.sdkVersion;
            }
            RecoverLog.e("SignalIntercept", "pageId异常，增加翻页兜底信令：model = " + fakeFlipSignal);
            CourseWareSignalMessageDispatcher.getInstance().requestDispatchMessage(fakeFlipSignal);
        }
        // lId is updated before the dispatch, so it always names the page of the latest signal
        // sent on this path.
        this.lId = pageName;
        RecoverLog.e("SignalIntercept", "更新后：sigNo = " + convertedSignNo + ", lid = " + this.lId + ", curId = " + pageName);
        CourseWareSignalMessageDispatcher.getInstance().requestDispatchMessage(signal);
        // Every path in this method returns true, which marks the signal as handled by this
        // interceptor.
        return true;
    }

    /**
     * Only a 34001 signal is converted, and only when lectureInfoUtil exists and
     * operateInsertModel returns a non-empty page name; in every other case the original model
     * comes back unchanged. The replacement is a generated flip-page signal for that page.
     */
    private LcsModel transferInsertSignal(LcsModel originLsModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originLsModel}, this, changeQuickRedirect, false, 45345, new Class[]{LcsModel.class}, LcsModel.class);
        if (proxy.isSupported) {
            return (LcsModel) proxy.result;
        }
        if (originLsModel.sign_no != 34001 || ContainerManager.getInstance().lectureInfoUtil == null) {
            return originLsModel;
        }
        String insertPageName = ContainerManager.getInstance().lectureInfoUtil.operateInsertModel(originLsModel);
        if (TextUtils.isEmpty(insertPageName)) {
            return originLsModel;
        }
        LcsModel flipSignal = SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(insertPageName);
        if (flipSignal != null) {
            flipSignal.from = originLsModel.from;
            flipSignal.originFrom = originLsModel.originFrom;
        }
        RecoverLog.d("SignalIntercept", "是插页信令，转化：model = " + flipSignal);
        // The generated model is tagged with markInsertPageModel; unlike onIntercept, this path
        // does not copy sdkVersion.
        SignalUtil.markInsertPageModel(flipSignal);
        return flipSignal;
    }

    /**
     * Delay logic is switched off on the consumer before it is registered with the global
     * SignalMessageDispatcher, so the setting is already in place when signals start reaching it.
     */
    public static void registerSignalConsumer(SignalConsumer signalConsumer) {
        if (PatchProxy.proxy(new Object[]{signalConsumer}, null, changeQuickRedirect, true, 45346, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        signalConsumer.configIgnoreShouldDelayLogic(true);
        SignalMessageDispatcher.getInstance().registerConsumer(signalConsumer);
    }

    /**
     * A null array becomes an empty array. With an empty array, delayMap keeps its previous value;
     * otherwise a new empty map sized to the number of codes replaces it.
     */
    private void resetRegisterCode(int[] codes) {
        if (PatchProxy.proxy(new Object[]{codes}, this, changeQuickRedirect, false, 45347, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (codes == null) {
            codes = new int[0];
        }
        this.code = codes;
        if (codes.length == 0) {
            return;
        }
        this.delayMap = new SparseBooleanArray(codes.length);
    }

    @Override
    public boolean shouldDelay(int sigNo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sigNo)}, this, changeQuickRedirect, false, 45348, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SparseBooleanArray map = this.delayMap;
        // With no map, the superclass decides. With a map, a code that has no entry falls back to
        // super.shouldDelay, which is passed as the default to get.
        return map == null ? super.shouldDelay(sigNo) : map.get(sigNo, super.shouldDelay(sigNo));
    }

    @Override
    public int[] getRegisterCode() {
        return this.code;
    }

    @Override
    public void consumeMessage(int signNo, JSONObject jsonData) {
    }
}
