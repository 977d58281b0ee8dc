/*
 * Collects a batch of signal models, drops the ones this consumer should not handle, and passes
 * the rest to the subclass in one call. For each model, onReceive drops it if onIntercept returns
 * true or if the model is already marked as consumed by this consumer; otherwise it marks the
 * model as consumed. It then gives a copy of the batch, minus the dropped models, to
 * consumeMessage(List). The single-signal consumeMessage is a final no-op, and register and
 * unregister are overridden to do nothing, so these calls never touch the dispatcher.
 */
package com.syronix.airclass.live.plugin.lcs.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.signalfilter.SignalWhitelistFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BatchSignalConsumer extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the filtered copy, not the caller's list, and is still called with an empty list
     * when every model in the batch was dropped.
     */
    public abstract void consumeMessage(List<LcsModel> models);

    /**
     * Final and empty, so a single signal that reaches this consumer through
     * SignalConsumer.onReceive is marked consumed but never processed.
     */
    @Deprecated
    @Override
    public final void consumeMessage(int signNo, JSONObject jsonData) {

    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }


    public void onReceive(List<LcsModel> packedModels) {
        // Returns before any filtering when the patch proxy handles the call, or when the batch is
        // null or empty.
        if (PatchProxy.proxy(new Object[]{packedModels}, this, changeQuickRedirect, false, 20427, new Class[]{List.class},
                void.class).isSupported || packedModels == null || packedModels.isEmpty()) {
            return;
        }

        List<LcsModel> deleteList = new ArrayList<>();

        for (LcsModel model : packedModels) {
            //消费过滤器处理拦截处理
            if (onIntercept(model,model.sign_no)){
                SignalWhitelistFilter.logUnlessWhitelisted(
                        model, "Consumer-onReceive", "批量收到信令消息【已被拦截处理，delete】: sign_no = " + model.sign_no);
                deleteList.add(model);
                continue;
            }
            if (model.isExecuteConsumed(this)) {
                SignalWhitelistFilter.logUnlessWhitelisted(
                        model, "Consumer-onReceive", "批量收到信令消息【该信令已被消费过，故不再消费，delete】: sign_no = " + model.sign_no);
                deleteList.add(model);
                continue;
            }

            //标记该消费者已消费
           model.markConsume(this);
        }

        // Works on a copy so the caller's packedModels list is left unchanged; removeAll removes
        // every element equal to a dropped model.
        List<LcsModel> consumeList = new ArrayList<>(packedModels);
        consumeList.removeAll(deleteList);
        //回收释放
        deleteList.clear();

        SignalWhitelistFilter.logUnlessWhitelisted(null, "Consumer-onReceive", "批量收到信令消息【开始消费");
        consumeMessage(consumeList);
    }

}
