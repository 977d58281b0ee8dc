/*
 * Keeps one shared instance that, on each run of its periodic task while recording is on, reports
 * the server-time span since the previous run to LogReporter under "zhibo"/"inclass". Each report
 * carries the lesson id and, when nonzero, the live room id. Setters feed course status, room id
 * and course start time into updateLog, which attaches an error code when the span looks
 * inconsistent. Each run reschedules itself on the handler, so clearing recording ends the chain
 * at its next run.
 */
package com.syronix.airclass.live.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LivingRecordHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    /**
     * Server time of the previous report, used as the start of the next span.
     */
    private long lastTime;
    private long currentTime;
    private boolean recording;
    private int courseStatus;
    private long liveRoomId;
    private long lessonId;
    private long courseStartTime;

    /**
     * Created eagerly, so the handler binds to the looper of the thread that first loads this
     * class.
     */
    private static final LivingRecordHelper instance = new LivingRecordHelper();

    public static LivingRecordHelper getInstance() {
        return instance;
    }

    private LivingRecordHelper() {
        handler = new Handler(Looper.myLooper());
        // Defaults to true so the periodic task reports and reschedules until setRecording(false)
        // is called.
        recording = true;
        courseStatus = 0;
        liveRoomId = 0;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setCourseStartTime(long courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public void onTimeChanged(long liveSecond) {

    }

    public void onLiveEnd() {

    }

    private Runnable periodicTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // When PatchProxy reports the call as supported, the method returns early and skips
            // its own body; the same guard opens every method below.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18743, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With recording off, nothing is reported and nothing is reposted, so the loop stops
            // here.
            if (recording) {
                currentTime = ServerTimeUtils.getCurrentTime();
                updateLog(lastTime, currentTime, "runnable");
                LiveEvent.notifyLesson(lessonId);
                // Advancing lastTime makes consecutive spans meet end to start with no gap or
                // overlap.
                lastTime = currentTime;
                // 180000 ms is 180 s, just under the 190 s bound that updateLog treats as a normal
                // span.
                handler.postDelayed(periodicTask, 180000);
            }
        }
    };

    private void updateLog(long startTime, long endTime, String caller) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), caller}, this, changeQuickRedirect, false, 18741, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long diff = endTime - startTime;
        LiveLog.d("LivingRecordHelper.updateLog start=[" + startTime + "] end=[" + endTime + "] duration=[" + diff / 1000 + "] courseStatus=[" + courseStatus + "] from=[" + caller + "]");
        String error = "";
        // Checks run in order and only the first match sets the code: with start 1000000 and end
        // 1200000 (both after course start, status 1), diff is 200000 > 190000, so error becomes
        // "4".
        if (endTime < courseStartTime) {
            error = "1";
            LiveLog.d("LivingRecordHelper " + "/////////////" + "数据出现异常，endTime < startTime" + "//////////");
        } else if (courseStatus > 1) {
            error = "2";
            LiveLog.d("LivingRecordHelper " + "/////////////" + "数据出现异常，此时不是上课状态" + "//////////");
        } else if (endTime < 0 || startTime < 0) {
            error = "3";
            LiveLog.d("LivingRecordHelper " + "/////////////" + "数据出现异常,有的值是负数" + "//////////");
        } else if (diff < 0 || diff > 190000) {
            error = "4";
            LiveLog.d("LivingRecordHelper " + "/////////////" + "数据出现异常，end-start不在（0，190s）" + "//////////");
        }
        // Flat key/value pairs for the reporter; the start and end values go under empty keys.
        List<String> list = new ArrayList<>();
        list.add("lessonId");
        list.add("" + lessonId);
        list.add("");
        list.add("" + startTime);
        list.add("");
        list.add("" + endTime);
        if (!TextUtils.isEmpty(error)) {
            list.add("error");
            list.add(error);
        }
        if (liveRoomId != 0) {
            list.add("liveRoomId");
            list.add("" + liveRoomId);
        }
        // Copies into an array to pass as the reporter's trailing arguments.
        String[] array = new String[list.size()];
        list.toArray(array);
        LogReporter.report("zhibo", "inclass", array);
    }
}
