/*
 * Base class for consumers that get signals one at a time. register and unregister add and remove
 * this consumer on the SignalMessageDispatcher singleton, and release only unregisters. onReceive
 * drops a model when onIntercept returns true or when the model is already marked as consumed by
 * this consumer. Otherwise it marks the model, keeps the returned model in lcsModel, parses the
 * model's data as JSON and calls the subclass's consumeMessage. shouldDelayV2 wraps the
 * overridable shouldDelay with a per-instance switch that turns all delay off.
 */
package com.syronix.airclass.live.plugin.lcs.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.plugin.lcs.logger.DispatchStateLogger;
import com.syronix.airclass.live.plugin.lcs.signalfilter.SignalWhitelistFilter;
import com.syronix.common.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignalConsumer implements SignalReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and shared by every consumer instance.
     */
    protected static Logger L =DispatchStateLogger.logger;
    /**
     * 注意：使用该功能，请整体评估（排查），因为该开关生效以后，所有信令接收都将不再经过延迟处理，使其直接交于消费者处理
     * 如果该值为：true,则不再做延迟逻辑
     */
    private boolean ignoreAllSignalDelay = false;
    /**
     * Holds the model returned by markConsume for the message consumed most recently; it stays
     * null until the first message gets through, and release does not clear it.
     */
    protected LcsModel lcsModel;
    /***
     * 请结合自身情况：谨慎（最小粒度）配置该开关设置
     */
    public void configIgnoreShouldDelayLogic(boolean ignoreAllSignalDelay) {
        this.ignoreAllSignalDelay = ignoreAllSignalDelay;
    }

    /**
     * Final so the ignore switch is always checked first: with the switch on it returns false for
     * every signal number; otherwise it returns what shouldDelay returns, which is false unless a
     * subclass overrides it.
     */
    public final boolean shouldDelayV2(int signNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(signNo)}, this, changeQuickRedirect, false,
                20428, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ignoreAllSignalDelay){
            return false;
        }
        return shouldDelay(signNo);
    }

     /**
     * 获取注册的信令
     */
    public abstract int[] getRegisterCode();

    @Override
    public final void onReceive(LcsModel model, int signNo) {
        // A null model is ignored, as is any call that the patch proxy handles.
        if (PatchProxy.proxy(new Object[]{model, new Integer(signNo)}, this, changeQuickRedirect, false, 20429,
                new Class[]{LcsModel.class, int.class}, void.class).isSupported || model == null) {
            return;
        }

        //消费过滤器处理拦截处理
        if (onIntercept(model,signNo)){
            SignalWhitelistFilter.logUnlessWhitelisted(
                    model, "Consumer-onReceive", "收到信令消息【已被容器拦截处理，return】: sign_no = " + model.sign_no + " , packageId = " + model.packageId);
            return;
        }
        // Each model carries its own per-consumer mark, so the same model delivered twice to this
        // consumer is processed only once, while other consumers can still process it.
        if (model.isExecuteConsumed(this)) {
            SignalWhitelistFilter.logUnlessWhitelisted(
                    model, "Consumer-onReceive", "收到信令消息【该信令已被消费过，故不再消费，return】: sign_no = " + model.sign_no);
            return;
        }
        //标记该消费者已消费
        lcsModel = model.markConsume(this);
        SignalWhitelistFilter.logUnlessWhitelisted(
                model, "Consumer-onReceive", "收到信令消息【开始消费】: sign_no = " + model.sign_no
                + " from=[" + model.from + "] -> 我消费次数： " + model.getCalConsumeAge(this));
        // If data is not valid JSON, the subclass still gets a call, with an empty JSONObject, so
        // every message that passes the filters reaches consumeMessage.
        try {
            consumeMessage(signNo, new JSONObject(model.data));
        } catch (JSONException e) {
            L.d("Consumer-onReceive","接收信令异常: " + e.toString());
            consumeMessage(signNo, new JSONObject());
        }
    }
    public  LcsModel getMessageModel(){
        return lcsModel;
    }
    /**
     * 消费信令消息
     */
    public abstract void consumeMessage(int signNo, JSONObject jsonData);

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20430, new Class[0], void.class).isSupported) {
            return;
        }
        SignalMessageDispatcher.getInstance().addConsumer(this);
    }

    public boolean isUseSignalRangeMatchMode() {
        return false;
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20431, new Class[0], void.class).isSupported) {
            return;
        }
        SignalMessageDispatcher.getInstance().removeConsumer(this);
    }

    /**
     * shouldDelay 用来指定要延迟的信令。
     */
    public boolean shouldDelay(int sigNo) {
        return false;
    }

    /**
     * Only unregisters; the last consumed model in lcsModel and the delay switch are left
     * unchanged.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20432, new Class[0], void.class).isSupported) {
            return;
        }
        unregister();
    }

    /**
     * Returns false by default, so nothing is intercepted unless a subclass overrides it; true
     * drops the model before it is marked as consumed.
     */
    public boolean onIntercept(LcsModel model,int signNo) {
        return  false;
    }
}
