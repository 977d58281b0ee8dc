/*
 * Keeps the shared live-room statistics state in step with one lesson's lifecycle. Construction
 * and onChange publish the course, lesson, start time and room ids into shared singletons and
 * static fields and turn recording on. onPause ends recording and sets the pause flag; onResume
 * passes the lesson id back to the recorder and clears the flag. onStop, unless isChangingConfig
 * is true, posts STAT_STOP and schedules STAT_RECORD one minute later on the main thread, which a
 * following onResume cancels. release resets the shared ids, stops recording and drops the
 * handler, so timer work stops after it.
 */
package com.dradenor.yike.screen.plugin.stat;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.report.LivingRecordHelper;
import com.syronix.airclass.live.log.LiveEventLog;
import com.syronix.airclass.live.common.LiveRoomState;
import com.syronix.model.LiveSessionModel;

/**
 * 统计心跳
 */
public class StatHelper {
    /**
     * One minute in milliseconds (1000 * 60 = 60000); onStop waits this long before posting
     * STAT_RECORD, and onResume inside that window cancels it.
     */
    private static final long DELAY_TIME = 1000*60;
    /**
     * Every PatchProxy.proxy call in this class reads it; when the proxy reports a call as
     * supported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long courseId;
    private long lessonId;
    private long startTime;
    private long liveRoomId;
    /**
     * Bound to the main looper, so recordRunnable runs on the UI thread; release sets it to null,
     * after which onResume and onStop skip all timer work.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The ids are published through onInit right away, so the shared session state is set before
     * any lifecycle call.
     */
    public StatHelper(long courseId, long lessonId, long startTime, long liveRoomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();
    }

    /**
     * Copies the current fields into the shared singletons and static fields that other live-room
     * code reads, turns recording on and resets the error reporter; onChange calls it again after
     * replacing the fields.
     */
    private void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56930, new Class[0], void.class).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().setRecording(true);
        LivingRecordHelper.getInstance().setCourseStartTime(startTime);
        LivingRecordHelper.getInstance().setLiveRoomId(liveRoomId);
        LiveErrorReporter.reset();
        LiveRoomState.lessonId = lessonId;
        LiveEventLog.lessonId = lessonId;
        LiveEventLog.courseId = courseId;
        LiveEventLog.setTag("");
        LiveSessionModel.getInstance().lessonId = lessonId;
        LiveSessionModel.getInstance().courseId = courseId;
        LiveSessionModel.getInstance().liveStarted = true;
    }

    public void onChange(long unicastCourseId, long unicastLessonId,
                         long unicastStartTime, long unicastLiveRoomId) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(unicastCourseId), Long.valueOf(unicastLessonId),
                Long.valueOf(unicastStartTime), Long.valueOf(unicastLiveRoomId)}, this, changeQuickRedirect, false, 56931,
                new Class[]{long.class, long.class, long.class, long.class}, void.class).isSupported) {
            return;
        }

        // Ends recording while the old lesson is still set up, before the fields and shared state
        // are replaced.
        LivingRecordHelper.getInstance().onLiveEnd();
        courseId = unicastCourseId;
        lessonId = unicastLessonId;
        startTime = unicastStartTime;
        liveRoomId = unicastLiveRoomId;
        onInit();

        // The recorder gets the new lesson id only after onInit has set it up again with the new
        // values.
        LivingRecordHelper.getInstance().onTimeChanged(unicastLessonId);
    }

    public void onResume(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56932, new Class[0], void.class).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().onTimeChanged(lessonId);
        // 0 marks the room as running; onPause sets 1.
        LiveRoomState.pauseState = 0;
        if (mHandler != null){
            // Cancels a STAT_RECORD still waiting from onStop, so coming back within 60000 ms
            // posts nothing.
            mHandler.removeCallbacks(recordRunnable);
        }
    }

    public void onPause(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56933, new Class[0], void.class).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().onLiveEnd();
        LiveRoomState.pauseState = 1;
    }

    public void onStop(final boolean isChangingConfig){
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isChangingConfig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56934,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // When isChangingConfig is true, nothing is posted or scheduled.
        if (!isChangingConfig){
            // The payload is a flat key/value array: courseId and its value, lessonId and its
            // value, then roomType computed from those two ids.
            EventBus.post(EventKeys.STAT_STOP, new String[]{"courseId", ""+courseId, "lessonId", ""+lessonId, "roomType", ""+ RoomData.getRoomType(courseId, lessonId)});
            if (mHandler != null){
                mHandler.postDelayed(recordRunnable, DELAY_TIME);
            }
        }
    }

    /**
     * Reads courseId and lessonId when it runs, not when it is posted, so an onChange during the
     * one-minute wait shows up in STAT_RECORD.
     */
    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56936, new Class[0], void.class).isSupported) {
                return;
            }
            EventBus.post(EventKeys.STAT_RECORD, new String[]{"courseId", ""+courseId, "lessonId", ""+lessonId, "roomType", ""+RoomData.getRoomType(courseId, lessonId)});
        }
    };

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56935, new Class[0], void.class).isSupported) {
            return;
        }
        // -1 marks "no lesson" in the shared log fields and session model, while the recorder's
        // room id goes back to 0.
        LiveEventLog.lessonId = -1;
        LiveEventLog.courseId = -1;
        LiveEventLog.liveRoomId = -1;
        LivingRecordHelper.getInstance().setRecording(false);
        LivingRecordHelper.getInstance().setLiveRoomId(0);
        LiveSessionModel.getInstance().liveStarted = false;
        LiveSessionModel.getInstance().courseId = -1;
        LiveSessionModel.getInstance().lessonId = -1;
        //停止统计心跳
        if (mHandler != null) {
            // A null token removes every pending callback and message, recordRunnable included;
            // nulling the handler then keeps onStop from scheduling again.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
