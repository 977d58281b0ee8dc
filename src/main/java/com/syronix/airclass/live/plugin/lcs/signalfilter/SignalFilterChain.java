/*
 * Process-wide ordered list of SignalFilter steps that decides whether an incoming signal is
 * dropped. setupFilters must run first, because a new or reset chain holds no filters and
 * shouldFilter then passes everything. shouldFilter asks each filter in order and stops at the
 * first one that returns true.
 */
package com.syronix.airclass.live.plugin.lcs.signalfilter;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalFilterChain {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SignalFilterChain instance = SingletonHolder.INSTANCE;
    /**
     * CopyOnWriteArrayList lets shouldFilter iterate over a snapshot while setupFilters or reset
     * replace the contents from another thread.
     */
    private CopyOnWriteArrayList<SignalFilter> filters;

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static SignalFilterChain INSTANCE = new SignalFilterChain();
    }

    private SignalFilterChain() {
        this.filters = new CopyOnWriteArrayList<>();
    }

    public static SignalFilterChain getInstance() {
        return instance;
    }

    public SignalFilterChain setupFilters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20419, new Class[0],
                SignalFilterChain.class);
        if (result.isSupported) {
            return (SignalFilterChain) result.result;
        }
        // Clearing the list and building new instances also discards the seen-key history of the
        // old DuplicateSignalFilter.
        this.filters.clear();
        this.filters.add(new DebugSignalFilter());
        this.filters.add(new LiveRoomIdsFilter());
        // The duplicate check runs last, so signals dropped by earlier filters are never recorded
        // as seen. Placing the debug filter first means it sees every signal.
        this.filters.add(new DuplicateSignalFilter());
        return this;
    }

    public void prepareFilters() {
    }

    public boolean shouldFilter(LcsModel model, Map<String, Object> signalParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, signalParams}, this, changeQuickRedirect, false,
                20422, new Class[]{LcsModel.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        prepareFilters();
        Iterator<SignalFilter> it = this.filters.iterator();
        while (it.hasNext()) {
            SignalFilter filter = it.next();
            // Null entries are skipped. Once one filter returns true, the later filters do not
            // run.
            if (filter != null && filter.filter(model, signalParams)) {
                return true;
            }
        }
        return false;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20423, new Class[0], void.class).isSupported) {
            return;
        }
        this.filters.clear();
    }
}
