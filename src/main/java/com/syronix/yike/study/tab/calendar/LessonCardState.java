/*
 * Holds what a lesson card shows: the labels kept for display, a highlight flag, a title, a
 * subtitle and a flagged marker. Instances come from from or Companion.fromCardInfo, which read a
 * card's label list and texts; flagged stays false there and changes only through setFlagged.
 */
package com.syronix.yike.study.tab.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.model.SyLabelListItem;
import com.syronix.yike.study.tab.model.TimeTableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程卡片数据壳：聚合标签列表、标题/副标题、激活态与旗标。
 */
public class LessonCardState {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    /**
     * Starts empty and is filled through the list returned by the getter, as fromCardInfo does.
     */
    private ArrayList<SyLabelListItem> labelItems = new ArrayList<>();
    private boolean highlightLabel;
    /**
     * Both texts start empty; fromCardInfo overwrites them with the card's values, which may be
     * null.
     */
    private String title = "";
    private String subTitle = "";
    private boolean flagged;

    public final ArrayList<SyLabelListItem> getLabelItems() {
        return labelItems;
    }

    public final void setHighlightLabel(boolean highlightLabel) {
        this.highlightLabel = highlightLabel;
    }

    public final void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 31608, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final void setSubTitle(String subTitle) {
        if (PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 31609, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.subTitle = subTitle;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    /**
     * Gives the same result as Companion.fromCardInfo.
     */
    public static LessonCardState from(TimeTableInfo.SyDateLessonListItem.SyLessonListItem.SyCardInfo syCardInfo) {
        return Companion.fromCardInfo(syCardInfo);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * A null card gives a default state: no labels, empty texts and both flags false.
         */
        public final LessonCardState fromCardInfo(TimeTableInfo.SyDateLessonListItem.SyLessonListItem.SyCardInfo syCardInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{syCardInfo}, this, changeQuickRedirect, false, 31610, new Class[]{TimeTableInfo.SyDateLessonListItem.SyLessonListItem.SyCardInfo.class}, LessonCardState.class);
            if (result.isSupported) {
                return (LessonCardState) result.result;
            }
            LessonCardState state = new LessonCardState();
            if (syCardInfo != null) {
                List<com.syronix.yike.study.tab.model.SyLabelListItem> labelList = syCardInfo.syLabelList;
                if (labelList != null && labelList.size() > 0) {
                    // Null labels are skipped. Types 0 and 1 are kept in input order, type 2 is
                    // not kept but turns the highlight on, and other types are ignored; types 2,
                    // 0, 5, 1 keep the 0 and 1 labels and set the highlight.
                    for (SyLabelListItem item : labelList) {
                        if (item == null) continue;
                        if (item.getType() == 0 || item.getType() == 1) {
                            state.getLabelItems().add(item);
                        }
                        if (item.getType() == 2) {
                            state.setHighlightLabel(true);
                        }
                    }
                }
                // Copied even when the label list is null or empty.
                state.setTitle(syCardInfo.title);
                state.setSubTitle(syCardInfo.subTitle);
            }
            return state;
        }
    }
}
