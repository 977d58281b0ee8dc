/*
 * Handles a successful work-list response for ExpandViewModel.loadWorkList, with the same isSwitch
 * flag and owner as the matching error handler. A null response, a null list or an empty list
 * produces a FailedState and a null work list. Otherwise the list state becomes Ready for a switch
 * or Loading for a full load. The response's practiceIds are stored for the next request, and the
 * list is published last.
 */
package com.syronix.yike.expand.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.expand.tab.model.Worklist;
import com.syronix.yike.expand.tab.view.state.PageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExpandViewModel$WorkListSuccessHandler extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean $isSwitch;
    final ExpandViewModel this$0;

    ExpandViewModel$WorkListSuccessHandler(boolean isSwitch, ExpandViewModel expandViewModel) {
        super(1);
        this.$isSwitch = isSwitch;
        this.this$0 = expandViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30415, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke((Worklist) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Worklist it) {
        if (!PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 30414, new Class[]{Worklist.class}, Void.TYPE).isSupported) {
            // Example: a response whose workList has 0 entries takes this branch and returns
            // before setPracticeIds, so the ids from the previous success stay in use.
            if ((it != null ? it.workList : null) == null || it.workList.size() <= 0) {
                ExpandViewModel.access$getListStateData(this.this$0).setValue(new PageState.FailedState(""));
                ExpandViewModel.access$getWorkListData(this.this$0).setValue(null);
                return;
            }
            if (this.$isSwitch) {
                ExpandViewModel.access$getListStateData(this.this$0).setValue(PageState.Ready.INSTANCE);
            } else {
                ExpandViewModel.access$getListStateData(this.this$0).setValue(PageState.Loading.INSTANCE);
            }
            String practiceIds = it.practiceIds;
            // A null practiceIds throws here, before either the ids or the list are written.
            Intrinsics.checkNotNullExpressionValue(practiceIds, "it.practiceIds");
            this.this$0.setPracticeIds(practiceIds);
            ExpandViewModel.access$getWorkListData(this.this$0).setValue(it.workList);
        }
    }
}
