/*
 * Sends one statistics event for the shut-up-on case and one for the shut-up-off case. Both use
 * the event name LIVE_LCS_RECEIVE with the sign number and sign name as literal strings, plus the
 * room's mLessonId turned into text. Because mLessonId is read directly, chatRoomInfo must not be
 * null.
 */
package com.syronix.airclass.live.plugin.chatroom.strategy;

import com.baidu.homework.common.statistics.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;

public class ChatShutUpNotifier
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void notifyShutUpOn(ChatRoomInfo chatRoomInfo)
    {
        if ((PatchProxy.proxy(new Object[]{chatRoomInfo}, null, changeQuickRedirect, true, 19862, new Class[]{ChatRoomInfo.class}, Void.TYPE).isSupported)) {
            return;
        }
        EventLogger.onEvent("LIVE_LCS_RECEIVE", new String[] { "signNo", "33002", "sign", "SIGN_NO_NOTIFY_SHUTTING_UP_ON", "lesson", "" + chatRoomInfo.mLessonId });
    }

    public static void notifyShutUpOff(ChatRoomInfo chatRoomInfo)
    {
        if ((PatchProxy.proxy(new Object[]{chatRoomInfo}, null, changeQuickRedirect, true, 19863, new Class[]{ChatRoomInfo.class}, Void.TYPE).isSupported)) {
            return;
        }
        // Same event as notifyShutUpOn; only the sign number and sign name differ.
        EventLogger.onEvent("LIVE_LCS_RECEIVE", new String[] { "signNo", "33003", "sign", "SIGN_NO_NOTIFY_SHUTTING_UP_OFF", "lesson", "" + chatRoomInfo.mLessonId });
    }
}
