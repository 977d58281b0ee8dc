package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The teachers of a course, as a page hands them over with a lesson that it downloads. */
public class TeacherInfo implements Serializable {
}
