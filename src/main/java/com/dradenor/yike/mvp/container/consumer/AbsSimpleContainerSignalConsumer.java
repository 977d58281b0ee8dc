/*
 * Converts batches of signals into JSON and injects them into the app container whose id the
 * subclass supplies through configCreateContainerId. Live batches use C_receiveSignal and recovery
 * batches use C_signalRecover. Each signal's JSON gets an extra "smt" field, and signals that
 * SignalUtil flags as a fake first-in-class flip are dropped. When no container exists, the
 * signals are still traced as arrived and consumed. A lazily created main-thread Handler carries
 * container teardown onto the UI thread, and release drops any posts still pending.
 */
package com.dradenor.yike.mvp.container.consumer;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简单的容器信令消费者
 * 将信令注入到 configCreateContainerId 对应的容器
 */
public abstract class AbsSimpleContainerSignalConsumer extends AbsContainerSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Containers are looked up through this manager on every consume or teardown; no container
     * reference is cached by this class.
     */
    protected ContainerManager containerManager;
    protected static final String TAG = "C-Consumer";
    /**
     * Created lazily by createUiHandler and set back to null by release, after which the next
     * createUiHandler call builds a new one.
     */
    protected  Handler handler;

    public AbsSimpleContainerSignalConsumer(ContainerManager containerManager) {
        this.containerManager = containerManager;
    }

    /**
     * Returns the single cached Handler on the main Looper, creating it on first use, so work
     * posted through it runs on the UI thread whatever thread posts it.
     */
    public Handler createUiHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44867, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void consumeMessage(List<LcsModel> pollList) {
        if (PatchProxy.proxy(new Object[]{pollList}, this, changeQuickRedirect, false, 44868, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, ">> consumeMessage() " + getClass().getSimpleName() + " >  size: " + pollList.size());
        // The container is resolved once per batch; if it is missing, the batch is not kept for
        // later but only traced in the else branch.
        AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
        if (container != null) {
            JSONArray jsonArray = new JSONArray();
            for (LcsModel model : pollList) {
               // Signals flagged here are left out of the injected array, but trace2ContainerLayer
               // below still receives the full pollList.
               boolean isFakeFlip =  SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model);
                if (isFakeFlip) {
                    continue;
                }
                // A model whose toJson or smt conversion throws is silently dropped, so one bad
                // signal does not stop the rest of the batch.
                try {
                    JSONObject lcsModelJson = model.toJson();
                    int smt = SignalUtil.transferSMT(model);
                    lcsModelJson.put("smt",smt);
                    jsonArray.put(lcsModelJson);
                } catch (Exception e) {
                }
            }
            RecoverLog.d(TAG, "消费普通信令数据: " + getClass().getSimpleName() + " , " + jsonArray.toString());
            SignalTraceCollectorAssistant.trace2ContainerLayer(pollList);
            // The whole filtered batch goes in as one JSON array string; an empty array is still
            // sent if every model was skipped.
            container.injectData(FeAction.C_receiveSignal, jsonArray.toString());
        } else {
            RecoverLog.d(TAG, " consumeMessage 没有找到容器，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
            // Without a container, each signal is still traced as arrived and consumed, so the
            // trace records stay complete.
            for (LcsModel model : pollList) {
                SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
            }
        }


    }

    /**
     * 从lcsModels 删除数组signnos里的指定sign_no信令，会修改入参lcsModels和signnos
     */
    public void removeSpecifyLcsModel(List<LcsModel> lcsModels, int[] signnos) {
        if (PatchProxy.proxy(new Object[]{lcsModels, signnos}, this, changeQuickRedirect, false, 44869, new Class[]{List.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input on either side makes the call a no-op.
        if (lcsModels == null || lcsModels.isEmpty() || signnos == null || signnos.length == 0) {
            return;
        }
        List<LcsModel> removeList = new ArrayList<>();
        // 只有一个待删除信令时，直接和它比较
        int singleSignNo = signnos.length == 1 ? signnos[0] : 0;
        for (LcsModel model : lcsModels) {
            if (singleSignNo == 0) {
                for (int j = 0; j < signnos.length; j++) {
                    int signNo = signnos[j];
                    if (signNo != 0) {
                        if (model.sign_no == signNo) {
                            removeList.add(model);
                            // 每个信令号只移除一条
                            signnos[j] = 0;
                            break;
                        }
                    }
                }
            } else {
                // In the single-number path only the first matching model is taken and signnos is
                // left unchanged; with {5} and 5, 7, 5, only the first 5 is removed.
                if (model.sign_no == singleSignNo) {
                    removeList.add(model);
                    break;
                }
            }
        }
        // Removal is deferred until after the loop, so lcsModels is not modified while it is being
        // iterated.
        lcsModels.removeAll(removeList);
        removeList.clear();
    }

    /**
     * For type "answerOnWall" this returns "containerId_answerOnWall_#_"; callers append their own
     * suffix to it.
     */
    public String idWithPrefix(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 44870, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return containerId_prefix + type + "_#_";
    }

    private static final String containerId_prefix = "containerId_";

    /**
     * 创建当前需要激活的容器id
     */
    public abstract String configCreateContainerId();

    /**
     * Recovery counterpart of consumeMessage. It applies the same filtering, smt tagging and
     * no-container tracing, but over the full list received during recovery, injected as
     * C_signalRecover.
     */
    public void onConsumeSignalWhenRecover(List<LcsModel> totalReceiveList) {
        if (PatchProxy.proxy(new Object[]{totalReceiveList}, this, changeQuickRedirect, false, 44871, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, ">> recover " + getClass().getSimpleName() + " >  size: " + totalReceiveList.size());
        AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
        if (container != null) {
            JSONArray jsonArray = new JSONArray();
            for (LcsModel model : totalReceiveList) {
                boolean isFakeFlip =  SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model);
                if (isFakeFlip) {
                    continue;
                }
                try {
                    JSONObject lcsModelJson = model.toJson();
                    int smt = SignalUtil.transferSMT(model);
                    lcsModelJson.put("smt",smt);
                    jsonArray.put(lcsModelJson);
                } catch (Exception e) {
                }
            }
            RecoverLog.d(TAG, "消费恢复信令数据: " + getClass().getSimpleName() + " , " + jsonArray.toString());
            SignalTraceCollectorAssistant.trace2ContainerLayer(totalReceiveList);
            container.injectData(FeAction.C_signalRecover, jsonArray.toString());
        } else {
            RecoverLog.d(TAG, " onConsumeSignalWhenRecover 没有找到容器，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
            for (com.baidu.homework.livecommon.config.LcsModel model : totalReceiveList) {
                SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
            }
        }

    }

    /**
     * Teardown is posted to the UI thread, so it happens after this method returns, and only when
     * a manager is set.
     */
    public void removeCurrentContainer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager != null) {
            Handler uiHandler = createUiHandler();
            uiHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44874, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The lookup runs inside the posted task, so it releases whatever container
                    // holds the id at that moment; if there is none, nothing happens.
                    AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
                    if (container != null) {
                        container.release();
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        if (handler != null ) {
            // Passing null drops every pending runnable, including teardowns or creations not yet
            // run; nulling the field lets createUiHandler build a fresh Handler later.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * 翻页
     */
    public void onFlipPage(LcsModel model, String caseName, boolean skip) {

    }

}
