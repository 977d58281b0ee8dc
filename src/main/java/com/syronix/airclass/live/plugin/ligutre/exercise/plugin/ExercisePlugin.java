/*
 * Holds the state of an exercise plugin: the class id and node data given at construction, plus a
 * CourseExerciseModel parsed from a JSON payload. setCourseExercise replaces the stored model on
 * each call. getCourseExercise returns that model, or an empty one while none is stored, so
 * callers that read before parsing get defaults instead of null.
 */
package com.syronix.airclass.live.plugin.ligutre.exercise.plugin;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.base.PluginType;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 习题插件
 */

public class ExercisePlugin extends BasePlugin implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCourseExercise runs; after that it holds the model from the most recent
     * payload.
     */
    private CourseExerciseModel courseExercise;
    /**
     * The presenter reads this: when isNode is 1, nodeId is logged as the team id, otherwise the
     * team id is 0.
     */
    public Lessonstatus.NodeData nodeData;
    public long classId;

    public ExercisePlugin(LiveBaseActivity activity, long courseId, long lessonId, PluginType type, long classId, Lessonstatus.NodeData nodeData) {
        super(activity, courseId, lessonId, type);
        this.classId = classId;
        this.nodeData = nodeData;
    }

    /**
     * Before data is set, each call returns a new model that is not stored, so changes made to it
     * are lost and two calls return different objects.
     */
    public CourseExerciseModel getCourseExercise() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20467,new Class[0],CourseExerciseModel.class);
        if(result.isSupported) {
            return (CourseExerciseModel)result.result;
        }
        if (courseExercise == null) {
            return new CourseExerciseModel();
        }
        return courseExercise;
    }

    /**
     * 设置数据
     * @param data
     */
    public void setCourseExercise(JSONObject data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,20468,new Class[]{JSONObject.class},Void.TYPE).isSupported){
            return;
        }
        // The new model replaces the old one before parsing, so a JSONException leaves a partly
        // filled model whose fields keep their defaults from the failing step on; the exception is
        // caught and logged, not rethrown.
        try {
            courseExercise = new CourseExerciseModel();

            // For absent keys the opt readers return defaults instead of throwing.
            courseExercise.exerciseId = data.optInt("exerciseId");
            courseExercise.exerciseType = data.optInt("exerciseType");
            courseExercise.questionTitle = data.optString("questionTitle");
            courseExercise.score = data.optInt("score");

            JSONArray questionList = data.optJSONArray("questionList");
            JSONObject questionListItemObject;
            // Because of the null check in the loop condition, an absent or non-array questionList
            // leaves the list empty; a payload with three entries appends three items in array
            // order.
            for (int i=0; questionList != null && i<questionList.length(); i++) {
                CourseExerciseModel.QuestionListItem item = new CourseExerciseModel.QuestionListItem();

                // The cast expects each entry to be a JSON object. A ClassCastException is not
                // caught by the handler below.
                questionListItemObject = (JSONObject)questionList.get(i);

                item.pic = questionListItemObject.optString("pic");
                item.desc = questionListItemObject.optString("desc");

                courseExercise.questionList.add(item);
            }

            JSONArray optionList = data.optJSONArray("optionList");
            JSONObject optionListItemObject;
            // Options follow the same rule as questions: appended in array order, each with its
            // picture and word.
            for (int i=0; optionList != null && i<optionList.length(); i++) {
                CourseExerciseModel.OptionListItem item = new CourseExerciseModel.OptionListItem();

                optionListItemObject = (JSONObject)optionList.get(i);

                item.pic = optionListItemObject.optString("pic");
                item.word = optionListItemObject.optString("word");

                courseExercise.optionList.add(item);
            }

            courseExercise.answer = data.optString("answer");

        } catch (JSONException e) {
            e.printStackTrace();
            LiveLog.logError(e.getMessage(),e);
        }
    }
}
