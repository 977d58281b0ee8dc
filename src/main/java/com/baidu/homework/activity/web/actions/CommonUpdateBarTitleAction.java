package com.baidu.homework.activity.web.actions;

import com.dradenor.annotation.FeAction;

/** The common form of modifyTitleText: the page's "title" becomes the screen's title. */
@FeAction(name = "commonUpdateBarTitle")
public class CommonUpdateBarTitleAction extends ModifyPageTitleAction {
}
