/*
 * Receives long-connection signals for the in-class test and routes each one to a
 * LiveTestEntryPlugin. getRegisterCode names the five codes it handles. consumeMessage first
 * traces arrival and logs the raw data, then dispatches by code to the plugin's show, hide, commit
 * or close-all path. setId must be called before an open signal arrives so that show gets the
 * right course and lesson ids; otherwise both are 0.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.services.ServiceManager;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收长链课程消息
 */
public class LiveTestEntryParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveTestEntryPlugin liveTestEntryPlugin; // 课堂测入口及逻辑
    private long courseId;   //课程id
    private long lessonId;   //课次id
    /**
     * The array is shared by all instances, and every code in it has a branch in consumeMessage.
     */
    private static int[] codeArray = new int[]{36006, 36007, 36104, 36105, 36106};

    public LiveTestEntryParser(LiveTestEntryPlugin liveTestEntryPlugin) {
        this.liveTestEntryPlugin = liveTestEntryPlugin;
    }

    public void setId(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }


    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 52126, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data string and message id come from the current message model, not from jsonObject.
        String data = getMessageModel().data;
        long msgId = getMessageModel().msg_id;
        // Tracing is optional: if the trace service is missing or throws, message handling carries
        // on unchanged.
        try {
            IMvpSignalTrace iMvpSignalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
            if (iMvpSignalTrace != null) {
                iMvpSignalTrace.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }
        } catch (Exception e) {
            // tracing failures are ignored
        }
        ClassPracticePresenter.L.e("recvMsg", "test  堂堂测入口 : " + data);
        switch (code) {
            // 36006 and 36104 both open the test through the same path.
            case 36006:
            case 36104:
                long interactId = 0L;
                ClassPracticePresenter.L.e("recvMsg", "收到打开堂堂测信令... ");
                try {
                    // msg_id is put into jsonObject before data is parsed, so it is kept even when
                    // data is not valid JSON. In that case the JSONException is caught and
                    // interactId stays 0. If data holds interactId 12, interactId becomes 12.
                    jsonObject.put("msg_id", msgId);
                    JSONObject paramsObject = new JSONObject(data);
                    interactId = paramsObject.optLong("interactId");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (jsonObject != null) {
                    liveTestEntryPlugin.show(jsonObject, interactId, courseId, lessonId, getMessageModel());
                }
                // Reporting always follows the open branch and uses the plugin's LiveTestInfo,
                // which is null once the plugin is destroyed.
                onLogReportStatistics(liveTestEntryPlugin.getLiveTestInfo(), msgId);
                break;
            case 36007:
                ClassPracticePresenter.L.e("recvMsg", "收到关闭堂堂测信令...");
                liveTestEntryPlugin.hideFormLcs(getMessageModel());
                break;
            case 36105:
                ClassPracticePresenter.L.e("recvMsg", "收到提交信令");
                liveTestEntryPlugin.commitFromLcs(getMessageModel());
                break;
            case 36106:
                ClassPracticePresenter.L.e("recvMsg", "收到关闭弹窗信令");
                liveTestEntryPlugin.closeAll(getMessageModel());
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int msgCode) {
        return true;
    }


    /**
     * Reports a liveclasstest event. authTime receives the message id and is sent as msgid. The
     * local lessonId comes from mLiveTestInfo, not from the field set by setId, and is -1 when
     * mLiveTestInfo is null. Both the client clock and the server time are sent.
     */
    private void onLogReportStatistics(LiveTestInfo mLiveTestInfo, long authTime) {
        if (PatchProxy.proxy(new Object[]{mLiveTestInfo, new Long(authTime)}, this, changeQuickRedirect, false, 52127, new Class[]{LiveTestInfo.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long lessonId = mLiveTestInfo == null ? -1 : mLiveTestInfo.mLessonId;
        LogReporter.report("zhibo", "liveclasstest", "lessonid", "" + lessonId,
                "ctime", "" + System.currentTimeMillis(), "stime", "" + ServerTimeUtils.getServerTime(),
                "msgid", "" + authTime);
    }


}
