package com.syronix.yike.study.coursehome.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The course home of one course (/study/course/preview): the course, its teachers and
 * assistants, the function buttons, the customer-service button, the sections with their lesson
 * cards, and the seconds after which the page reloads.
 */
public class CourseHomeModel implements INoProguard, Serializable {
    public CourseInfo syCourseInfo;
    public TeacherInfo syTeacherInfo;
    public List<SyFuncBtnInfo> syFuncBtnInfo = new ArrayList<>();
    public SyFuncBtnInfo syCustomerServiceInfo;
    public List<SectionList> sySectionList = new ArrayList<>();
    public long refreshCountdown;

    public static class CourseInfo implements INoProguard, Serializable {
        public String courseName = "";
        public String formatTime = "";
    }

    public static class TeacherInfo implements INoProguard, Serializable {
        public String teacherTitle = "";
        public String assistantTitle = "";
        public List<TeacherListItem> syTeacherList = new ArrayList<>();
        public List<TeacherListItem> syAssistantList = new ArrayList<>();

        public static class TeacherListItem implements INoProguard, Serializable {
            public String name = "";
            public String avatar = "";
            public String detailUrl = "";
            public String toast = "";
        }
    }

    /** One section of the course: its lesson cards; status 1 marks the section under way. */
    public static class SectionList implements INoProguard, Serializable {
        public int status;
        public List<SyCardListItem> syCardList = new ArrayList<>();
        /** Set only on the placeholder row of a list that is still loading (1) or has no more (2). */
        public int loadingType;
    }

    /**
     * Readies a reply for the page: drops hidden buttons and empty sections and cards, and keeps
     * each card folded or unfolded as the user left it in the previous reply (on the first reply,
     * the card of lessonId is unfolded). False when the reply holds no course.
     */
    public boolean filter(CourseHomeModel previous, long lessonId) {
        if (syCourseInfo == null) {
            return false;
        }
        syFuncBtnInfo = SyFuncBtnInfo.filter(syFuncBtnInfo);
        if (sySectionList == null) {
            sySectionList = new ArrayList<>();
        }
        Map<Long, Boolean> expanded = new HashMap<>();
        if (previous != null && previous.sySectionList != null) {
            for (SectionList section : previous.sySectionList) {
                for (SyCardListItem card : section.syCardList) {
                    expanded.put(card.lessonId, card.isExpand());
                }
            }
        }
        Iterator<SectionList> sections = sySectionList.iterator();
        while (sections.hasNext()) {
            SectionList section = sections.next();
            if (section == null || section.syCardList == null) {
                sections.remove();
                continue;
            }
            Iterator<SyCardListItem> cards = section.syCardList.iterator();
            while (cards.hasNext()) {
                SyCardListItem card = cards.next();
                if (card == null) {
                    cards.remove();
                    continue;
                }
                Boolean wasExpanded = previous != null ? expanded.get(card.lessonId)
                        : (lessonId != 0 && card.lessonId == lessonId ? Boolean.TRUE : null);
                if (wasExpanded != null && wasExpanded != card.isExpand()) {
                    card.changeFolded();
                }
            }
            if (section.syCardList.isEmpty()) {
                sections.remove();
            }
        }
        return true;
    }

    public static class Input extends InputBase {
        public long courseId;

        private Input(long courseId) {
            this.__aClass = CourseHomeModel.class;
            this.__url = "/study/course/preview";
            this.__method = 0;
            this.courseId = courseId;
        }

        public static Input buildInput(long courseId) {
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            return params;
        }
    }
}
