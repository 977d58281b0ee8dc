package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import java.io.Serializable;

/** The course evaluation switch of a lesson: the evaluation style (1 is the common one) where it shows (1 or 2) and its page. */
public class CourseEvaluateConfig implements Serializable {
    public int style;
    public int triggerEvent;
    public String evaluateUrl;
}
