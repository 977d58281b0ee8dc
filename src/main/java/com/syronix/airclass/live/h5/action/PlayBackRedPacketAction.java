/*
 * Records a red-packet exercise clicked during playback: a nonzero score is pushed into the
 * playback view model's score data, and the exercise id is added to the shared finishedExerciseIds
 * of PlaybackQuestionRecord.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.syronix.airclass.live.playback.question.PlaybackQuestionRecord;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "clickRedPacketCallBack")
public class PlayBackRedPacketAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, PlayBackRedPacketAction.changeQuickRedirect, false, 18696, new Class[] { Activity.class, JSONObject.class, HybridWebView.AdInfo.class }, Void.TYPE).isSupported) {
            return;
		}
        // getLong throws JSONException when exerciseId is missing, before anything is recorded.
        final long exerciseId = jsonObj.getLong("exerciseId");
        if (jsonObj.has("score")) {
            final int score = jsonObj.getInt("score");
            // A score of 0, or an activity that is not a LivePlaybackActivity, skips the score
            // update, but the id is still recorded below.
            if (score != 0 && activity instanceof LivePlaybackActivity) {
                PlaybackViewModel.get((LivePlaybackActivity)activity).getScoreData().setValue(new PlaybackViewModel.ScoreData(score));
			}
		}
        PlaybackQuestionRecord.finishedExerciseIds.add(exerciseId);
	}
}
