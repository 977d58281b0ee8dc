package com.dradenor.yike.senior.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

/** Builds and shows the course reward dialogs: stars (with the score) and medals. */
public final class RewardDialogHelper {
    private RewardDialogHelper() {
    }

    /** No dialog (null) for a task without star tips. */
    public static BaseDialogOption buildStarAndScoreDiaologOption(String starTips, String score) {
        if (TextUtils.isEmpty(starTips)) {
            return null;
        }
        return new BaseDialogOption(TextUtils.isEmpty(score) ? starTips : starTips + " " + score, true);
    }

    public static BaseDialogOption buildMedalDialogOption(CourseTaskPopup.MedalItem medal) {
        return new BaseDialogOption("勋章", false);
    }

    public static void showDialog(Activity activity, BaseDialogOption option) {
        new RewardDialog(activity, option).show();
    }
}
