/*
 * Handles a failed work-list request started by ExpandViewModel.loadWorkList, which builds one
 * instance per call from its isSwitch flag and the owning view model. The untyped invoke is
 * reached through the Function1 interface; it casts the argument to NetError2 and passes it to the
 * typed invoke. That method logs the error code and info and sets the list state: ErrorState when
 * the device is offline, FailedState otherwise. It clears the work list only when the load was not
 * a switch.
 */
package com.syronix.yike.expand.tab;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.utils.ClientInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.expand.log.ExpandLogHolder;
import com.syronix.yike.expand.tab.view.state.PageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExpandViewModel$WorkListErrorHandler extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean $isSwitch;
    final ExpandViewModel this$0;

    ExpandViewModel$WorkListErrorHandler(boolean isSwitch, ExpandViewModel expandViewModel) {
        super(1);
        this.$isSwitch = isSwitch;
        this.this$0 = expandViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // When PatchProxy reports the call as supported, its result is returned and the typed
        // handler does not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30417, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke((NetError2) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(NetError2 it) {
        if (!PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 30416, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(it, "");
            ExpandLogHolder.INSTANCE.getLogger().e("ExpandViewModel", "requestWorkList error: " + it.getErrorCode().getCode() + "" + it.getErrorCode().getErrorInfo());
            String message;
            if (this.$isSwitch) {
                message = "";
            } else {
                message = "";
            }
            if (!ClientInfo.isNetworkAvailable()) {
                ExpandViewModel.access$getListStateData(this.this$0).setValue(new PageState.ErrorState(message));
            } else {
                ExpandViewModel.access$getListStateData(this.this$0).setValue(new PageState.FailedState(message));
            }
            // A switch keeps the list already shown; any other load replaces it with null.
            if (!this.$isSwitch) {
                ExpandViewModel.access$getWorkListData(this.this$0).setValue(null);
            }
        }
    }
}
