package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import java.io.Serializable;

/** The course consult switch of a lesson: the page that the consult button opens. */
public class CourseConsultConfig implements Serializable {
    public String url;
}
