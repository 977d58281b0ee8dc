/*
 * Filters a list of SignalHopper MediaMessages in place and keeps only the messages whose ext map
 * holds interact_action equal to 3. checkInteractAction walks the caller's list with an iterator
 * and removes every message that isAiAction rejects. isAiAction accepts a message only when its
 * ext map is non-null and its interact_action value is an Integer equal to INTERACT_ACTION.
 */
package com.dradenor.course_ai.signal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SignalHopperUtilKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /* SignalHopper信令过滤,interact_action = 3 表示是AI发起的动作 */
    public static final int INTERACT_ACTION = 3;
    public static final String INTERACT_ACTION_KEY = "interact_action";

    public static final void checkInteractAction(List<MediaMessage> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 35924, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing through the iterator lets the list shrink while it is walked. The list must be
        // non-null and mutable, and an empty list is returned unchanged.
        Iterator<MediaMessage> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!isAiAction(iterator.next())) {
                iterator.remove();
            }
        }
    }

    private static final boolean isAiAction(MediaMessage mediaMessage) {
        Integer action;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 35925, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Map<String, Object> ext = mediaMessage.getExt();
        if (ext != null) {
            if (ext.containsKey(INTERACT_ACTION_KEY)) {
                Object value = ext.get(INTERACT_ACTION_KEY);
                // Only an Integer counts as a match: a Long 3, a String "3" or a null value all
                // leave action null, and the message is dropped.
                if (value instanceof Integer) {
                    action = (Integer) value;
                } else {
                    action = null;
                }
                if (action == null || action.intValue() != INTERACT_ACTION) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
