/*
 * Requests course bubble info over the network and tells the caller, through a Boolean callback,
 * whether the student has a live class. The requesting flag stops requests from overlapping.
 * loadBubbleInfo sets the flag before it sends the request, and both the success handler and the
 * failure handler clear it again. The success handler maps studenthasliving == 1 to true and any
 * other value to false. When the response is null, the caller is not called.
 */
package com.syronix.yike.study.tab.widget;

import com.baidu.homework.common.net.NetError2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.repository.NetworkRepository;
import com.syronix.yike.study.tab.model.CourseBubbleInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BubbleInfoLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True from the start of a request until one of the handlers clears it. While it is true,
     * loadBubbleInfo returns without sending anything.
     */
    private boolean requesting = false;

    /**
     * Both handlers call this with false. A call with false from elsewhere lets a new request
     * start while one is still pending.
     */
    public final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public final void loadBubbleInfo(Function1<? super Boolean, Unit> success) {
        // When PatchProxy reports the call as supported, the method returns before the body runs.
        // The same check opens every method below.
        if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 32055, new Class[]{Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(success, "success");
        // A duplicate call made while a request is pending is dropped, and its success callback is
        // never invoked.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        NetworkRepository repository = NetworkRepository.Companion.getInstance();
        final class BubbleInfoCallback extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;
            final Function1<Boolean, Unit> success;

            BubbleInfoCallback(Function1<? super Boolean, Unit> success) {
                super(1);
                this.success = (Function1<Boolean, Unit>) success;
            }

            @Override
            public Object invoke(Object obj) {
                // The generic entry casts its argument to CourseBubbleInfo and forwards it. Any
                // other argument type throws ClassCastException.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 32057, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                invoke((CourseBubbleInfo) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(CourseBubbleInfo courseBubbleInfo) {
                boolean hasLiving = true;
                if (PatchProxy.proxy(new Object[]{courseBubbleInfo}, this, changeQuickRedirect, false, 32056, new Class[]{CourseBubbleInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is cleared before the null check. A null response therefore still
                // unblocks later requests, but it leaves the caller's callback uncalled.
                BubbleInfoLoader.this.setRequesting(false);
                if (courseBubbleInfo != null) {
                    // For example, a studenthasliving of 1 gives true, while 0 or 2 gives false.
                    if (courseBubbleInfo.studenthasliving != 1) {
                        hasLiving = false;
                    }
                    this.success.invoke(Boolean.valueOf(hasLiving));
                }
            }
        }
        CourseBubbleInfo.Input buildInput = CourseBubbleInfo.Input.buildInput();
        Intrinsics.checkNotNullExpressionValue(buildInput, "buildInput()");
        // The failure handler only clears the flag. The caller is never told about the error.
        final class FailureCallback extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            FailureCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 32059, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                invoke((NetError2) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(NetError2 it) {
                if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 32058, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(it, "it");
                BubbleInfoLoader.this.setRequesting(false);
            }
        }
        // Mask 8 marks the fourth parameter, passed here as null, so that it takes its Kotlin
        // default value.
        NetworkRepository.request$default(repository, buildInput, new BubbleInfoCallback(success), new FailureCallback(), null, 8, null);
    }
}
