/*
 * A room component service that shows the end-of-class result when recorded playback finishes. The
 * constructor registers a VideoListener on the play controller service, and its onCompleted calls
 * show. show checks the LU_BO_SUMMARY switch for this course and lesson, builds a single
 * EndClassPlugin on first use from RoomData2's student group id and the controller's context, and
 * asks it to show. release drops the plugin, so the next show builds a new one.
 */
package com.dradenor.yike.mvp.plugin.endclass;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.player.listener.VideoListener;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;

public final class EndClassComponentService extends AbsComponentService implements IEndClassComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long courseId;
    private final long lessonId;
    /**
     * Created on the first show that passes the switch, reused afterwards, and cleared by release.
     */
    private EndClassPlugin boxPlugin;
    public static final EndClassComponentService.Companion Companion = new EndClassComponentService.Companion();
    /**
     * One logger shared by all instances; the anonymous listener reaches it through
     * Companion.getL.
     */
    private static final Logger logger = new Logger("EndClassComponentService", true);

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50012, new Class[0], Void.TYPE).isSupported) {
            logger.d("endPageShow", "展示完课结果页或完课弹框");
            if (this.isShowEndPage()) {
                if (this.boxPlugin == null) {
                    // The group id is read from RoomData2 when the plugin is first built, not when
                    // the service is constructed.
                    RoomData2 roomData2 = RoomData2.load(this.courseId, this.lessonId);
                    Context context = this.controllerProvider.getContext();
                    long groupId = roomData2.studentInfo.groupInfos.groupId;
                    this.boxPlugin = new EndClassPlugin(context, groupId, this.courseId, this.lessonId);
                }

                // Copied into a local so the null check and the call use the same reference.
                EndClassPlugin boxPlugin = this.boxPlugin;
                if (boxPlugin != null) {
                    boxPlugin.show();
                }
            }
        }
    }

    public final boolean isShowEndPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50013, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Only switch value 1 enables the end page; any other value leaves show doing nothing
            // beyond logging.
            return SwitchUtil.getSwitch(this.courseId, this.lessonId, SwitchKey.LU_BO_SUMMARY) == 1;
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        this.boxPlugin = null;
    }

    public EndClassComponentService(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Looked up once at construction. If no play controller service is registered yet, no
        // listener is added and show runs only when called directly through
        // IEndClassComponentService.
        IPlayControllerComponentService playController = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
        if (playController != null) {
            // 回放播放结束时展示完课结果
            playController.addVideoListener((VideoListener)(new VideoListener() {
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50015, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EndClassComponentService.Companion.getL().d("endPageShow", "播放完成展示完课结果页");
                    // show still applies its own switch check, so playback completing with the
                    // switch off shows nothing.
                    EndClassComponentService.this.show();
                }
            }));
        }

    }

    /**
     * Gives the anonymous listener access to the private static logger.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final Logger getL() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50016, new Class[0], Logger.class);
            if (result.isSupported) {
                return (Logger) result.result;
            } else {
                return EndClassComponentService.logger;
            }
        }
    }
}
