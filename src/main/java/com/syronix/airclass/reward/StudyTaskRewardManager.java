/*
 * Sends a network request to claim a study task's reward and reports the outcome through a Kotlin
 * callback. claimReward builds one RewardResult and hands that same object to both a success
 * listener and an error listener, so whichever of them runs decides what the callback receives.
 * The error path passes the result on unchanged, with its failure values. The success path may
 * show a reward dialog on the given activity, then sets code and content before invoking the
 * callback. Each step is logged through StudyEventTracker's logger.
 */
package com.syronix.airclass.reward;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.reward2.RewardInfo;
import com.syronix.airclass.reward.view.StudyTaskRewardDialog;
import com.syronix.airclass.studyevent.StudyEventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StudyTaskRewardManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final StudyTaskRewardManager instance = new StudyTaskRewardManager();

    private StudyTaskRewardManager() {
    }

    public static final class ClaimErrorListener extends NetRequest.ErrorListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Function1<RewardResult, Unit> callback;
        final RewardResult rewardResult;

        ClaimErrorListener(Function1<? super RewardResult, Unit> callback, RewardResult rewardResult) {
            // The cast only narrows the wildcard type, since invoke is only ever given a
            // RewardResult.
            this.callback = (Function1<RewardResult, Unit>) callback;
            this.rewardResult = rewardResult;
        }

        @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
        public void onErrorResponse(NetError2 error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22116, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                return;
            }
            // Passes the shared result as is, because only the success listener changes its code
            // or content.
            this.callback.invoke(this.rewardResult);
            StudyEventTracker.instance.getLogger().e("StudyTaskRewardManager", "学习任务领取奖励接口失败 error = " + error);
        }
    }

    public final void claimReward(Activity activity, long taskId, Function1<? super RewardResult, Unit> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(taskId), callback}, this, changeQuickRedirect, false, 22113, new Class[]{Activity.class, Long.TYPE, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks throw on null before anything is logged or requested.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        StudyEventTracker.instance.getLogger().i("StudyTaskRewardManager", "学习任务领取奖励接口调用");
        // Stays a failure result unless the claim succeeds
        RewardResult rewardResult = new RewardResult(0, "领取失败，请重试");
        // The request uses the application context, not the activity, which reaches only the
        // success listener for showing the dialog. The task id is boxed to Long and sent with the
        // stored inspection preference value.
        NetRequest.request((Context) AppContextHolder.getContext(), RewardInfo.TaskRewardRequest.create(Long.valueOf(taskId), LivePreferenceUtils.getValue((LivePreferenceUtils.DefaultValueInterface) LiveCommonPreference.KEY_INSPECTION)), new ClaimSuccessListener(activity, rewardResult, callback), new ClaimErrorListener(callback, rewardResult));
    }

    public static final class ClaimSuccessListener extends NetRequest.ResponseListener<RewardInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Activity activity;
        final RewardResult rewardResult;
        final Function1<RewardResult, Unit> callback;

        ClaimSuccessListener(Activity activity, RewardResult rewardResult, Function1<? super RewardResult, Unit> callback) {
            this.activity = activity;
            this.rewardResult = rewardResult;
            this.callback = (Function1<RewardResult, Unit>) callback;
        }

        @Override
        public void onResponse(RewardInfo rewardInfo) {
            if (PatchProxy.proxy(new Object[]{rewardInfo}, this, changeQuickRedirect, false, 22114, new Class[]{RewardInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            StudyEventTracker.instance.getLogger().i("StudyTaskRewardManager", "学习任务领取奖励接口成功 = " + rewardInfo);
            // A null body ends here: no dialog, no update to the result and no callback.
            if (rewardInfo != null) {
                // The dialog is skipped when the activity is finishing or destroyed, but the
                // result is still updated and the callback still runs.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // Starts loading the reward image through Glide, scoped to the activity, just
                    // before the dialog is shown.
                    Glide.with(this.activity).load(rewardInfo.imageUrl).preload();
                    new StudyTaskRewardDialog(this.activity).show(rewardInfo);
                }
                // 1 marks a successful claim
                this.rewardResult.setCode(1);
                RewardResult rewardResult = this.rewardResult;
                String rewardContent = rewardInfo.rewardContent;
                // Throws if rewardContent is null. By then the dialog may be showing and code is
                // already 1, but the callback is not run.
                Intrinsics.checkExpressionValueIsNotNull(rewardContent, "response.rewardContent");
                rewardResult.setContent(rewardContent);
                this.callback.invoke(this.rewardResult);
            }
        }
    }
}
