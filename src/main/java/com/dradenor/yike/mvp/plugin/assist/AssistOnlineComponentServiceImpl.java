/*
 * Connects the assistant-teacher online feature to the room. The constructor loads RoomData2,
 * builds the plugin that owns the view, and registers a consumer that calls back into changeStatus
 * through AssistOnlineDelegate. Status flows from the consumer to this service and then to the
 * plugin, whose isOnline flag is the shared state read before each update. Only a change from
 * offline to online dispatches a local announcement message, and after onDestroy status updates no
 * longer reach the view.
 */
package com.dradenor.yike.mvp.plugin.assist;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;
import com.dradenor.yike.mvp.util.ChatUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/**
 * 融合辅导老师服务
 */
@ComponentService(name = "融合辅导老师上线")
public final class AssistOnlineComponentServiceImpl extends AbsComponentService implements AssistOnlineDelegate, IAssistOnlineService {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AssistOnlinePlugin assistOnlinePlugin;

    private final ViewGroup container;

    public final ViewGroup getContainer() {
        return this.container;
    }



    public AssistOnlineComponentServiceImpl(ControllerProvider componentContext, ViewGroup container, long roomId, long lessonId) {
        super(componentContext);
        this.container = container;
        AssistOnlineConsumer consumer = new AssistOnlineConsumer(this);
        RoomData2 data = RoomData2.load(roomId, lessonId);
        // 插件
        assistOnlinePlugin = new AssistOnlinePlugin(container, data);
        if (assistOnlinePlugin != null) {
            assistOnlinePlugin.registerReceiver(consumer);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 49313, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // With the reference cleared, both changeStatus methods skip the plugin.
        // changeStatus(TutorStateInfo) then treats the previous state as offline, so an online
        // push still dispatches the announcement.
        assistOnlinePlugin = null;
    }

    /**
     * 改变状态
     *
     * @param data TutorStateInfo
     */
    @Override
    public void changeStatus(TutorStateInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 49314, new Class[]{TutorStateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous state must be read before the plugin is updated; read afterwards, it would
        // match the new state and no announcement would ever go out. Example: offline then an
        // online push sets the plugin online and dispatches the message; online then online writes
        // only a log line; any offline push sets the plugin offline and dispatches nothing.
        boolean isPreviousOnline = false;
        if (assistOnlinePlugin != null) {
            isPreviousOnline = assistOnlinePlugin.isOnline();
        }
        if (assistOnlinePlugin != null) {
            assistOnlinePlugin.changeStatus(data.isOnline());
        }

        // 在线,需要发送上线信令
        if (isPreviousOnline && data.isOnline()) {
            AssistLog.INSTANCE.getL().e("changeStatus", "辅导老师已经上线，无需提示");
        } else {
            if (data.isOnline()) {
                // 发送上线消息
                MediaMessage messageMediaS = new MediaMessage();
                messageMediaS.sig_no = 83210;

                // The send content built from data.getOnlinePush() has its HTML entities replaced
                // before the whole object is serialized with Gson as the message body.
                MockAssistMessage assist = new MockAssistMessage(data.getOnlinePush(), true);
                assist.setSendContent(ChatUtil.INSTANCE.replaceHtmlEntities(assist.getSendContent()));
                messageMediaS.msg = JsonUtil.gson().toJson(assist);
                MvpMessageDispather.getInstance().dispatchMessage(messageMediaS);
            }
        }
    }

    /**
     * 改变辅导老师在线状态
     *
     * @param online 是否在线
     */
    @Override
    public void changeStatus(boolean online) {
        if (PatchProxy.proxy(new Object[]{new Byte(online ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49315, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the TutorStateInfo overload, this sends no message; it only updates the plugin's
        // flag and view.
        if (assistOnlinePlugin != null) {
            assistOnlinePlugin.changeStatus(online);
        }
    }

}
