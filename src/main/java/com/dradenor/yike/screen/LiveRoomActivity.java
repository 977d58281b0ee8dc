package com.dradenor.yike.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.airclass.R;
import com.syronix.airclass.live.plugin.lcs.config.SignalConfig;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.screen.change.TeacherChangeParser;
import com.dradenor.yike.screen.plugin.stat.StatHelper;

/**
 * The live classroom of a lesson. It is opened with the lesson's course and lesson ids, shows the
 * course's name and the teacher of the live room that the student sits in, and moves to another
 * live room of the lesson when the class-switch signal names one. While it is open it records the
 * student's study time (StatHelper), from the moment the room was entered.
 */
public class LiveRoomActivity extends AbsLiveRoomActivity {
    private static final Logger L = new Logger("LiveRoomActivity", true);
    private static final String INPUT_COURSE_ID = "courseId";
    private static final String INPUT_LESSON_ID = "lessonId";

    private LiveRoomData data;
    private TeacherChangeParser teacherChangeParser;
    private StatHelper statHelper;
    private long enterTime;

    public static Intent createIntent(Context context, long courseId, long lessonId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(INPUT_COURSE_ID, courseId);
        intent.putExtra(INPUT_LESSON_ID, lessonId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new LiveRoomData(getIntent().getLongExtra(INPUT_COURSE_ID, 0L),
                getIntent().getLongExtra(INPUT_LESSON_ID, 0L));
        setContentView(R.layout.live_room_activity);
        RoomData2 room = RoomData2.load(data.courseId, data.lessonId);
        if (room.courseInfo != null) {
            setTitleText(room.courseInfo.courseName);
        }
        showRoom(room.roomInfo);
        enterTime = ServerTimeUtils.getServerTimeMillis();
        statHelper = new StatHelper(data.courseId, data.lessonId, enterTime, data.liveRoomId);
        startSignals();
    }

    /**
     * Opens the room's signal dispatch for this lesson and room (until then signals wait), with
     * delay and dedup handling, and takes the class-switch signal.
     */
    private void startSignals() {
        SignalConfig signalConfig = new SignalConfig();
        signalConfig.courseId = data.courseId;
        signalConfig.lessonId = data.lessonId;
        signalConfig.liveRoomId = data.liveRoomId;
        signalConfig.bizType = 2;
        signalConfig.sceneType = 1;
        SignalMessageDispatcher.getInstance().setDelayEnabled(true).setDedupEnabled(true).init(signalConfig);
        teacherChangeParser = new TeacherChangeParser(this);
        SignalMessageDispatcher.getInstance().addConsumer(teacherChangeParser);
    }

    public LiveRoomData getData() {
        return data;
    }

    /** Moves the student to the live room of the lesson that the switch names. */
    public void changeClassRoom(long courseId, long lessonId, SwitchBean switchBean) {
        L.e("changeClass", "change to live room " + switchBean.toLiveRoomId);
        RoomData2 room = RoomData2.load(courseId, lessonId);
        for (TeachingInitroom.RoomInfoItem item : room.initRoom.roomInfo) {
            if (item.liveRoomId == switchBean.toLiveRoomId) {
                showRoom(item);
                statHelper.onChange(courseId, lessonId, enterTime, item.liveRoomId);
                return;
            }
        }
        L.e("changeClass", "no live room " + switchBean.toLiveRoomId + " in the lesson");
    }

    private void showRoom(TeachingInitroom.RoomInfoItem roomInfo) {
        TextView teacherName = findViewById(R.id.live_room_teacher_name);
        if (roomInfo == null) {
            teacherName.setText("");
            return;
        }
        data.liveRoomId = roomInfo.liveRoomId;
        teacherName.setText(roomInfo.teacherName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        statHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        statHelper.onStop(isChangingConfigurations());
    }

    @Override
    protected void onDestroy() {
        statHelper.release();
        SignalMessageDispatcher.getInstance().removeConsumer(teacherChangeParser);
        SignalMessageDispatcher.getInstance().release();
        super.onDestroy();
    }
}
