/*
 * Turns a timetable of dated lessons into one flat row list for a calendar view, puts a date
 * caption on the first row of each date, and adds up row heights so that scroll offsets are known.
 * buildLessonList builds the list from scratch. It inserts a shared today header where today has
 * no lessons, and it records today's first row as the anchor along with the current selection.
 * mergeLessons later splices a fresh set of today's lessons into an existing left list and a
 * filtered right list. It replaces as many rows as the previous selection held, starting at the
 * first row whose date matches the anchor. Both paths end in layoutHeights. The marker rows are
 * static instances shared by every builder, so stamping a caption on the header changes it
 * everywhere.
 */
package com.syronix.yike.study.tab.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.lessonlayout.LessonOffsetCalculator;
import com.syronix.yike.study.tab.util.DateFormatter;
import com.syronix.yike.study.tab.util.StudyLog;
import com.syronix.yike.study.tab.model.LivingLessonInfo;
import com.syronix.yike.study.tab.model.TimeTableInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 课程排版管理器：负责不同样式课程条目的高度累积、anchor/selection 维护以及列表合并。
 */
public final class CalendarLessonBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    /**
     * Marker rows, one instance per item type, recognised by type rather than content. DATE_HEADER
     * stands in for today when today has no lessons, and its caption is rewritten on every build
     * or merge. EMPTY_TIP stands alone when there is nothing to show.
     */
    private static final LivingLessonInfo DATE_HEADER = new LivingLessonInfo(LivingLessonInfo.TYPE_TODAY_EMPTY);
    private static final LivingLessonInfo EMPTY_TIP = new LivingLessonInfo(LivingLessonInfo.TYPE_NULL);
    private static final LivingLessonInfo SPACER = new LivingLessonInfo(LivingLessonInfo.TYPE_EXPAND);
    private static final LivingLessonInfo DIVIDER = new LivingLessonInfo(LivingLessonInfo.TYPE_ONLY_TODAY);
    private static final LivingLessonInfo FOOTER = new LivingLessonInfo(LivingLessonInfo.TYPE_HAS_MORE);
    private static final LivingLessonInfo REST_DAY = new LivingLessonInfo(LivingLessonInfo.TYPE_FAIL);
    private static final LivingLessonInfo END_MARK = new LivingLessonInfo(LivingLessonInfo.TYPE_TABLET_EMPTY);

    public static final LivingLessonInfo getEndMark() {
        return END_MARK;
    }

    public static final LivingLessonInfo getRestDay() {
        return REST_DAY;
    }

    public static final LivingLessonInfo getFooter() {
        return FOOTER;
    }

    public static final LivingLessonInfo getDivider() {
        return DIVIDER;
    }

    public static final LivingLessonInfo getSpacer() {
        return SPACER;
    }

    public final ArrayList<LivingLessonInfo> getLessonItems() {
        return lessonItems;
    }

    /**
     * Rows of the left list. Each build replaces it, and so does any merge that is given a left
     * list. layoutHeights measures it.
     */
    private ArrayList<LivingLessonInfo> lessonItems;
    /**
     * Sum of all row heights from the last layoutHeights run.
     */
    private int totalHeight;
    /**
     * Row treated as today: today's first lesson or DATE_HEADER. It becomes null when a merge
     * collapses to the empty tip.
     */
    private LivingLessonInfo anchorLesson;
    /**
     * Copy of today's selected rows made by setSelection. Its size tells the next merge how many
     * rows to replace.
     */
    private ArrayList<LivingLessonInfo> selectedLessons;
    /**
     * Right-hand list produced by mergeLessons, set only when a right list is passed in.
     */
    private ArrayList<LivingLessonInfo> pendingLessons;
    /**
     * Larger of the previous and the new selection size from the last merge.
     */
    private int maxCount;
    /**
     * Index in the right list where the last merge found the anchor date, or -1.
     */
    private int pendingIndex;

    public final CalendarLessonBuilder buildLessonList(List<? extends TimeTableInfo.SyDateLessonListItem> list, List<LivingLessonInfo> selected, long time) {
        // When the PatchProxy hook reports the call as supported, its result is returned and none
        // of the body below runs; the same guard opens every non-trivial method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, selected, new Long(time)}, this, changeQuickRedirect, false, 31589, new Class[]{List.class, List.class, Long.TYPE}, CalendarLessonBuilder.class);
        if (result.isSupported) {
            return (CalendarLessonBuilder) result.result;
        }
        // Only the day of the month is used to recognise today, and that number also becomes each
        // row's date string.
        int today = DateFormatter.INSTANCE.getDayOfMonth(time);
        ArrayList<LivingLessonInfo> newList = new ArrayList<>();
        LivingLessonInfo anchorCandidate = null;
        boolean dateAdded = false;
        String dateText = DateFormatter.INSTANCE.formatDate(time) + " 今天";
        // The shared header gets today's caption up front, whether or not it ends up in the list.
        fillDateText(DATE_HEADER, dateText, today, true);

        if (list != null) {
            for (TimeTableInfo.SyDateLessonListItem dateItem : list) {
                Calendar date = Calendar.getInstance();
                // exactDate is multiplied by 1000 for setTimeInMillis, so it holds seconds.
                date.setTimeInMillis(dateItem.exactDate * 1000L);
                int day = date.get(Calendar.DAY_OF_MONTH);
                // A date whose day matches today has real rows of its own, so no header is needed
                // for it.
                if (today == day) {
                    dateAdded = true;
                }
                // Otherwise the header goes in just before the first date later than time, which
                // keeps date order; with lessons on days 3 and 7 and today the 5th, the rows
                // become day 3, header, day 7.
                if (dateItem.exactDate > time && !dateAdded) {
                    newList.add(DATE_HEADER);
                    dateAdded = true;
                }
                List<LivingLessonInfo> syList = dateItem.syLessonList;
                // A date without a lesson list adds no rows, but it has already counted toward
                // placing the header.
                if (syList == null) {
                    continue;
                }
                boolean dateInserted = false;
                for (LivingLessonInfo info : syList) {
                    String text;
                    // Only each date's first row gets a caption. Later rows get an empty one, so
                    // layoutHeights does not record an offset for them.
                    if (!dateInserted) {
                        if (today == day) {
                            text = DateFormatter.INSTANCE.formatDate(dateItem.exactDate) + " 今天";
                            // Today's first row becomes the anchor candidate; if several dates
                            // share today's day number, the last one wins.
                            anchorCandidate = info;
                        } else {
                            text = DateFormatter.INSTANCE.formatDate(dateItem.exactDate) + " 周" + DateFormatter.INSTANCE.weekdayToChinese(date.get(Calendar.DAY_OF_WEEK));
                        }
                        fillDateText(info, text, day, today == day);
                        dateInserted = true;
                    } else {
                        fillDateText(info, "", day, today == day);
                    }
                    newList.add(info);
                }
            }
        }

        // With no dates the list is the empty tip alone, and anchor and selection keep whatever
        // values they had before.
        if (list == null || list.isEmpty()) {
            newList.add(EMPTY_TIP);
        } else if (!list.isEmpty()) {
            // If every date came before today, the header was never placed, so it goes at the end.
            if (!dateAdded) {
                newList.add(DATE_HEADER);
            }
            // The header serves as anchor when today has no rows of its own.
            setSelection(anchorCandidate == null ? DATE_HEADER : anchorCandidate, selected);
        }

        lessonItems = newList;
        // Heights must be computed after lessonItems is reassigned, because layoutHeights reads
        // that field.
        layoutHeights();
        return this;
    }

    /**
     * Walks lessonItems once, giving each captioned row the total height of all rows above it, and
     * leaves totalHeight as the sum of all rows. Heights 100, 60, 60 with captions on the first
     * and third give offsets 0 and 160 and a total of 220. A null list gives 0.
     */
    private final void layoutHeights() {
        int offset = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<LivingLessonInfo> list = lessonItems;
        if (list != null) {
            for (LivingLessonInfo lesson : list) {
                // The offset is read before this row's own height is added, so it marks the row's
                // top edge.
                if (lesson.hasDateText()) {
                    lesson.setHeightOffset(offset);
                }
                offset += LessonOffsetCalculator.companion.getInstance().getItemHeight(lesson);
            }
        }
        totalHeight = offset;
    }

    /**
     * Stores the anchor and copies the selection into a new list, so later changes to the caller's
     * list do not reach it. A null or empty selection becomes the header alone.
     */
    private final void setSelection(LivingLessonInfo anchor, List<LivingLessonInfo> selected) {
        if (PatchProxy.proxy(new Object[]{anchor, selected}, this, changeQuickRedirect, false, 31591, new Class[]{LivingLessonInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        anchorLesson = anchor;
        selectedLessons = new ArrayList<>();
        if (selected == null || selected.isEmpty()) {
            selected = new ArrayList<>();
            selected.add(DATE_HEADER);
        }
        selectedLessons.addAll(selected);
    }

    /**
     * Writes the caption, the day number as text and the today flag onto the row object itself, so
     * every list holding that row sees the change.
     */
    private final void fillDateText(LivingLessonInfo item, String text, int date, boolean today) {
        if (PatchProxy.proxy(new Object[]{item, text, new Integer(date), new Byte(today ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31592, new Class[]{LivingLessonInfo.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        item.setDateText(text);
        item.setDate(String.valueOf(date));
        item.setToday(today);
    }

    public final int totalHeight() {
        return totalHeight;
    }

    public final LivingLessonInfo getAnchorLesson() {
        return anchorLesson;
    }

    public final ArrayList<LivingLessonInfo> getSelectedLessons() {
        return selectedLessons;
    }

    public final ArrayList<LivingLessonInfo> getPendingLessons() {
        return pendingLessons;
    }

    /**
     * Rebuilds today's part of the left and right lists from incoming. The anchor's date locates
     * today, and the size of selected, the previous selection, gives the number of rows to
     * replace. Results are read back through the getters.
     */
    public final CalendarLessonBuilder mergeLessons(ArrayList<LivingLessonInfo> left,
                                                    ArrayList<LivingLessonInfo> right,
                                                    ArrayList<LivingLessonInfo> selected,
                                                    LivingLessonInfo anchor,
                                                    ArrayList<LivingLessonInfo> incoming,
                                                    long time,
                                                    boolean replaceRightFirst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, right, selected, anchor, incoming, new Long(time), new Byte(replaceRightFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31593, new Class[]{ArrayList.class, ArrayList.class, ArrayList.class, LivingLessonInfo.class, ArrayList.class, Long.TYPE, Boolean.TYPE}, CalendarLessonBuilder.class);
        if (result.isSupported) {
            return (CalendarLessonBuilder) result.result;
        }
        // Working copies, so the removals below never touch the caller's lists.
        CopyOnWriteArrayList<LivingLessonInfo> primary = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<LivingLessonInfo> secondary = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<LivingLessonInfo> selection = new CopyOnWriteArrayList<>();
        if (left != null) primary.addAll(left);
        if (right != null) secondary.addAll(right);
        if (selected != null) selection.addAll(selected);

        int day = DateFormatter.INSTANCE.getDayOfMonth(time);
        // Every incoming row is stamped with today's day number, so a later merge can find these
        // rows by the anchor's date.
        if (incoming != null) {
            for (LivingLessonInfo lesson : incoming) {
                lesson.setDate(String.valueOf(day));
            }
        }
        String todayText = DateFormatter.INSTANCE.formatDate(time) + " 今天";
        LivingLessonInfo firstIncoming = (incoming == null || incoming.isEmpty()) ? null : incoming.get(0);
        if (firstIncoming != null) {
            fillDateText(firstIncoming, todayText, day, true);
        }
        fillDateText(DATE_HEADER, todayText, day, true);

        // First left row dated like the anchor, or -1. A null anchor matches a row whose date is
        // also null.
        int anchorIndex = -1;
        for (int i = 0; i < primary.size(); i++) {
            LivingLessonInfo candidate = primary.get(i);
            String anchorDate = anchor == null ? null : anchor.getDate();
            if (Intrinsics.areEqual(anchorDate, candidate.getDate())) {
                anchorIndex = i;
                break;
            }
        }

        // Number of rows the old selection occupied, which is how many rows get removed.
        int maxSize = selection.size();
        boolean onlyEmptyTip = primary.size() == 1 && primary.get(0).getItemType() == LivingLessonInfo.TYPE_NULL;
        // The old selection is kept only when the left list is the empty tip alone and nothing is
        // incoming. Otherwise incoming becomes the selection, or the header alone if incoming is
        // empty.
        if (!onlyEmptyTip || (incoming != null && incoming.size() > 0)) {
            LivingLessonInfo selectionAnchor = firstIncoming != null ? firstIncoming : DATE_HEADER;
            setSelection(selectionAnchor, incoming);
        }
        int selectedSize = selectedLessons == null ? 0 : selectedLessons.size();

        // Left rows A(3), B(5), C(5), D(7), an anchor dated 5, an old selection of two and
        // incoming X, Y, Z give A, X, Y, Z, D.
        replaceSublist(primary, selectedLessons, anchorIndex, maxSize, true);

        // If only the header is left, today and everything else are empty. Both lists then
        // collapse to the empty tip, and the anchor and selection are cleared.
        boolean showEmptyTip = primary.size() == 1 && primary.get(0).getItemType() == LivingLessonInfo.TYPE_TODAY_EMPTY;
        if (showEmptyTip) {
            primary.clear();
            primary.add(EMPTY_TIP);
            if (selectedLessons != null) selectedLessons.clear();
            anchorLesson = null;
            // lessonItems is replaced only when a left list was passed; otherwise layoutHeights
            // measures the previous list.
            if (left != null) {
                lessonItems = new ArrayList<>();
                lessonItems.addAll(primary);
            }
            layoutHeights();
            secondary.clear();
            secondary.add(EMPTY_TIP);
            if (right != null) {
                pendingLessons = new ArrayList<>();
                pendingLessons.addAll(secondary);
            }
            return this;
        }

        if (left != null) {
            lessonItems = new ArrayList<>();
            lessonItems.addAll(primary);
        }
        layoutHeights();

        ArrayList<LivingLessonInfo> removed = new ArrayList<>();
        for (LivingLessonInfo candidate : secondary) {
            // Only normal rows, the empty tip and the date header stay in the right list.
            if (candidate.getItemType() != LivingLessonInfo.TYPE_NORMAL && candidate.getItemType() != LivingLessonInfo.TYPE_NULL && candidate.getItemType() != LivingLessonInfo.TYPE_TODAY_EMPTY) {
                removed.add(candidate);
            }
        }
        // Removal matches by equality across the whole list, so every copy of a dropped marker
        // goes.
        secondary.removeAll(CollectionsKt.toSet(removed));

        int secondaryAnchorIndex = -1;
        for (int i = 0; i < secondary.size(); i++) {
            LivingLessonInfo candidate = secondary.get(i);
            String anchorDate = anchor == null ? null : anchor.getDate();
            if (Intrinsics.areEqual(anchorDate, candidate.getDate())) {
                secondaryAnchorIndex = i;
                break;
            }
        }
        // With replaceRightFirst, the right list loses as many rows as the left list did and gets
        // the whole selection at the anchor. Otherwise at most one row goes, and only the first
        // selected row is put at the top.
        int secondMax = replaceRightFirst ? maxSize : (selection.isEmpty() ? 0 : 1);
        replaceSublist(secondary, selectedLessons, secondaryAnchorIndex, secondMax, replaceRightFirst);
        if (right != null) {
            pendingLessons = new ArrayList<>();
            pendingLessons.addAll(secondary);
        }
        pendingIndex = secondaryAnchorIndex;
        maxCount = Math.max(maxSize, selectedSize);
        return this;
    }

    /**
     * 从 startIndex 起移除至多 maxCount 个条目并插入选中课程；找不到锚点时只替换仅含空提示的列表。
     */
    private final void replaceSublist(CopyOnWriteArrayList<LivingLessonInfo> origin,
                                      List<LivingLessonInfo> replacement,
                                      int startIndex,
                                      int maxCount,
                                      boolean replaceFromEnd) {
        if (PatchProxy.proxy(new Object[]{origin, replacement, new Integer(startIndex), new Integer(maxCount), new Byte(replaceFromEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31595, new Class[]{CopyOnWriteArrayList.class, List.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no anchor row, a list that is only the empty tip is swapped for the replacement;
        // any other list is left as it is.
        if (startIndex == -1) {
            StudyLog.INSTANCE.getLogger().e("CalendarHandler", "<<<<>>>>>> -1");
            boolean onlyEmptyTip = origin != null && origin.size() == 1 && origin.get(0).getItemType() == LivingLessonInfo.TYPE_NULL;
            if (!onlyEmptyTip || replacement == null || replacement.isEmpty()) {
                return;
            }
            if (origin != null) {
                origin.clear();
            }
            if (replaceFromEnd) {
                if (origin != null) {
                    origin.addAll(replacement);
                }
            } else if (origin != null) {
                origin.add(0, replacement.get(0));
            }
            return;
        }

        StudyLog.INSTANCE.getLogger().d("CalendarHandler", "subList origin = " + (origin == null ? null : Integer.valueOf(origin.size())) + ' ' + startIndex + ' ' + maxCount + ' ' + replaceFromEnd);
        if (origin != null) {
            // The range is clipped to the list end: startIndex 4 and maxCount 3 on a five-row list
            // remove only index 4. Removal is by equality, so a matching row outside the range
            // goes as well.
            List<LivingLessonInfo> removeList = origin.subList(startIndex, Math.min(maxCount + startIndex, origin.size()));
            origin.removeAll(CollectionsKt.toSet(removeList));

            boolean hasReplacement = replacement != null && !replacement.isEmpty();
            // replaceFromEnd inserts the whole replacement where the removed rows were and refills
            // an emptied list with the empty tip. Otherwise only the first replacement row goes to
            // index 0, and an emptied list stays empty.
            if (replaceFromEnd) {
                if (hasReplacement) {
                    origin.addAll(startIndex, replacement);
                } else if (origin.isEmpty()) {
                    origin.add(EMPTY_TIP);
                }
            } else if (hasReplacement) {
                origin.add(0, replacement.get(0));
            }
        }
    }

    /**
     * Static access to the shared marker rows; EMPTY_TIP can be reached from outside only through
     * getEmptyTip.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final LivingLessonInfo getSpacer() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31599, new Class[0], LivingLessonInfo.class);
            if (result.isSupported) {
                return (LivingLessonInfo) result.result;
            }
            return CalendarLessonBuilder.getSpacer();
        }

        public final LivingLessonInfo getDivider() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31600, new Class[0], LivingLessonInfo.class);
            if (result.isSupported) {
                return (LivingLessonInfo) result.result;
            }
            return CalendarLessonBuilder.getDivider();
        }

        public final LivingLessonInfo getFooter() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31601, new Class[0], LivingLessonInfo.class);
            if (result.isSupported) {
                return (LivingLessonInfo) result.result;
            }
            return CalendarLessonBuilder.getFooter();
        }

        public final LivingLessonInfo getRestDay() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31602, new Class[0], LivingLessonInfo.class);
            if (result.isSupported) {
                return (LivingLessonInfo) result.result;
            }
            return CalendarLessonBuilder.getRestDay();
        }

        public final LivingLessonInfo getEmptyTip() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31603, new Class[0], LivingLessonInfo.class);
            if (result.isSupported) {
                return (LivingLessonInfo) result.result;
            }
            return CalendarLessonBuilder.EMPTY_TIP;
        }
    }
}
