/*
 * Handles the start or end of answering in half-type rooms by writing a debug log through
 * RecoverLog and nothing else. Unlike the other handler that InteractResponseFactory can return,
 * it never changes the container's level.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

public class HalfIHalfInteractQuestion implements IHalfInteractQuestion {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dealInteract(boolean startQuestion, boolean endQuestion, AbsAppContainer absAppContainer) {
        // If a patch is installed, PatchProxy runs it and reports isSupported, so the original
        // body with the log call is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(startQuestion ? (byte) 1 : (byte) 0), new Byte(endQuestion ? (byte) 1 : (byte) 0), absAppContainer}, this, changeQuickRedirect, false, 45339, new Class[]{Boolean.TYPE, Boolean.TYPE, AbsAppContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d("HalfIHalfInteractQuestion", "半身收到开始或结束答题");
    }
}
