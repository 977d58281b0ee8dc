/*
 * Adapts the single-praise plugin to the live-room component service system. The constructor loads
 * the room data and wires an XQSinglePraisePlugin to the given container. show packs its arguments
 * into a SinglePraiseInfo and hands it to that plugin, and onDestroy drops the plugin so later
 * show calls do nothing. Each method first offers its call to PatchProxy and runs its own body
 * only when the proxy reports it did not handle the call.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.service;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.XQSinglePraisePlugin;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.input.SinglePraiseInput;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

@ServiceAlias(alias = "单人表扬")
public class XQSinglePraiseComponentServiceImpl extends AbsComponentService implements IXQSinglePraiseComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in init and cleared in onDestroy; while it is null, show is ignored.
     */
    private XQSinglePraisePlugin plugin;

    public XQSinglePraiseComponentServiceImpl(ControllerProvider provider, ViewGroup container, long classId, long room_id, int sessionType, int sessionMode) {
        super(provider);
        init(container, classId, room_id, sessionType, sessionMode);
    }

    /**
     * The container's context is cast straight to LiveBaseActivity, so this component must be
     * created inside one. The group id is read from the student info of the room data loaded for
     * this class and room. The anonymous parent provider always returns the container captured
     * here.
     */
    private void init(final ViewGroup container, long classId, long room_id, int sessionType, int sessionMode) {
        if (!PatchProxy.proxy(new Object[]{container, new Long(classId), new Long(room_id), new Integer(sessionType), new Integer(sessionMode)}, this, changeQuickRedirect, false, 52626, new Class[]{ViewGroup.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            RoomData2 roomData = RoomData2.load(classId, room_id);
            SinglePraiseInput input = new SinglePraiseInput(new SinglePraiseInput.IPraiseGetParentView() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ViewGroup getParent() {
                    return container;
                }
            }, (LiveBaseActivity) container.getContext(), room_id, classId, roomData.studentInfo.groupInfos.groupId, sessionType, sessionMode);
            this.plugin = new XQSinglePraisePlugin(input);
        }
    }

    @Override
    public void show(String content, String niceName, int type) {
        // Builds the model by hand rather than through parseInfo so that niceName, which parseInfo
        // never sets, reaches the plugin.
        if (!PatchProxy.proxy(new Object[]{content, niceName, new Integer(type)}, this, changeQuickRedirect, false, 52627, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && this.plugin != null) {
            SinglePraiseInfo info = new SinglePraiseInfo();
            SinglePraiseInfo.Student student = new SinglePraiseInfo.Student(content, type);
            student.niceName = niceName;
            info.student = student;
            this.plugin.show(info);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52628, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);
            // Clearing the plugin after the base teardown is what turns any later show into a
            // no-op.
            this.plugin = null;
        }
    }
}
