/*
 * Signal filter that passes each signal's data and sign number to the debug plugin and then lets
 * the signal through, so it watches traffic without changing dispatch. When PatchProxy reports the
 * call as supported, the proxied result is returned instead and the plugin is not called.
 */
package com.syronix.airclass.live.plugin.lcs.signalfilter;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;

import java.util.Map;

public class DebugSignalFilter implements SignalFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DebugSignalFilter() {
    }

    @Override
    public boolean filter(LcsModel model, Map<String, Object> signalParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, signalParams}, this, changeQuickRedirect, false,
                20408, new Class[]{LcsModel.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Hands the signal to the debug plugin; never filters it out.
        DebugPlugin.getInstance().onSignal(model.data, model.sign_no);
        return false;
    }
}
