package com.syronix.plugin.action;

import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.dradenor.annotation.FeAction;

/** A page asks for the data of the class in progress; the answer is the class data the room shares. */
@FeAction(name = "requestDataFromNative")
public class RequestDataFromNativeAction extends LiveWebViewAction {
}
