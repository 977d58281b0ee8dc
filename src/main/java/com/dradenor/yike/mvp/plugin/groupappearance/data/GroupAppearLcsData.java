package com.dradenor.yike.mvp.plugin.groupappearance.data;

import java.util.ArrayList;
import java.util.List;

/** The group's students as an appearance signal gives them. */
public class GroupAppearLcsData {
    public final List<GroupStudentItem> items = new ArrayList<>();

    /** A student of the group; status 1 once the student has made the group's gesture. */
    public static class GroupStudentItem {
        public long uid;
        public String uname;
        public int status;
    }

    /** Takes the students of the signal in place of the earlier ones; null leaves none. */
    public void updateData(List<GroupStudentItem> students) {
        items.clear();
        if (students != null) {
            items.addAll(students);
        }
    }
}
