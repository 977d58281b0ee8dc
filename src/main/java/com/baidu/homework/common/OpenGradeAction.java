package com.baidu.homework.common;

import com.baidu.homework.activity.web.actions.ImpOpenSelectGradeDialogAction;
import com.dradenor.annotation.FeAction;

/** The sale pages' name for the grade picker: the chosen grade comes back to the page. */
@FeAction(name = "openGrade")
public class OpenGradeAction extends ImpOpenSelectGradeDialogAction {
}
