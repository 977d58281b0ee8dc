/*
 * Listens for signal 31009 and pauses the shared VideoPlayerV2 instance when the ext's
 * curLessonStatus is 4.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;

import org.json.JSONObject;

/**
 * 课中状态变更通知
 * 上课中时暂停视频
 */
@Deprecated
public class CourseWareStatusMonitorForVideoSignalConsumer extends SignalConsumer {

    @Override
    public void consumeMessage(int sign_no, JSONObject ext) {
        if (ext == null) {
            return;
        }
        // A missing key gives -1, so a signal without a status never pauses the video.
        int status = ext.optInt("curLessonStatus", -1);
        if (4 == status) {
            //暂停视频
            VideoPlayerV2.getInstance().pause();
        }
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{31009};
    }
}
