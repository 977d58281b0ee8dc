/*
 * Adds per-signal lifecycle callbacks for a front-end container layer. Create, update, reset and
 * destroy each record a container-layer trace for the signal and report true. Update also closes
 * the ranking view and any H5 plugin through the registered callback. Reset and destroy first
 * dismiss mixed-resource loading views, and destroy also tears down the web view of a
 * BaseWebviewAppContainer. Services come from ComponentServiceManager at call time, so a missing
 * service only skips that step.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.lifecycle.ICloseH5PluginCallback;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;

public abstract class AbsSimpleContainerSignalConsumerForFeContainerLayer extends AbsSimpleContainerSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    public   AbsSimpleContainerSignalConsumerForFeContainerLayer(ContainerManager containerManager) {
        super(containerManager);
    }
    /**
     * Optional; while it is null, injectUpdate skips the H5 plugin close.
     */
    private ICloseH5PluginCallback closeH5PluginCallback;
    public void setCloseH5PluginCallback(ICloseH5PluginCallback closeH5PluginCallback) {
        this.closeH5PluginCallback = closeH5PluginCallback;
    }

    /**
     * On the non-patched path this always returns true; its only effects are a log line and a
     * trace.
     */
    public boolean injectCreate(LcsModel lcsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44875, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d(TAG, " injectCreate() " + getClass().getSimpleName());
        traceDotSignal(lcsModel);
        return true;
    }

    public void containerReady(boolean isSelfReady) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelfReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44876, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is written straight onto the container; if the manager or container is missing,
        // nothing in this class keeps the value.
        if (containerManager != null) {
            AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
            if (container != null) {
                container.isSelfReady = isSelfReady;
                RecoverLog.d(TAG, " containerReady() " + container.getClass().getSimpleName() + "  isSelfReady : " + container.isSelfReady);
            }
        }
    }

    public void containerSwitchReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager != null) {
            AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
            if (container != null) {
                // Delegates to the container's own readyCurrentContainer; when no container exists
                // under the id, the call does nothing.
                container.readyCurrentContainer();
            }
        }
    }

    public boolean injectUpdate(LcsModel lcsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44878, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        traceDotSignal(lcsModel);
        // Both closes run on every update signal regardless of its content; each is skipped when
        // its service or callback is absent.
        IRankingComponentService service = ComponentServiceManager.getInstance().getService(IRankingComponentService.class);
        if (service != null) {
            service.closeRank();
        }
        if (closeH5PluginCallback != null) {
            closeH5PluginCallback.closeH5Plugin();
        }
        return true;
    }

    public boolean injectReset(LcsModel lcsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44879, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d(TAG, ">> injectReset() " + getClass().getSimpleName());
        // Loading views are dismissed before tracing, so a reset clears them even if nothing else
        // changes.
        removeLoadingView();
        traceDotSignal(lcsModel);
        return true;
    }


    public boolean injectDestroy(LcsModel lcsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44880, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d(TAG, ">> injectDestroy() " + getClass().getSimpleName() + " >  size: " + 1);
        removeLoadingView();
        // Only BaseWebviewAppContainer instances have their web view destroyed here; other
        // container types are traced but left as they are.
        AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
        if (container != null) {
            if (container instanceof BaseWebviewAppContainer){
                // The trace dot for this signal is appended to the destroy call. Any exception is
                // printed and swallowed, so the trace at the end still runs.
                try {
                    ((BaseWebviewAppContainer) container).containerViewWeb.destroy(SignalTraceCollectorAssistant.appendTraceDot(null, lcsModel));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            // 找不到容器时，手动补打点位
            if (lcsModel!=null) {
                // A null lcsModel skips this fallback trace, but traceDotSignal below still
                // receives it.
                RecoverLog.d(TAG, ">> injectDestroy()  没有找到容器，手动打上fe的点位 FJV_001 ro = 4 , ro = 3,class:"+getClass().getSimpleName());
                SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(lcsModel);
            }
        }
        traceDotSignal(lcsModel);
        return true;
    }

    private void traceDotSignal(LcsModel lcsModel) {
        if (PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44881, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Single-signal form of the trace the parent class records for whole batches.
        SignalTraceCollectorAssistant.trace2ContainerLayer(lcsModel);
    }

    public void removeLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The service is fetched on each call; when it is absent, nothing is dismissed.
        IMixSplitResLoadComponentService service = ComponentServiceManager.getInstance().getService(IMixSplitResLoadComponentService.class);
        if (null != service) {
            service.dismissAllView();
        }
    }
}
