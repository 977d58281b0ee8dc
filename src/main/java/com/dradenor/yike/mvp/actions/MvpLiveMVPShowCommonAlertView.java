package com.dradenor.yike.mvp.actions;

import com.baidu.homework.activity.web.actions.CommonShowDialogAction;
import com.dradenor.annotation.FeAction;

/** The live room pages' name for showDialog: the app's common dialog, left button 1, right 0. */
@FeAction(name = "liveMVPShowCommonAlertView")
public class MvpLiveMVPShowCommonAlertView extends CommonShowDialogAction {
}
