/*
 * Matches signals whose sign number is in a fixed set of three values, and uses a shared instance
 * to keep log lines for those signals from being written. The static block fills the set before it
 * creates that instance. logUnlessWhitelisted calls the instance with null params, and filter
 * never reads signalParams.
 */
package com.syronix.airclass.live.plugin.lcs.signalfilter;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.logger.DispatchStateLogger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SignalWhitelistFilter implements SignalFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Set<Integer> whitelistSignNos;
    private static SignalWhitelistFilter instance;

    static {
        whitelistSignNos = new HashSet<>();
        whitelistSignNos.add(34010);
        whitelistSignNos.add(34011);
        whitelistSignNos.add(34300);
        instance = new SignalWhitelistFilter();
    }

    public SignalWhitelistFilter() {
    }

    /**
     * Writes msg under tag unless the model's sign number is in the whitelist. A null model does
     * not match the whitelist, so its message is logged.
     */
    public static void logUnlessWhitelisted(LcsModel model, String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{model, tag, msg}, null, changeQuickRedirect, true, 20415,
                new Class[]{LcsModel.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (instance.filter(model, null)) {
            return;
        }
        DispatchStateLogger.log(tag, msg);
    }

    @Override
    public boolean filter(LcsModel model, Map<String, Object> signalParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, signalParams}, this, changeQuickRedirect, false,
                20416, new Class[]{LcsModel.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null model returns false instead of throwing.
        return model != null && whitelistSignNos.contains(Integer.valueOf(model.sign_no));
    }
}
