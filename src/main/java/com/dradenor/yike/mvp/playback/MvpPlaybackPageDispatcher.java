/*
 * Starts the activity class that MvpEntryStrategy picks for playback, passing the course and
 * lesson ids, the source and the Playback as intent extras. One shared instance keeps an entered
 * flag: enterRoom sets it and then ignores every later call until init clears it, so init must run
 * before each new entry.
 */
package com.dradenor.yike.mvp.playback;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;

/** Opens a group lesson's playback room, once per entry. */
public class MvpPlaybackPageDispatcher {
    public static final String INPUT_COURSE_ID = "courseId";
    public static final String INPUT_LESSON_ID = "lessonId";
    public static final String INPUT_FROM = "from";
    public static final String INPUT_PLAYBACK = "playback";
    private static final MvpPlaybackPageDispatcher INSTANCE = new MvpPlaybackPageDispatcher();
    private boolean entered;

    public static MvpPlaybackPageDispatcher getInstance() {
        return INSTANCE;
    }

    /** A new entry may open the room again. */
    public void init() {
        entered = false;
    }

    public void enterRoom(Activity activity, Playback playback, PlaybackEnterInfo info) {
        // A second call before init, such as a repeated tap, starts nothing.
        if (entered) {
            return;
        }
        Class<?> roomClass = MvpEntryStrategy.getMvpPlayBackClass();
        // With no room class the flag stays unset, so a later call may try again after the toast.
        if (roomClass == null) {
            ToastUtils.showToast((CharSequence) "当前回放类型不支持");
            return;
        }
        entered = true;
        Intent intent = new Intent(activity, roomClass);
        intent.putExtra(INPUT_COURSE_ID, info.courseId);
        intent.putExtra(INPUT_LESSON_ID, info.lessonId);
        intent.putExtra(INPUT_FROM, info.from);
        intent.putExtra(INPUT_PLAYBACK, playback);
        activity.startActivity(intent);
    }
}
