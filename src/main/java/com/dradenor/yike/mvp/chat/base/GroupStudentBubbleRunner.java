/*
 * Looks up the group-students component service and passes its container, its configured size, the
 * chat service's shared bubble map and the diff configure's bubble extra parameter to
 * MathGroupStudentChatBubbleHandler. A GroupStudentBubbleCallback is attached to flush the map
 * into the plugin when done. The chat service runs this once during setup and again 500 ms after
 * each user join.
 */
package com.dradenor.yike.mvp.chat.base;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;

public class GroupStudentBubbleRunner implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseChatComponentServiceImpl chatService;

    GroupStudentBubbleRunner(BaseChatComponentServiceImpl baseChatComponentServiceImpl) {
        this.chatService = baseChatComponentServiceImpl;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IGroupStudentsComponentService iGroupStudentsComponentService = ComponentServiceManager.getInstance().getService(IGroupStudentsComponentService.class);
        // Without the group-students service, nothing is handled and the callback never fires.
        if (iGroupStudentsComponentService == null) {
            return;
        }
        MathGroupStudentChatBubbleHandler.handle(iGroupStudentsComponentService.queryGroupStudentContainer(), iGroupStudentsComponentService.configGroupStudentsSize(), this.chatService.bubbleHm, this.chatService.chatComponentDiffConfigure.configBubbleExtParam(), new GroupStudentBubbleCallback(this));
    }
}
