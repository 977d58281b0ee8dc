/*
 * Builds the intent that opens the inherited playback screen for the course and lesson a PlayInfo
 * names, along with the caller's flags.
 */
package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.model.PlayInfo;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

/** The playback of the lesson a PlayInfo names, opened by TeachingUIService.startPlayback. */
public class LivePlaybackUrlActivity extends PlaybackBaseActivity {

    public static Intent createIntent(Context context, PlayInfo playInfo, boolean isTeacher, boolean isQuestionAnswer, String from, int playType) {
        Intent intent = new Intent(context, LivePlaybackUrlActivity.class);
        // These two are the keys PlaybackPageData.from reads; no classMode extra is put, so the
        // page opens in MODE_NORMAL.
        intent.putExtra("courseId", playInfo.courseId);
        intent.putExtra("lessonId", playInfo.lessonId);
        intent.putExtra("isTeacher", isTeacher);
        intent.putExtra("isQuestionAnswer", isQuestionAnswer);
        intent.putExtra("from", from);
        intent.putExtra("playType", playType);
        return intent;
    }
}
