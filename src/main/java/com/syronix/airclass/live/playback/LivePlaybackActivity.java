package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;

import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

/** The playback of a lesson's class, opened by TeachingUIService.startTeaching. */
public class LivePlaybackActivity extends PlaybackBaseActivity {

    public static Intent createIntent(Context context, int service, int classMode, long courseId, long lessonId, boolean openCourse, boolean isTeacher, String from, int grade, int courseType, int playType) {
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra("service", service);
        intent.putExtra("classMode", classMode);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("openCourse", openCourse);
        intent.putExtra("isTeacher", isTeacher);
        intent.putExtra("from", from);
        intent.putExtra("grade", grade);
        intent.putExtra("courseType", courseType);
        intent.putExtra("playType", playType);
        return intent;
    }
}
