/*
 * Callers build the launch intent with createIntent, which carries the lesson and mode values as
 * extras under fixed keys. onCreate only adds an observer on the playback view model's score data.
 * Each score value posted while the activity is at least started shows a toast built from the
 * score string resource.
 */
package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.syronix.airclass.lib_teaching_ui.R;

import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

/**
 * The playback of a lesson's class, opened by TeachingUIService.startTeaching. The score that a
 * red packet of its pages gives is shown.
 */
public class LivePlaybackActivity extends PlaybackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is tied to this activity's lifecycle, so LiveData removes it on destroy and
        // no manual removal is needed.
        PlaybackViewModel.get(this).getScoreData().observe(this, data -> ToastUtils.show((CharSequence) getString(R.string.live_ui_playback_score, data.score)));
    }

    /**
     * The keys must match what the reading side looks up. courseId and lessonId go in as longs and
     * grade, courseType and playType as ints, so each must be read back with the same type, or the
     * default is returned instead.
     */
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
