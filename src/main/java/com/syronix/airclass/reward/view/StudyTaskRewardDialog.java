package com.syronix.airclass.reward.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.syronix.airclass.reward2.RewardInfo;

/** The reward that a study task gave, over the page: its name and its description. */
public class StudyTaskRewardDialog {
    private final Activity activity;

    public StudyTaskRewardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(RewardInfo rewardInfo) {
        new AlertDialog.Builder(activity).setTitle(rewardInfo.reward).setMessage(rewardInfo.desc)
                .setPositiveButton("确定", null).show();
    }
}
