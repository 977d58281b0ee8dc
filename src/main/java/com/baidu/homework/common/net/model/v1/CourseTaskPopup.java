package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The rewards that a chapter task shows when it is done: the stars of each task, then the medals. */
public class CourseTaskPopup implements Serializable {
    public List<TaskItem> task = new ArrayList<TaskItem>();
    public List<MedalItem> medal = new ArrayList<MedalItem>();

    public static class TaskItem implements Serializable {
        public String starTips = "";
    }

    public static class MedalItem implements Serializable {
    }
}
