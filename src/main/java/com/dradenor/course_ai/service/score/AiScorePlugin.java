/*
 * Keeps the student's current score for an AI class activity and pushes updates to the control
 * bar. The stored score starts from the value given at construction. updateUserScore, called by
 * AiScoreParser, overwrites that value for the current user and logs it. It then shows the
 * score through the IAiControllerBarServiceImpl service found in ComponentServiceManager, but only
 * when the update targets the current user.
 */
package com.dradenor.course_ai.service.score;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AiScorePlugin extends PluginPresenterV2<LiveBaseActivity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "ScorePlugin";
    private LiveBaseActivity inputer;
    /**
     * Starts as the constructor's second argument and afterwards holds the last total score passed
     * to updateUserScore for the current user.
     */
    private int studentScore;

    public AiScorePlugin(LiveBaseActivity inputer, int studentScore) {
        super(inputer);
        // Kept in its own field so that AiScoreParser can check the activity's finishing state
        // through getInputer.
        this.inputer = inputer;
        this.studentScore = studentScore;
    }

    public final LiveBaseActivity getInputer() {
        return this.inputer;
    }

    public final void setInputer(LiveBaseActivity inputer) {
        if (PatchProxy.proxy(new Object[]{inputer}, this, changeQuickRedirect, false, 35820, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.inputer = inputer;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Parameters are uid, score and total score; of these, only the uid and the total score are
     * used.
     */
    public final void updateUserScore(long uid, int score, int totalScore) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Integer(score), new Integer(totalScore)}, this, changeQuickRedirect, false, 35821, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the service lookup, so getUserScore reflects the update even when no
        // control bar service is registered; updates for another user's uid are not stored.
        if (uid == 0 || AppVersion.getInstance().getUid() == uid) {
            this.studentScore = totalScore;
        }
        IAiControllerBarServiceImpl controllerBarService = ComponentServiceManager.getInstance().getService(IAiControllerBarServiceImpl.class);
        // Without the service, nothing is logged or shown.
        if (controllerBarService != null) {
            AiScoreLog.INSTANCE.getL().d("scorePlugin", "uid" + uid + " 设置学分：" + totalScore);
            // a uid of 0 applies the score to the current user
            if (uid == 0 || AppVersion.getInstance().getUid() == uid) {
                // For example, if the current uid is 42, updates for uid 42 or 0 show the score,
                // while an update for uid 7 does not.
                controllerBarService.showScore(totalScore);
            }
        }
    }

    public final int getUserScore() {
        return this.studentScore;
    }
}
