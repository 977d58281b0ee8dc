package com.dradenor.yike.mvp.util.deviceperformance.webglcheck;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.playback.PlaybackEnterInfo;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;

/**
 * Before a group lesson's playback: the courseware draws with WebGL, which needs OpenGL ES 2. A
 * device that has it enters (and is not checked again); one that hasn't is told it can't play.
 */
public class WebglBeforePlaybackJumpCheck {
    private static final int GLES_2 = 0x20000;
    private final Activity activity;
    private final PlaybackEnterInfo info;

    public WebglBeforePlaybackJumpCheck(Activity activity, PlaybackEnterInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void check() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo config = manager == null ? null : manager.getDeviceConfigurationInfo();
        if (config != null && config.reqGlEsVersion >= GLES_2) {
            LivePreferenceUtils.putBoolean(MvpDevPerPreference.KEY_MVP_WEBGL_SUPPORTED, true);
            MvpPlayBackEntryHelper.getInstance().startEntryRoom(activity, info);
        } else {
            MvpDevPerDialogHelper.showLowPer(activity, null, null);
        }
    }
}
