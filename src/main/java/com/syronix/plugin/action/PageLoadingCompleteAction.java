package com.syronix.plugin.action;

import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.dradenor.annotation.FeAction;

/** The page tells that it has loaded: its screen takes the loading view away and shows the page. */
@FeAction(name = "pageLoadingComplete")
public class PageLoadingCompleteAction extends LiveCloseGradeLoadingAction {
}
