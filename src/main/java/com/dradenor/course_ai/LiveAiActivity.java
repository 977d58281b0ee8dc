package com.dradenor.course_ai;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.LoadMoreEvent;
import com.baidu.homework.livecommon.baseroom.PortDataHolder;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.PortData;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The AI lesson room screen: its root, fl_root, holds the room's fragment (LiveAiFragment), which
 * installs the room's services once the screen is on top. A room opened with INPUT_NEED_LANDSCAPE
 * turns to landscape.
 */
public class LiveAiActivity extends RoomBaseActivity implements PortDataHolder, LoadMoreEvent {
    private static final String ROOM_FRAGMENT = "live_ai_fragment";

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

    /**
     * The room's fragment is added once the screen is resumed, so the services that it installs
     * belong to this screen, which is then the top one.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, new LiveAiFragment<LiveAiActivity>(), ROOM_FRAGMENT).commitNow();
        }
    }

    /** The room info that the entry read for this lesson; null when it read none. */
    @Override
    public Object getData() {
        return RoomInfoCache.INSTANCE.getValueForce(getPortData().courseId, getPortData().lessonId);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
