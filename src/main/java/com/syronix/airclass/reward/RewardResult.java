/*
 * Holds a claim outcome as an integer code plus a text content, both mutable. The constructor and
 * setContent reject a null string through Kotlin's parameter checks, while setCode accepts any
 * int.
 */
package com.syronix.airclass.reward;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class RewardResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String content;

    public RewardResult(int code, String rewardContent) {
        Intrinsics.checkParameterIsNotNull(rewardContent, "rewardContent");
        this.code = code;
        this.content = rewardContent;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setContent(String content) {
        // Returns without assigning when PatchProxy reports the call as handled, so content keeps
        // its old value.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 22117, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }
}
