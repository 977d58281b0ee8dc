package com.baidu.homework.activity.web.actions;

import com.dradenor.annotation.FeAction;
import com.syronix.action.core.CoreForbidBackWebAction;

/** The live pages' name for the hybrid core's forbid-back call: "param" false gives back the back key. */
@FeAction(name = "webCacheForbidBack")
public class WebCacheForbidBackAction extends CoreForbidBackWebAction {
}
