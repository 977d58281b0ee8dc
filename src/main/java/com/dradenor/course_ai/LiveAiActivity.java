package com.dradenor.course_ai;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.PortDataHolder;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.PortData;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The AI lesson room screen: its root, fl_root, is what the room's views draw into. A room opened
 * with INPUT_NEED_LANDSCAPE turns to landscape.
 */
public class LiveAiActivity extends RoomBaseActivity implements PortDataHolder {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("INPUT_NEED_LANDSCAPE", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.live_ai_fragment);
    }

    /** The course and lesson that the room was opened with (createIntent). */
    @Override
    public PortData getPortData() {
        return new PortData(getIntent().getLongExtra("courseId", 0L), getIntent().getLongExtra("lessonId", 0L));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
