/*
 * Turns the page's exercise-finished message into an ExerciseAnswer and hands it to the
 * IntelligentConcernManager of the current lesson, which is found through the room data of the
 * calling activity.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.intelligentconcern.model.ExerciseAnswer;
import com.syronix.airclass.live.plugin.intelligentconcern.manager.IntelligentConcernManager;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomData;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "webExerciseFinish")
public class LiveWebExerciseFinishAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo callBack) throws JSONException {
        // If a runtime patch is installed for this method, PatchProxy runs it and reports it as
        // supported, so the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callBack}, this, LiveWebExerciseFinishAction.changeQuickRedirect, false, 18689, new Class[] { Activity.class, JSONObject.class, HybridWebView.AdInfo.class }, Void.TYPE).isSupported) {
            return;
		}
        if (jsonObject == null) {
            return;
		}
        // exerciseId is the only required field; status and time are read with optInt, so absent
        // values become 0.
        if (!jsonObject.has("exerciseId")) {
            return;
		}
        final LiveRoomData roomData = RoomCompatibleUtil.getRoomData(activity);
        // Stays 0 when the activity has no room data, and that 0 is still passed to getInstance.
        long lessonId = 0L;
        if (roomData != null) {
            lessonId = roomData.lessonId;
		}
        final ExerciseAnswer answer = new ExerciseAnswer();
        answer.exerciseId = jsonObject.optInt("exerciseId");
        answer.status = jsonObject.optInt("status");
        answer.time = jsonObject.optInt("time");
        final IntelligentConcernManager manager = IntelligentConcernManager.getInstance(lessonId);
        // An answer that arrives while no manager exists, or while it is not ready, is dropped
        // rather than queued.
        if (manager != null && manager.isReady()) {
            manager.dispatchMessage(answer);
		}
	}
}
