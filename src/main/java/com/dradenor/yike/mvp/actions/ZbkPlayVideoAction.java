package com.dradenor.yike.mvp.actions;

import com.baidu.homework.activity.live.lesson.PlayLiveVideoAction;
import com.dradenor.annotation.FeAction;

/** The live pages' name for playLiveVideo: the page's "videoUrl" plays in the app's video player. */
@FeAction(name = "zbkPlayVideo")
public class ZbkPlayVideoAction extends PlayLiveVideoAction {
}
