/*
 * Handles four long-connection signal codes for the screen video player: stream address changes,
 * class restart, lesson status and video buffer size. getRegisterCode supplies the codes, and
 * consumeMessage branches on the code and drives the ScreenVideoPlayerPlugin passed at
 * construction. The lesson id is used only to tag the receive log events, and shouldDelay answers
 * false for every code.
 */
package com.dradenor.yike.screen.plugin.video;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.report.StreamCdnHelper;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.screen.lcs.delay.MessageDelayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenVideoplayerParser extends SignalConsumer{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The codes this consumer registers for; each one has its own branch in consumeMessage.
     */
    private static int[] codeArray = {31015, 31017, 31009, 15021
        };

    private ScreenVideoPlayerPlugin videoPlayerPlugin;
    private long mLessonId;

    public ScreenVideoplayerParser(ScreenVideoPlayerPlugin screenVideoPlayerPlugin, long lessonId){
        videoPlayerPlugin = screenVideoPlayerPlugin;
        mLessonId = lessonId;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int signType, final JSONObject body) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(signType), body}, this, changeQuickRedirect, false, 57013,
                new Class[]{int.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        // A null body is dropped; after this, missing fields fall back to the org.json defaults, 0
        // for numbers and an empty string for text.
        if (body == null){
            return;
        }
        if (signType == 31015) {
            EventLogger.logEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31015", "sign", "SIGN_NO_NOTIFY_CHANGE_RTMP", "lesson", mLessonId + ""});
            // Type 1 carries one stream address and type 2 a JSON string for updateMultiCdns; any
            // other value, including 0 when the field is absent, does nothing beyond the log
            // event.
            int type = body.optInt("type");
            // 切换成单地址流
            if (type == 1) {
                final String streamUrl = body.optString("content");
                // The microphone is stopped only while the activity exists and is not finishing.
                if(videoPlayerPlugin != null && videoPlayerPlugin.getActivity() != null && !videoPlayerPlugin.getActivity().isFinishing()){
                    videoPlayerPlugin.stopMic("changecdn");
                }
                JSONObject data = new JSONObject();
                try {
                    // Action type 5 travels to the CDN notice as extra JSON; if put throws, only
                    // the stack trace is printed and data stays empty.
                    data.put("switchCDNActionType", 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both times are whole seconds from integer division; for example, 12345 ms
                // becomes 12.
                StreamCdnHelper.notifyStudentCdn(videoPlayerPlugin.getActivity(),
                        10001, 0, System.currentTimeMillis() / 1000,
                        System.currentTimeMillis() / 1000, streamUrl, data.toString());
                //等待一定的时间、再进行拉流
                videoPlayerPlugin.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57014, new Class[0], void.class).isSupported) {
                            return;
                        }

                        // Runs 400 ms after the CDN notice on the plugin's handler, so playback of
                        // the new address starts only after the microphone has been stopped.
                        videoPlayerPlugin.startLive(streamUrl);
                    }

                }, 400);

            } else if (type == 2) {
                String json = body.optString("content");
                videoPlayerPlugin.updateMultiCdns(json);
            }
        } else if (signType == 31017) {
            //重开信令
            EventLogger.logEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31017", "sign", "SIGN_NO_CLASS_CANCLE", "lesson", mLessonId + ""});
            // A missing timeStamp reads as 0 and a missing restartTime as an empty string.
            long timeStamp = body.optLong("timeStamp");
            String restartTime = body.optString("restartTime");
            // A stream still playing is cut before status 5 is applied with the restart time.
            if (videoPlayerPlugin.isOnLive()) {
                videoPlayerPlugin.stopLive();
                LiveLog.log("live 收到重开信令...还有流 -- 断流...");
            }
            LiveLog.log("live 收到重开信令....." + body);
            videoPlayerPlugin.updateStatus(timeStamp, 5, restartTime);

        } else if (signType == 31009) {
            // 获取课程状态
            EventLogger.logEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31009", "sign", "SIGN_NO_NOTIFY_LESSON_STATUS", "lesson", mLessonId + ""});
            // -1 is passed on when curLessonStatus is absent; unlike 31017, the stream is not
            // stopped here, and updateStatus gets an empty restart time.
            int lessonStatus1 = body.optInt("curLessonStatus", -1);
            long timeStamp = body.optLong("timeStamp");
            LiveLog.log("live 收到长连接信令 -- 课程状态 ... " + lessonStatus1);
            videoPlayerPlugin.updateStatus(timeStamp, lessonStatus1, "");

        }
        else if(signType == 15021){
            //buffertimeMax
            int videoBufferTime = body.optInt("videoBufferTime");
            //同一时间，要同时生效
            MessageDelayManager.getInstance().updateDelayTimeSecond(videoBufferTime, "");
            // The same buffer value goes to the delay manager and then the player, one call right
            // after the other, so signal delay and playback buffer change together.
            videoPlayerPlugin.updateStreamPlayerMaxBuf(videoBufferTime, "");
        }
    }

    @Override
    public boolean shouldDelay(int signType) {
        // Returns false for every code, including the four registered ones.
        return false;
    }
}
