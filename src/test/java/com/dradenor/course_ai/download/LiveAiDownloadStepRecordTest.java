package com.dradenor.course_ai.download;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.baidu.homework.download.base.plugin.api.DownloadStep;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The AI room's download steps go to the room-entry step log under the entry step of the same
 * name, with the lesson they belong to; a failed step and leaving the flow are logged as errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAiDownloadStepRecordTest {

    @Test
    public void downloadStepsAreLoggedAsTheEntryStepsOfTheirName() {
        ShadowLog.clear();
        LiveAiDownloadStepRecordImpl record = new LiveAiDownloadStepRecordImpl(7L, 8L);
        record.doStepStart(DownloadStep.STEP_ID_DOWNLOADING);
        record.doStepNext(DownloadStep.STEP_ID_PERMISSION);
        record.doStepEnd(DownloadStep.STEP_ID_SPACE_CHECK, "no room left");
        record.doStepExit("back pressed");

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LiveLog")) {
            if (item.msg.startsWith("[LiveLog_ai_step]")) {
                lines.add(item.type + " " + item.msg);
            }
        }
        assertEquals(4, lines.size());
        assertEquals(Log.INFO + " [LiveLog_ai_step] start 9 下载解压过程 courseId=7 lessonId=8", lines.get(0));
        assertEquals(Log.INFO + " [LiveLog_ai_step] next 6 语音相机权限 courseId=7 lessonId=8", lines.get(1));
        assertEquals(Log.ERROR + " [LiveLog_ai_step] end 7 空间大小检测 courseId=7 lessonId=8 no room left", lines.get(2));
        assertEquals(Log.ERROR + " [LiveLog_ai_step] exit courseId=7 lessonId=8 back pressed", lines.get(3));
    }
}
