/*
 * Receives completion from MathGroupStudentChatBubbleHandler and pushes the chat service's bubble
 * map into the plugin through flushBubbleMap. It reaches the service through the runner that
 * created it, and does nothing while plugin is null, as it is before initPlugin and after
 * onDestroy.
 */
package com.dradenor.yike.mvp.chat.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;

public class GroupStudentBubbleCallback implements MathGroupStudentChatBubbleHandler.HandleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GroupStudentBubbleRunner runner;

    GroupStudentBubbleCallback(GroupStudentBubbleRunner groupStudentBubbleRunner) {
        this.runner = groupStudentBubbleRunner;
    }

    @Override
    public void done() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.runner.chatService.plugin != null) {
            this.runner.chatService.plugin.flushBubbleMap(this.runner.chatService.bubbleHm);
        }
    }
}
