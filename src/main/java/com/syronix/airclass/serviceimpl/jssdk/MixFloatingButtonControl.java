/*
 * Releases the shared EditInstance when the mix floating button control call carries the value 1
 * in either argument. For example, (0, 1) and (1, 5) release it, while (0, 0) leaves it alone.
 */
package com.syronix.airclass.serviceimpl.jssdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.room.ActionCallTransferInterface;
import com.dradenor.yk.js.edit.view.EditInstance;

public final class MixFloatingButtonControl implements ActionCallTransferInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.yike.mvp.room.ActionCallTransferInterface
    public void onMixFloatingButtonControl(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 22241, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 1 || i2 == 1) {
            EditInstance.Companion.getInstance().release();
        }
    }
}
