/*
 * Handles the start or end of answering for non-half rooms by moving the given container to an H5
 * interact level. The first boolean selects the level. The second boolean reaches only the patch
 * hook and does not affect the result.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

public class MathEngIHalfInteractQuestion implements IHalfInteractQuestion {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dealInteract(boolean isAnswering, boolean endQuestion, AbsAppContainer absAppContainer) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAnswering ? (byte) 1 : (byte) 0), new Byte(endQuestion ? (byte) 1 : (byte) 0), absAppContainer}, this, changeQuickRedirect, false, 45341, new Class[]{Boolean.TYPE, Boolean.TYPE, AbsAppContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d("InteractRes", "deal math or end interact");
        // True sets LEVEL_H5_INTERACT and false sets LEVEL_H5_INTERACT_SHOW; no earlier level is
        // saved or restored, so each call simply overwrites the last. absAppContainer is
        // dereferenced without a null check.
        if (isAnswering) {
            absAppContainer.setContainerLevel(ContainerLevel.LEVEL_H5_INTERACT);
        } else {
            absAppContainer.setContainerLevel(ContainerLevel.LEVEL_H5_INTERACT_SHOW);
        }
    }
}
