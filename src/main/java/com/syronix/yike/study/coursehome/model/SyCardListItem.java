package com.syronix.yike.study.coursehome.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lesson card of the course home: its titles, label and to-do tip, and its main and further
 * function entries. The card of the current section starts unfolded; the user folds and unfolds it.
 */
public class SyCardListItem implements INoProguard, Serializable {
    public long lessonId;
    public String title = "";
    public String subTitle = "";
    public String label = "";
    public int isCurrent;
    public SyTips syTips;
    public SyLogInfo syLogInfo;
    public List<SyExpandList> majorList = new ArrayList<>();
    public List<SyExpandList> minorList = new ArrayList<>();
    private Boolean folded;

    public static class SyTips implements INoProguard, Serializable {
        public String title = "";
        public int num;
    }

    /** What a tap on the card logs: the event and the course it belongs to. */
    public static class SyLogInfo implements INoProguard, Serializable {
        public String nodeName = "";
        public long subjectId;
        public long course_Id;
        public String positiondeer = "";
    }

    public List<SyExpandList> getMajorList() {
        return majorList == null ? new ArrayList<SyExpandList>() : majorList;
    }

    public List<SyExpandList> getMinorList() {
        return minorList == null ? new ArrayList<SyExpandList>() : minorList;
    }

    public boolean isCurrentSection() {
        return isCurrent == 1;
    }

    public boolean isExpand() {
        return folded == null ? isCurrentSection() : !folded;
    }

    public void changeFolded() {
        folded = isExpand();
    }

    public boolean isExpandListEmpty() {
        return getMajorList().isEmpty() && getMinorList().isEmpty();
    }

    /** Some entry of the card has a lesson live now. */
    public boolean hasLessonOn() {
        for (SyExpandList entry : getMajorList()) {
            if (entry.isLessonOn()) {
                return true;
            }
        }
        return false;
    }
}
