/*
 * Provider that shows a reward dialog on an activity, and builds its options from star count and
 * knowledge score strings.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRewardDialogService extends IProvider {
    void showDialog(Activity context, RewardDialogOptions rewardDialogOptions);
    RewardDialogOptions buildStarAndScoreDiaologOptionForInstance(String starCount, String knowledgeScore);
}
