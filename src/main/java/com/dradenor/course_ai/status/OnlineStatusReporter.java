/*
 * Reports the AI lesson's online status to the server, sending a request only when the value
 * changes and only before class ends. A caller creates one reporter per lesson with the ids, calls
 * setAfterClass once class is over and calls uploadStatus with each new status. lastOnlineStatus
 * is the shared state: it suppresses repeated values and also supplies the fallback for invalid
 * input. The outcome of each request is only logged and never retried.
 */
package com.dradenor.course_ai.status;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.TeachingStatusupload;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.course_ai.model.AiStatusUpload;

/**
 * AI实时在线状态上报
 */

public class OnlineStatusReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long lessonId;
    private long courseId;
    private long liveRoomId;
    /**
     * Once this is true, uploadStatus still records each new status but sends nothing.
     */
    private boolean isAfterClass = false;
    /** 最新一次的上传状态,初始为 -1 */
    private int lastOnlineStatus = -1;

    private Logger log = new Logger("ai_status_upload", true);

    public OnlineStatusReporter(long lessonId, long courseId, long liveRoomId) {
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
    }

    /**
     * 是否已下课
     * @param isAfterClass true:已下课,false:未下课
     */
    public void setAfterClass(boolean isAfterClass) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAfterClass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35926, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("uploadStatus", "设置下课状态为：" + isAfterClass);
        this.isAfterClass = isAfterClass;
    }

    /**
     * 上传在线状态,只接受 0 和 1, 其他值使用最新记录值
     *
     * @param teachingStatus 在线状态
     */
    public void uploadStatus(int teachingStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(teachingStatus)}, this, changeQuickRedirect, false, 35927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than 0 or 1 falls back to lastOnlineStatus, so the comparison below
        // finds no change and nothing is sent. For example, after 1 has been recorded,
        // uploadStatus(5) resolves to 1 and only logs "状态不变". Before any valid call the fallback
        // is -1, which is handled the same way.
        int status = teachingStatus == 0 || teachingStatus == 1 ? teachingStatus : this.lastOnlineStatus;
        if (this.lastOnlineStatus != status) {
            // The new value is recorded before the after-class check, so a change made after class
            // ends is still remembered. A later call with the same value will not send it, even if
            // isAfterClass is cleared again.
            this.lastOnlineStatus = status;
            if (this.isAfterClass) {
                this.log.e("uploadStatus", "已下课，停止上传");
            } else {
                this.log.e("uploadStatus", "onlineStatus: " + status);
                // Only lessonId, liveRoomId and the resolved status go into the request.
                // lastOnlineStatus stays updated even when the request fails, so that status is
                // not sent again until it changes.
                EnterRoomRequester.request(AppVersion.getContext(), AiStatusUpload.Input.buildInput(this.lessonId, this.liveRoomId, status), new NetRequest.ResponseListener<TeachingStatusupload>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(TeachingStatusupload teachingStatusupload) {
                        if (PatchProxy.proxy(new Object[]{teachingStatusupload}, this, changeQuickRedirect, false, 35928, new Class[]{TeachingStatusupload.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        OnlineStatusReporter.this.log.e("uploadStatus", "上传结果成功");
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 netError2) {
                        if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 35930, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        OnlineStatusReporter.this.log.e("uploadStatus", "上传结果失败");
                    }
                });
            }
        } else {
            this.log.e("uploadStatus", "状态不变，停止上传");
        }
    }
}
