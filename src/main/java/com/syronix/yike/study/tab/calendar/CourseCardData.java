/*
 * Builds the display state for one course card from server card info, on top of the fields
 * inherited from LessonCardState. updateTeacherAvatar takes the avatar of the first main teacher.
 * applyCardInfo sorts labels into the label list or the highlight and flag switches, then copies
 * the title and subtitle. The two calls touch separate state, so their order does not matter.
 * applyCardInfo appends labels, so calling it twice on one object adds them again.
 */
package com.syronix.yike.study.tab.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SyLabelListItem;
import com.syronix.yike.study.tab.model.SyTeacherListItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class CourseCardData extends LessonCardState {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so the getter returns "" rather than null before updateTeacherAvatar runs. It
     * stays unchanged when the teacher list is null or empty.
     */
    private String teacherAvatar = "";

    public final String getTeacherAvatar() {
        return this.teacherAvatar;
    }

    public final void updateTeacherAvatar(StudyCourseInfo.SyclCourseListItem.SyclCardInfo.SyclTeacherInfo syclTeacherInfo) {
        // When an installed Robust patch reports support for this call, the patched code runs
        // instead and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{syclTeacherInfo}, this, changeQuickRedirect, false, 31605, new Class[]{StudyCourseInfo.SyclCourseListItem.SyclCardInfo.SyclTeacherInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((syclTeacherInfo != null ? syclTeacherInfo.syclMainTeacherList : null) != null) {
            List<SyTeacherListItem> mainTeacherList = syclTeacherInfo.syclMainTeacherList;
            Intrinsics.checkNotNullExpressionValue(mainTeacherList, "syclTeacherInfo.syclMainTeacherList");
            if (!mainTeacherList.isEmpty()) {
                // Only the first main teacher's avatar is used; with two main teachers, the second
                // one's avatar is ignored.
                this.teacherAvatar = syclTeacherInfo.syclMainTeacherList.get(0).getTeacherAvatar();
            }
        }
    }

    public final void applyCardInfo(StudyCourseInfo.SyclCourseListItem.SyclCardInfo syclCardInfo) {
        if (PatchProxy.proxy(new Object[]{syclCardInfo}, this, changeQuickRedirect, false, 31606, new Class[]{StudyCourseInfo.SyclCourseListItem.SyclCardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (syclCardInfo != null) {
            List<SyLabelListItem> list = syclCardInfo.syclLabelList;
            if (list != null && list.size() > 0) {
                Iterator<SyLabelListItem> it = list.iterator();
                while (it.hasNext()) {
                    SyLabelListItem label = it.next();
                    if (label != null) {
                        // Types 0 and 1 become visible labels, and types 2 and 3 only set flags.
                        // Labels of any other type are dropped, and null entries are skipped.
                        if (label.getType() == 0 || label.getType() == 1) {
                            getLabelItems().add(label);
                        }
                        if (label.getType() == 2) {
                            setHighlightLabel(true);
                        } else if (label.getType() == 3) {
                            setFlagged(true);
                        }
                    }
                }
            }
            String title = syclCardInfo.title;
            // When card info is present, title and subTitle must be non-null, or the Kotlin check
            // throws before either setter runs.
            Intrinsics.checkNotNullExpressionValue(title, "cardInfo.title");
            setTitle(title);
            String subTitle = syclCardInfo.subTitle;
            Intrinsics.checkNotNullExpressionValue(subTitle, "cardInfo.subTitle");
            setSubTitle(subTitle);
        }
    }
}
