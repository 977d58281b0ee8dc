/*
 * Process-wide singleton that drives the screens before a group live room. enterRoom may open
 * PermissionActivity, and the permission step goes to sign-in, group or download according to
 * destStatus. Sign-in always leads to group, group leads to the download intent, and download
 * leads to the live room intent from MvpData. Each step owns a one-shot flag, so duplicate calls
 * start its target only once until updateDestStatus or release clears the flags. The same steps
 * time the sign-in and group stages with server time and write the durations into the cached
 * StepInfo.
 */
package com.dradenor.yike.mvp;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.util.LiveEnterChecker;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * 页面跳转控制，保证页面之间的跳转不会出现问题
 */

public class MvpPageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    //启动对应页面标记
    private static final int GO_DOWNLOAD_PAGE = 0; //加载页
    /**
     * Any destStatus other than these three codes falls to the default branches below, which
     * behave like GO_DOWNLOAD_PAGE.
     */
    private static final int GO_GROUP_PAGE = 1; //组队
    private static final int GO_SIGN_PAGE = 2; //签到
    //目标页面
    private int destStatus = GO_DOWNLOAD_PAGE;

    //各页面跳转记录
    private boolean isEnterRoomJump = false;
    private boolean isPermissionJump = false;
    private boolean isSignJump = false;
    private boolean isGroupJump = false;
    private boolean isDownLoadJump = false;

    //进入签到或者组队的时间
    private long mSignStartTime;
    /**
     * Both start times are server-time milliseconds; 0 means the stage is not being timed, and a
     * stage is closed only while its value is positive.
     */
    private long mGroupStartTime;

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * yields one shared instance for all threads.
     */
    public static class SingletonHolder {
        static MvpPageDispatcher pageDispatcher = new MvpPageDispatcher();

        private SingletonHolder() {
        }
    }

    public static MvpPageDispatcher getInstance() {
        return SingletonHolder.pageDispatcher;
    }

    //更新目标页面标记
    public void updateDestStatus(int destStatus) {
        // Only the flags are cleared here; the sign and group clocks keep their values across a
        // new destination.
        this.destStatus = destStatus;
        this.isEnterRoomJump = false;
        this.isPermissionJump = false;
        this.isSignJump = false;
        this.isGroupJump = false;
        this.isDownLoadJump = false;
    }

    public static final Logger L = new Logger("PageDpc", true);

    /**
     * 进入小组直播间(请求权限)
     */
    public void enterRoom(Activity act, long lessonId, long courseId, RoomDownInfoList infoList, String from, int requestCode) {
        // When a replacement is registered in changeQuickRedirect, PatchProxy reports it as
        // supported and the body is skipped; every method here opens with this guard.
        if (PatchProxy.proxy(new Object[]{act, new Long(lessonId), new Long(courseId), infoList, from, new Integer(requestCode)}, this, changeQuickRedirect, false, 43222, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isEnterRoomJump) {
            L.e("pager", "enterRoom has already go");
            return;
        }
        Intent intent;
        boolean isHX = RoomData.isHxType(courseId, lessonId);
        boolean shownPermission = PermissionCheckUtil.hashShownPermissionDialog(courseId, lessonId);
        boolean hasPermission = PermissionActivity.isEnterPermission(act);
        // Example: for an HX lesson with hasPermission true the page shows on every entry; for
        // other lessons it shows only while no record was saved, so the second entry skips it;
        // with hasPermission false it never shows.
        boolean showPermission = (isHX && hasPermission) || (!shownPermission && hasPermission);
        if (showPermission) {
            intent = DownData.builderDownIntent(act, PermissionActivity.class, lessonId, courseId, infoList, from);
            // A requestCode of 0 or below starts the page without expecting a result.
            if (requestCode > 0) {
                act.startActivityForResult(intent, requestCode);
            } else {
                act.startActivity(intent);
            }
            // Only non-HX lessons store the record, which is why the shownPermission check above
            // affects only them.
            if (!isHX) {
                PermissionCheckUtil.savePermissionRecord(courseId, lessonId);
            }
        } else {
            // Skipping the permission page goes straight to its next step, which also sets
            // isPermissionJump, so a later call from the permission flow does nothing.
            permissionCheckPageNextGo(act, lessonId, courseId, infoList);
        }
        // The flag is set on both branches, so a second enterRoom before a reset only logs.
        isEnterRoomJump = true;
        L.e("pager", "enterRoom start");
    }

    /**
     * 权限页面
     */
    public void permissionCheckPageNextGo(final Activity act, long lessonId, long courseId, RoomDownInfoList infoList) {
        if (PatchProxy.proxy(new Object[]{act, new Long(lessonId), new Long(courseId), infoList}, this, changeQuickRedirect, false, 43223, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isPermissionJump) {
            L.e("pager", "permissionCheckPageNextGo has already go");
            return;
        }

        Intent intent;
        switch (destStatus) {
            case GO_GROUP_PAGE:
                intent = DownData.builderDownIntent(act, GroupActivity.class, lessonId, courseId, infoList, "permission");
                L.e("pager", "permissionCheckPageNextGo go group page");
                break;
            case GO_SIGN_PAGE:
                intent = DownData.builderDownIntent(act, SignInActivity.class, lessonId, courseId, infoList, "permission");
                L.e("pager", "permissionCheckPageNextGo go sign page");
                break;
            case GO_DOWNLOAD_PAGE:
                intent = MvpEntryStrategy.getDownIntent(act, lessonId, courseId, infoList);
                L.e("pager", "permissionCheckPageNextGo go downLoad page");
                break;
            default:
                intent = MvpEntryStrategy.getDownIntent(act, lessonId, courseId, infoList);
                L.e("pager", "permissionCheckPageNextGo go default downLoad page");
                break;
        }

        // The stage clocks are updated before the next page starts; unlike the later steps, the
        // calling activity is not finished here.
        recordSignAndGroupDuration(destStatus, lessonId, courseId);
        act.startActivity(intent);

        isPermissionJump = true;
    }

    /**
     * 统计签到或者组队实际时间
     */
    private void recordSignAndGroupDuration(int destStatus, long lessonId, long courseId) {
        if (PatchProxy.proxy(new Object[]{new Integer(destStatus), new Long(lessonId), new Long(courseId)}, this, changeQuickRedirect, false, 43224, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a cached StepInfo for this course and lesson nothing is timed, so neither clock
        // starts or stops.
        StepInfo info = StepInfoCache.getInstance().getValue(courseId, lessonId);
        if (info == null) {
            return;
        }

        switch (destStatus) {
            case GO_GROUP_PAGE:
                // Example: sign-in starts at 1000 ms and the group step comes at 31000 ms, so
                // signDuration is 30000, the sign clock returns to 0 and the group clock starts at
                // 31000.
                if (mSignStartTime > 0) {
                    info.setSignDuration(ServerTimeUtils.getServerTimeMillis() - mSignStartTime);
                    mSignStartTime = 0;
                    info.storeInfoOnly();
                }
                mGroupStartTime = ServerTimeUtils.getServerTimeMillis();
                break;
            case GO_SIGN_PAGE:
                mSignStartTime = ServerTimeUtils.getServerTimeMillis();
                break;
            case GO_DOWNLOAD_PAGE:
            default:
                // A download step at 91000 ms after that group start gives a groupDuration of
                // 60000; storeInfoOnly runs only when a duration was set.
                if (mGroupStartTime > 0) {
                    info.setGroupDuration(ServerTimeUtils.getServerTimeMillis() - mGroupStartTime);
                    mGroupStartTime = 0;
                    info.storeInfoOnly();
                }

                break;
        }

    }

    /**
     * 签到页面
     */
    public void signPageNextGo(final Activity act, long lessonId, long courseId, RoomDownInfoList infoList) {
        if (PatchProxy.proxy(new Object[]{act, new Long(lessonId), new Long(courseId), infoList}, this, changeQuickRedirect, false, 43225, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isSignJump) {
            L.e("pager", "signPageNextGo has already go");
            return;
        }

        // Sign-in always continues to the group page, whatever destStatus holds.
        Intent intent = DownData.builderDownIntent(act, GroupActivity.class, lessonId, courseId, infoList, "sign");
        act.startActivity(intent);

        // Finishing after the launch removes the sign-in activity from the back stack.
        act.finish();

        isSignJump = true;
        // Passing GO_GROUP_PAGE closes the sign clock and starts the group clock.
        recordSignAndGroupDuration(GO_GROUP_PAGE, lessonId, courseId);
        L.e("pager", "signPageNextGo go group page");

    }

    /**
     * 组队页面
     */
    public void groupPageNextGo(final Activity act, long lessonId, long courseId, RoomDownInfoList infoList) {
        if (PatchProxy.proxy(new Object[]{act, new Long(lessonId), new Long(courseId), infoList}, this, changeQuickRedirect, false, 43226, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isGroupJump) {
            L.e("pager", "groupPageNextGo has already go");
            return;
        }

        Intent intent = MvpEntryStrategy.getDownIntent(act, lessonId, courseId, infoList);
        act.startActivity(intent);

        act.finish();
        isGroupJump = true;
        // Passing GO_DOWNLOAD_PAGE closes the group clock and stores its duration.
        recordSignAndGroupDuration(GO_DOWNLOAD_PAGE, lessonId, courseId);
        L.e("pager", "groupPageNextGo go downLoad page");
    }

    /**
     * 加载页面
     */
    public void downLoadPageNextGo(final Activity act, DownData data, Init inits) {
        if (PatchProxy.proxy(new Object[]{act, data, inits}, this, changeQuickRedirect, false, 43227, new Class[]{Activity.class, DownData.class, Init.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isDownLoadJump) {
            L.e("pager", "downLoadPageNextGo has already go");
            return;
        }
        // The flag is set before the room check and intent build, so if either ends the step
        // early, a later call is still ignored until the flags are cleared.
        isDownLoadJump = true;

        try {
            if (!LiveEnterChecker.canEnter(act, data.courseId, data.lessonId)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = MvpData.builderLiveIntent(act, data.lessonId, data.courseId, data.toRoomClassForTemp, inits, "download");
        // A null intent leaves the calling activity open and shows a toast instead.
        if (intent == null) {
            L.e("pager", "未找到小组直播间的目标类");
            ToastUtils.showToast((CharSequence) "当前直播间类型不支持");
            return;
        }
        act.startActivity(intent);

        act.finish();

        L.e("pager", "downLoadPageNextGo go live page");
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("pager", " release ");
        // Only the flags are cleared; destStatus and the stage clocks keep their values.
        isEnterRoomJump = false;
        isPermissionJump = false;
        isSignJump = false;
        isGroupJump = false;
        isDownLoadJump = false;
    }

}
