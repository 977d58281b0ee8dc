package com.baidu.homework.common;

import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.dradenor.annotation.FeAction;

/** A sale page tells that it has loaded: its screen takes the loading view away and shows the page. */
@FeAction(name = "saleHomeFELoadingFinish")
public class SaleHomeFELoadingFinishAction extends LiveCloseGradeLoadingAction {
}
