/*
 * Listens for the end of video playback in a room and reacts to it. When the preloaded lesson data
 * marks the video as having a completion box, it asks the server for the box status and acts on
 * the answer. The listener is registered in the constructor, and only if the play-controller
 * service can already be found at that time. A status of 1 leads to showBox, which creates one
 * BoxPlugin for the course and lesson on first use and reuses it until release clears it. All
 * logging goes through the single static Logger reached via Companion.
 */
package com.dradenor.yike.mvp.plugin.box;

import android.content.Context;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GetBox;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.player.secondary.VideoListener;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BoxComponentService extends AbsComponentService implements IBoxComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion;
    private static final Logger L;
    private final long courseId;
    private final long lessonId;
    /**
     * Null until the first showBox and again after release, and rebuilt lazily on the next
     * showBox.
     */
    private BoxPlugin boxPlugin;

    public BoxComponentService(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        // If the play-controller service is not found here, this instance never reacts to video
        // completion and the box appears only through direct showBox calls.
        IPlayControllerComponentService iPlayControllerComponentService = (IPlayControllerComponentService) ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
        if (iPlayControllerComponentService != null) {
            iPlayControllerComponentService.addVideoListener(new VideoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onCompleted() {
                    Integer finishBoxValue;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49641, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        TeachingPreloading teachingPreloading = (TeachingPreloading) PreloadingCache.getInstance().getValueForce(getCourseId(), getLessonId());
                        Logger logger = Companion.getL();
                        StringBuilder builder = new StringBuilder().append("完课宝箱 isFinishBox：");
                        // A missing preload or missing video info is logged as null rather than
                        // failing.
                        if (teachingPreloading == null) {
                            finishBoxValue = null;
                        } else {
                            TeachingPreloading.MixRoomVideoInfo videoInfo = teachingPreloading.mixRoomVideoInfo;
                            finishBoxValue = videoInfo == null ? null : Integer.valueOf(videoInfo.isFinishBox);
                        }
                        logger.e("video", builder.append(finishBoxValue).toString());
                        // The request is sent only when the preload and its video info exist and
                        // isFinishBox equals 1; any other case ends the handler after the log
                        // line.
                        boolean finishBox = false;
                        if (teachingPreloading != null) {
                            TeachingPreloading.MixRoomVideoInfo mixRoomVideoInfo = teachingPreloading.mixRoomVideoInfo;
                            if (mixRoomVideoInfo != null && mixRoomVideoInfo.isFinishBox == 1) {
                                finishBox = true;
                            }
                        }
                        if (finishBox) {
                            // The request carries the course id, the lesson id and the live room
                            // id derived from both.
                            final GetBox.Input buildInput = GetBox.Input.buildInput(getCourseId(), getLessonId(), RoomData.getLiveRoomId(getCourseId(), getLessonId()));
                            // The request is built with the controller's context, and its outcome
                            // arrives in the two listeners below.
                            NetRequest.request(controllerProvider.getContext(), (InputBase) buildInput, new NetRequest.ResponseListener<GetBox>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(GetBox box) {
                                    Integer loggedStatus;
                                    if (PatchProxy.proxy(new Object[]{box}, this, changeQuickRedirect, false, 49642, new Class[]{GetBox.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Logger responseLogger = Companion.getL();
                                    StringBuilder statusBuilder = new StringBuilder().append("完课宝箱 boxStatus：");
                                    if (box == null) {
                                        loggedStatus = null;
                                    } else {
                                        loggedStatus = Integer.valueOf(box.boxStatus);
                                    }
                                    responseLogger.e("video", statusBuilder.append(loggedStatus).toString());
                                    // Status 0 shows a toast, 1 opens the box and 2 is only
                                    // logged; a null response or any other status does nothing
                                    // beyond the log line above.
                                    Integer boxStatus = box == null ? null : Integer.valueOf(box.boxStatus);
                                    if (boxStatus != null && boxStatus.intValue() == 0) {
                                        ToastUtils.showToast((CharSequence) "在认真完成学习后，才能领取完课宝箱哦");
                                    } else if (boxStatus != null && boxStatus.intValue() == 1) {
                                        BoxComponentService.this.showBox();
                                    } else if (boxStatus != null && boxStatus.intValue() == 2) {
                                        Companion.getL().e("video", "完课宝箱 已经领取宝箱");
                                    }
                                }
                            }, new NetRequest.ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onErrorResponse(NetError2 netError) {
                                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 49644, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Throws if the error object is null, before anything is
                                    // logged.
                                    Intrinsics.checkNotNullParameter(netError, "e");
                                    Companion.getL().e("video", "完课宝箱 获取是否完课失败:" + netError);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Catches failures in the cache read, the logging and the request
                        // submission, and logs only the exception message.
                        Companion.getL().e("video", "显示完课宝箱 异常:" + e.getMessage());
                    }
                }
            });
        }
    }

    static {
        // Runs once when the class is loaded, so every instance shares the same Logger.
        Companion = new Companion(null);
        L = new Logger("BoxComponentService", true);
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    @Override
    public void showBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // BoxPlugin's constructor casts this context to Activity, so the controller's context must
        // be an Activity.
        if (this.boxPlugin == null) {
            // Requires the loaded room data to carry student and group info. The group id is read
            // only when the plugin is first created, so a later change is not seen until release
            // clears the plugin.
            RoomData2 roomData2 = RoomData2.load(this.courseId, this.lessonId);
            Context context = this.controllerProvider.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "controllerProvider.context");
            this.boxPlugin = new BoxPlugin(context, roomData2.studentInfo.groupInfos.groupId, this.courseId, this.lessonId);
        }
        BoxPlugin boxPlugin = this.boxPlugin;
        if (boxPlugin != null) {
            boxPlugin.show();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // Drops the plugin reference so the next showBox builds a fresh plugin from the current
        // room data.
        this.boxPlugin = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the single Logger created in the static initialiser.
         */
        public final Logger getL() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49645, new Class[0], Logger.class);
            if (result.isSupported) {
                return (Logger) result.result;
            }
            return BoxComponentService.L;
        }
    }
}
