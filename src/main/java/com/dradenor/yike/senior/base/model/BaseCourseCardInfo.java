/*
 * Holds one lesson's card data and works out its entry button from it: whether the button can be
 * tapped, its label, whether a tap only shows a toast, and the toast text. Each decision switches
 * on lessonType against the LESSON_LIVE_* constants. The time checks multiply startTime and
 * aheadRoomTime (seconds) by 1000 and compare them with ServerTimeUtils.getServerTime() as
 * milliseconds. btnClickable and getBtnText use the same early-entry window, so the label becomes
 * enterClassTitle exactly when the button becomes clickable.
 */
package com.dradenor.yike.senior.base.model;

import com.baidu.homework.common.net.model.v1.LessonListItem;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 提炼直播绑定类
 * */
public class BaseCourseCardInfo implements Serializable {
    /**
     * Hook passed to PatchProxy.proxy in btnClickable and getBtnText. When the proxy result
     * reports isSupported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String courseName = "";          // 课程名称
    public long aheadRoomTime = 0;          // 提前进入教室时间，单位：s
    public int newCourseType = 0;
    public int playType = 0;                // 播放类型
    public int integrateRoomCheck = 0;
    public String lessonVideo = "";
    public String remindMsgSubTitle = "";   // 开课前提醒

    public long courseId = 0;               // 课程 ID
    public String lessonName = "";          // 讲次名称
    public long lessonId = 0;               // 讲次 ID
    public int brandId = 0;                 // 品牌
    public int liveType = 0;
    public long startTime = 0;              // 上课开始时间，单位：s
    public long restartTime = 0;
    public int lessonType = 0;              // 上课状态, 1-已结束, 2-进行中, 3-未开始, 5,重开课,6,自定义课件
    public String lessonTypeDesc = "";
    public String onlineTime = "";          // 开课时间
    public String unstartTitle = "";        // 未开始时的按钮名称, btnText
    public String unstartToast = "";        // 未开始时的 toast 内容
    public String aheadClassTitle = "";
    public int teacherAdvanceEnterSecond = 0;
    public String enterClassTitle = "";     // 进入教室按钮名称
    public String subject = "";             // 科目
    public String courseSubject = "";
    public int courseType = 0;
    /**
     * Nonzero means a playback video exists. For finished lessons this makes the button clickable
     * and, when videoExpireFlag is 0, labels it playbackEnterTitle.
     */
    public int hasVideo = 0;                // onlyShowToast
    public int videoExpireFlag = 0;         // onlyShowToast
    public String jmpUrlForLive = "";       // 上课状态为“上课中”时使用
    public String jmpUrlForPlayback = "";   // 上课状态为“已结束”时使用
    public String playbackProcessTitle = "";// 回看课解析中按钮名称, btnText
    public String playbackProcessToast = "";// 解析中toast展示内容
    public String playbackEnterTitle = "";  // 回看课按钮名称, btnText
    public String playbackExpireTitle = "";  // 回看课过期按钮名称, btnText
    public String playbackExpireToast = "";  // 回看课过期toast展示内容
    public String jmpUrlForCourseIndex = "";// 课程详情

    // banner 保存用
    public static final int LESSON_HAS_COURSE = 0;
    public static final int LESSON_NONE_COURSE = 1;

    public int lessonBannerHasCourseType;

    public LessonListItem.IntegrateRoomInfo integrateRoomInfo;

    public static final int LESSON_LIVE_FINISHED = 1;
    public static final int LESSON_LIVE_ING = 2;
    public static final int LESSON_LIVE_NOT_START = 3;
    public static final int LESSON_LIVE_RESTART = 5;
    // 自定义课件
    public static final int LESSON_LIVE_CUSTOM = 6;

    public boolean btnClickable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57180, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (lessonType) {
            case LESSON_LIVE_ING:
                return true;
            case LESSON_LIVE_NOT_START:
                long curTime = ServerTimeUtils.getServerTime();
                // True inside the early-entry window before the start, or after the start.
                // Example: with startTime 1000, aheadRoomTime 600 and now 500000 ms, the gap is
                // 1000000 - 500000 = 500000 < 600000, so true. With now 300000 the gap is 700000,
                // too large, and the start is still ahead, so false. At exactly now ==
                // startTime*1000 both parts are false.
                return (startTime * 1000 - curTime < aheadRoomTime * 1000 && startTime * 1000 > curTime)
                        || startTime * 1000 < curTime;
            // Finished lessons are clickable whenever a video exists, even an expired one.
            // Restarted, custom and unknown types fall through to false.
            case LESSON_LIVE_FINISHED:
                return hasVideo != 0;
            default:
                return false;
        }
    }

    /**
     * A playType of 6 means no button. Unlike btnClickable, this method has no PatchProxy hook.
     */
    public boolean hasBtn() {
        return playType != 6;
    }

    public String getBtnText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57181, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String btnText = "";
        switch (lessonType) {
            case LESSON_LIVE_ING:
                btnText = enterClassTitle;
                break;
            case LESSON_LIVE_NOT_START:
                long curTime = ServerTimeUtils.getServerTime();
                boolean canClick =
                        (startTime * 1000 - curTime < aheadRoomTime * 1000 && startTime * 1000 > curTime)
                                || startTime * 1000 < curTime;
                btnText = canClick ? enterClassTitle : unstartTitle;
                break;
            case LESSON_LIVE_RESTART:
                btnText = "已重开";
                break;
            case LESSON_LIVE_FINISHED:
                String title;
                // The checks run in this order. A video that has not expired gives
                // playbackEnterTitle. Otherwise any nonzero expiry flag gives playbackExpireTitle,
                // even with no video. Only no video and no expiry gives playbackProcessTitle.
                // Custom and unknown types keep the empty label.
                if (hasVideo != 0 && videoExpireFlag == 0) {
                    title = playbackEnterTitle;
                } else {
                    title = (videoExpireFlag != 0) ? playbackExpireTitle : playbackProcessTitle;
                }
                btnText = title;
                break;
            default:
                break;
        }
        return btnText;
    }

    /**
     * Restarted lessons always return true. Finished lessons return true only when hasVideo is 0
     * or videoExpireFlag is exactly 1, whereas the other methods treat any nonzero flag as
     * expired. Every other type returns false.
     */
    public boolean onlyShowToast() {
        boolean onlyShow = false;
        switch (lessonType) {
            case LESSON_LIVE_ING:
                onlyShow = false;
                break;
            case LESSON_LIVE_NOT_START:
                onlyShow = false;
                break;
            case LESSON_LIVE_FINISHED:
                onlyShow = (hasVideo == 0 || videoExpireFlag == 1);
                break;
            case LESSON_LIVE_RESTART:
                onlyShow = true;
                break;
            default:
                break;
        }
        return onlyShow;
    }

    public String getToastContent() {
        String toastContent = "";
        switch (lessonType) {
            case LESSON_LIVE_NOT_START:
                toastContent = unstartToast;
                break;
            case LESSON_LIVE_RESTART:
                toastContent = "该课程已重开";
                break;
            case LESSON_LIVE_FINISHED:
                // A video that has not expired gives an empty toast. With no video,
                // playbackProcessToast is used whatever videoExpireFlag holds, so in that case the
                // toast can differ from the expiry label that getBtnText picks.
                if (hasVideo != 0) {
                    toastContent = (videoExpireFlag != 0 ? playbackExpireToast : "");
                } else {
                    toastContent = playbackProcessToast;
                }
                break;
            default:
                break;
        }
        return toastContent;
    }

}
