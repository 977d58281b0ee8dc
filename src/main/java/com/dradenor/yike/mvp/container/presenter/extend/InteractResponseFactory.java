/*
 * Picks the IHalfInteractQuestion handler for a room type by testing the int with
 * RoomData.isHalfType. Each call builds a new instance, and nothing is cached.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InteractResponseFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IHalfInteractQuestion getInteractResponse(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 45340, new Class[]{Integer.TYPE}, IHalfInteractQuestion.class);
        if (proxy.isSupported) {
            return (IHalfInteractQuestion) proxy.result;
        }
        // Any value that isHalfType rejects falls through to MathEngIHalfInteractQuestion, so that
        // handler is the default.
        if (RoomData.isHalfType(i)) {
            return new HalfIHalfInteractQuestion();
        }
        return new MathEngIHalfInteractQuestion();
    }
}
