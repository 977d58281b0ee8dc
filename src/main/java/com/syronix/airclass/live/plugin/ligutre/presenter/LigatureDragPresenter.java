/*
 * Runs a matching exercise. bindData parses the JSON into the plugin, shows a dialog view, records
 * the open time and logs an open event. recordResult turns the learner's answer into JSON. commit
 * then either sends it through ExerciseSubmitter for live types or marks the view submitted for
 * other types. Submit outcomes come back through the Callback methods, which update the dialog
 * only while it still exists. release drops the dialog and the submitter, so a live commit after
 * release only reports an error.
 */
package com.syronix.airclass.live.plugin.ligutre.presenter;

import android.os.SystemClock;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.Exercise_submitenglishexercise;
import com.baidu.homework.livecommon.dialog.LiveBaseDialog;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.model.CourseExerciseResultModel;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.plugin.base.BasePresenter;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.ligutre.exercise.ExerciseSubmitter;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExercisePlugin;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExerciseView;
import com.syronix.airclass.live.plugin.ligutre.statistics.ExerciseStatistics;
import com.syronix.airclass.live.plugin.ligutre.view.LigatureDragView;

import org.json.JSONException;
import org.json.JSONObject;

public class LigatureDragPresenter extends BasePresenter<ExercisePlugin, ExerciseView> implements ExerciseSubmitter.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LigatureDragView dragView;
    private ExerciseSubmitter submitter;
    /**
     * Empty until recordResult runs, so a live commit before that submits an empty string; release
     * sets it to null.
     */
    private String submitResult = "";
    /**
     * Elapsed-realtime milliseconds taken when data is bound; commit subtracts it to get the
     * duration it logs.
     */
    private long startTime = 0;
    private String topicId = ""; //习题id
    public static String MODEL_DATA_KEY = "modelData";

    /**
     * The dialog view and the submitter are made once here and reused on every bind; this
     * presenter is the submitter's callback.
     */
    public LigatureDragPresenter(ExercisePlugin plugin, ExerciseView view) {
        super(plugin, view);

        dragView = new LigatureDragView();
        dragView.setPresenter(this);
        submitter = new ExerciseSubmitter(plugin, this);
    }

    @Override
    public void bindData(JSONObject data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,20469,new Class[]{JSONObject.class},Void.TYPE).isSupported) {
            return;
        }
        // A null payload is reported and nothing is shown; base binding and parsing are both
        // skipped.
        if (data == null) {
            LiveErrorReporter.reportShowError(plugin,roomInfo,roomController,"显示匹配题出现错误（data=null）");
            return;
        }
        super.bindData(data);
        // Parsing runs before bindPlugin and before the open event, which reads exerciseId and the
        // statistic type from the parsed model.
        plugin.setCourseExercise(data);

        if (dragView != null) {
            dragView.roomInfo = roomInfo;
            dragView.roomController = roomController;
            dragView.bindPlugin(plugin);
        }
        LiveBaseDialog.showDialog(plugin.mActivity.getSupportFragmentManager(), dragView);
        try {
            // If tId is missing, topicId keeps its value from the previous bind.
            topicId = data.getString("tId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTime = SystemClock.elapsedRealtime();
        long teamId = 0;
        // The team id is the node id only when nodeData exists and isNode is 1; otherwise 0 is
        // logged.
        if(plugin.nodeData != null && plugin.nodeData.isNode == 1) {
            teamId = plugin.nodeData.nodeId;
        }
        //KZ_N13_0_1 -- 习题页打开
        EventLogger.log("KZ_N13_0_1",
                "courseID", plugin.mCourseId + "",
                "lessonID", plugin.mLessonId + "",
                "topic_id",topicId,
                "classId",plugin.classId + "",
                "teamID",teamId + "",
                "problemID",plugin.getCourseExercise().exerciseId+"" ,
                "pageId", "KZ_N13",
                "queType",plugin.getCourseExercise().getStatisticType()+"");
        view.closeLowestLevel();
        LiveErrorReporter.reportShown(plugin,roomInfo,roomController);
    }

    @Override
    public void hide() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20470,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // The dialog is only dismissed, not dropped, so a later bindData can show it again. Any
        // exception while dismissing is logged and reported, not thrown.
        super.hide();
        try {
            if (dragView != null) {
                dragView.dismiss();
                LiveErrorReporter.reportHidden(plugin,roomInfo,roomController,extraInfo,"LigatureDragPresenter-hide");
            } else {
                LiveErrorReporter.reportError(plugin,roomInfo,roomController,"关闭匹配题的时候出现错误(dragView=null)",true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.logError(e.getMessage(),e);
            LiveErrorReporter.reportException(plugin,roomInfo,roomController,"关闭匹配题的时候出现错误，原因：\n"+e.getMessage());
        }
    }

    @Override
    public void release() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20471,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Unlike hide, this nulls the dialog and the submitter, so later success callbacks skip
        // the view updates.
        super.release();

        try {
            if (dragView != null) {
                dragView.dismiss();
                dragView = null;
            }
            submitter = null;
            submitResult = null;
        } catch (Exception e) {
            LiveLog.logException(e);
        }
    }

    /**
     * LIVE_LESSON and MATH_LIVE send the stored result to the server and wait for onSuccess to
     * mark the view submitted. Every other type marks it submitted at once and logs a playback
     * event, with no request.
     */
    public void commit() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20472,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        if (plugin.mType == PluginType.LIVE_LESSON || plugin.mType == PluginType.MATH_LIVE) {
            if (submitter != null) {
                // Example: opened at 10000 ms and committed at 25000 ms gives a logged duration of
                // 15000.
                long endTime = SystemClock.elapsedRealtime();
                long teamId = 0;
                if(plugin.nodeData != null && plugin.nodeData.isNode == 1) {
                    teamId = plugin.nodeData.nodeId;
                }
                //KZ_N13_1_2 --习题页提交
                EventLogger.log("KZ_N13_1_2",
                        "lessonID",plugin.mLessonId + "",
                        "courseID",plugin.mCourseId + "",
                        "topic_id",topicId,
                        "classId",plugin.classId + "",
                        "teamID",teamId + "",
                        "problemID",plugin.getCourseExercise().exerciseId+"" ,
                        "duration",(endTime-startTime)+"",
                        "pageId","KZ_N13",
                        "queType", plugin.getCourseExercise().getStatisticType()+"");

                    submitter.submit(submitResult);
            } else {
                LiveErrorReporter.reportError(plugin,roomInfo,roomController,"提交的时候出现错误,没有拿到提交数据（dragNetModel=null）",true);
            }
        } else {
            dragView.onSubmitted();
            //如果是回放section, 则直接提交
            ExerciseStatistics.logPlaybackSubmitClick(plugin);
        }

    }

    /**
     * Pairs the result with the current exercise id in a one-item list and stores its JSON. Each
     * call replaces the stored result rather than adding to it.
     */
    public void recordResult(String result) {
        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,20473,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }
        Gson gson = new Gson();
        CourseExerciseResultModel resultItemList = new CourseExerciseResultModel();
        CourseExerciseResultModel.ResultItem item = new CourseExerciseResultModel.ResultItem();
        item.exerciseId = plugin.getCourseExercise().exerciseId;
        item.result = result;
        resultItemList.items.add(item);

        // Only the items list is serialized, so the stored string is a JSON array holding one
        // object.
        submitResult = gson.toJson(resultItemList.items);

    }

    @Override
    public void onSuccess(Exercise_submitenglishexercise exercise_submittask) {
        if(PatchProxy.proxy(new Object[]{exercise_submittask},this,changeQuickRedirect,false,20474,new Class[]{Exercise_submitenglishexercise.class},Void.TYPE).isSupported) {
            return;
        }
        // After release the view is gone; the success is still reported.
        if (dragView != null) {
            dragView.onSubmitted();
        }
        LiveErrorReporter.reportSubmitSuccess(plugin,roomInfo,roomController);
        // A score of zero shows no score, even when the submit succeeded.
        if (dragView != null && exercise_submittask.scoreInfo.score != 0) {
            dragView.showScore(exercise_submittask.scoreInfo.score);
        }
    }

    @Override
    public void onError(NetError2 error) {
        if(PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,20475,new Class[]{NetError2.class},Void.TYPE).isSupported) {
            return;
        }
        // When the error or its code is missing, a fixed reason is reported instead. submitResult
        // is kept, so after the retry prompt the learner can commit the same answer again.
        LiveErrorReporter.reportSubmitFailure(plugin,roomInfo,roomController,error != null && error.getErrorCode() != null ? error.getErrorCode().getErrorInfo() : "没有获取到提交失败原因的信息");
        ToastUtils.showToast("网络不稳定，请重新提交哦~");
    }
}
