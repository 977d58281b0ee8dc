/*
 * Keeps the state behind a study tab: a 15-day calendar strip around the server's current day, the
 * outline and tab lists taken from StudyGTCDataCenter, and flags the view sets and reads. Calendar
 * changes and outline extras are pushed to the StudyTabCallback, while lesson height work is
 * handed to the shared LessonOffsetCalculator, so its heights are common to every controller.
 * buildCalendarDays must run before refreshIfDayChanged can act and before bindLessonsToCalendar
 * has days to fill; loadOutline fills the outline and lists that selectTab and hasTabs read, and
 * reset empties them again.
 */
package com.syronix.yike.study.tab.lessonlayout;

import android.text.TextUtils;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.coursetable.CalendarView;
import com.syronix.yike.study.tab.model.LivingLessonInfo;
import com.syronix.yike.study.tab.model.StudyCalendarInfo;
import com.syronix.yike.study.tab.model.StudyGTC2Outline;
import com.syronix.yike.study.tab.model.SySelectListItem;
import com.syronix.yike.study.tab.model.TabInfo;
import com.syronix.yike.study.tab.model.local.StudyGTCDataCenter;
import com.syronix.yike.study.tab.util.DateFormatter;
import com.syronix.yike.study.tab.view.StudyTabCallback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历控制器
 */
public final class StudyCalendarController {

    public static final Companion companion = new Companion(null);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by loadOutline from the data center default, by selectTab even when the position is out
     * of range, and back to 0 by reset.
     */
    private int currentTabPos;
    private StudyGTC2Outline outline;
    /**
     * Starts as ""; loadOutline sets it to the data center's default type, selectTab to the chosen
     * tab's values, and reset back to "".
     */
    private String selectedValues;
    private int selectedIndex;
    private StudyTabCallback tabView;
    /**
     * Calendar of the centre entry from the last buildCalendarDays; null until then, which makes
     * refreshIfDayChanged do nothing.
     */
    private Calendar todayCalendar;
    /**
     * The same list object for the controller's lifetime; buildCalendarDays clears and refills it
     * in place, so the reference returned by getCalendarDays sees each rebuild.
     */
    private final ArrayList<StudyCalendarInfo> calendarDays;
    private float headerHeight;
    private int focusIndex;
    /**
     * lessonsLoaded and tabVisible are plain flags set and read by callers; reset leaves them
     * untouched.
     */
    private boolean lessonsLoaded;
    private boolean tabVisible;
    /**
     * Filled only by loadOutline and cleared by reset; getTabList returns this live list.
     */
    private ArrayList<TabInfo> tabs;
    private ArrayList<SySelectListItem> selectList;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public StudyCalendarController(StudyTabCallback view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.tabView = view;
        this.calendarDays = new ArrayList<>();
        // The header height is fixed at 60 dp in pixels; focusIndex starts at -1 before any index
        // is set.
        this.headerHeight = (float)ScreenUtil.dp2px(60.0f);
        this.focusIndex = -1;
        this.tabs = new ArrayList<>();
        this.selectList = new ArrayList<>();
        this.selectedValues = "";
    }

    public final void setLessonsLoaded(boolean lessonsLoaded) {
        this.lessonsLoaded = lessonsLoaded;
    }

    public final boolean isLessonsLoaded() {
        return this.lessonsLoaded;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final ArrayList<StudyCalendarInfo> getCalendarDays() {
        return this.calendarDays;
    }

    public final float getHeaderHeight() {
        return this.headerHeight;
    }

    public final void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public final int getFocusIndex() {
        return this.focusIndex;
    }

    public void refreshIfDayChanged() {
        // The body runs only when PatchProxy does not report the call as supported; server time,
        // not device time, decides the current day.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31809, new Class[0], Void.TYPE).isSupported) {
            long serverTime = ServerTimeUtils.getServerTime();
            Calendar calendar = this.todayCalendar;
            if (calendar != null) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(serverTime);
                // Only the day of month is compared, so a rebuild happens when the day number
                // differs from the one built, e.g. built on the 14th and checked on the 15th; the
                // view then gets the same, refilled list.
                if (calendar.get(5) != instance.get(5)) {
                    buildCalendarDays();
                    this.tabView.showCalendarList(this.calendarDays);
                }
            }
        }
    }

    public ArrayList<StudyCalendarInfo> buildCalendarDays() {
        String dateString;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31810, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        this.calendarDays.clear();
        ArrayList<StudyCalendarInfo> arrayList = this.calendarDays;
        long serverTime = ServerTimeUtils.getServerTime();
        // Offsets -7 through 7 give 15 entries with today at index 7; Calendar.add rolls across
        // month ends, so on the 3rd after a 28-day month the first entry is the 24th of that month
        // and the last is the 10th.
        for (int i = -7; i < 8; i++) {
            // A fresh Calendar per day, since each entry keeps its own instance.
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.setTimeInMillis(serverTime);
            StudyCalendarInfo studyCalendarInfo = new StudyCalendarInfo();
            dayCalendar.add(5, i);
            studyCalendarInfo.setCalendar(dayCalendar);
            studyCalendarInfo.setDayOfMonth(String.valueOf(dayCalendar.get(5)));
            // The numeric day is copied before index 7's label is replaced below, so that entry
            // keeps its number for matching in bindLessonsToCalendar.
            studyCalendarInfo.setDayOfMonthInt(studyCalendarInfo.getDayOfMonth());
            studyCalendarInfo.setWeek(DateFormatter.INSTANCE.weekdayToChinese(dayCalendar.get(7)));
            int year = dayCalendar.get(1);
            // Calendar.MONTH is zero-based and is passed to CalendarView.getDateString unchanged.
            int month = dayCalendar.get(2);
            int day = dayCalendar.get(5);
            dateString = CalendarView.getDateString(year, month, day);
            Intrinsics.checkNotNullExpressionValue(dateString, "getDateString(\n         …endar.DATE)\n            )");
            studyCalendarInfo.setFormat(dateString);
            if (i == 0) {
                studyCalendarInfo.setDayOfMonth("今");
                // todayCalendar keeps the centre entry's Calendar as the reference point for
                // refreshIfDayChanged.
                this.todayCalendar = dayCalendar;
            }
            arrayList.add(studyCalendarInfo);
        }
        return this.calendarDays;
    }

    public final int[] computeLessonHeights(ArrayList<LivingLessonInfo> livingLessonInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{livingLessonInfo}, this, changeQuickRedirect, false, 31811, new Class[]{ArrayList.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        Intrinsics.checkNotNullParameter(livingLessonInfo, "livingLessonInfo");
        // Returns {total height, height above the first date-matched item}, with 0 as the second
        // value when nothing matched.
        return LessonOffsetCalculator.companion.getInstance().computeLessonHeights(livingLessonInfo);
    }

    public boolean hasBaseHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31812, new Class[0], Boolean.TYPE);
        // A non-zero baseHeight in the shared calculator counts as already initialized.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LessonOffsetCalculator.companion.getInstance().getBaseHeight() != 0;
    }

    public void initHeights(int heightPx, boolean hasGray) {
        // Heights are set only once: while baseHeight stays non-zero, later calls with a different
        // heightPx or hasGray are ignored.
        if (!PatchProxy.proxy(new Object[]{new Integer(heightPx), new Byte(hasGray ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31813, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && !hasBaseHeight()) {
            LessonOffsetCalculator.companion.getInstance().initHeights(heightPx, hasGray);
        }
    }

    public final StudyGTC2Outline getOutline() {
        return this.outline;
    }

    public final int getCurrentTabPos() {
        return this.currentTabPos;
    }

    public final List<TabInfo> getTabList() {
        return this.tabs;
    }

    public final ArrayList<SySelectListItem> getSelectList() {
        return this.selectList;
    }

    public final int findLessonOffset(ArrayList<LivingLessonInfo> livingLessonInfo, LivingLessonInfo findLessonItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{livingLessonInfo, findLessonItem}, this, changeQuickRedirect, false, 31814, new Class[]{ArrayList.class, LivingLessonInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(findLessonItem, "findLessonItem");
        // The list may be null here and yields 0; only the target is checked for null.
        return LessonOffsetCalculator.companion.getInstance().findLessonOffset(livingLessonInfo, findLessonItem);
    }

    public final void bindLessonsToCalendar(ArrayList<LivingLessonInfo> livingLessonInfo, LivingLessonInfo nextLessonInfo) {
        if (!PatchProxy.proxy(new Object[]{livingLessonInfo, nextLessonInfo}, this, changeQuickRedirect, false, 31815, new Class[]{ArrayList.class, LivingLessonInfo.class}, Void.TYPE).isSupported) {
            int i = 0;
            for (StudyCalendarInfo studyCalendarInfo : this.calendarDays) {
                int i2 = i;
                i++;
                // i2 is the day's index and can be negative only after int overflow, which
                // CollectionsKt.throwIndexOverflow turns into an exception.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // Each day is cleared first, so a day with no match does not keep a lesson from an
                // earlier binding.
                studyCalendarInfo.setLivingLessonInfo(null);
                // With a null or empty list every day stays cleared and nextLessonInfo is never
                // applied, since that check runs only inside the lesson loop.
                if (livingLessonInfo != null) {
                    for (LivingLessonInfo lesson : livingLessonInfo) {
                        // Lessons are scanned in list order and each match overwrites the last, so
                        // the final one wins: a lesson whose date equals the day number and has
                        // non-empty date text is bound, and any other lesson lets nextLessonInfo
                        // take the day when its date matches. Day 15 with A (date 15, text) then B
                        // (date 16) and nextLessonInfo dated 15 ends bound to nextLessonInfo, set
                        // during B's turn.
                        if (Intrinsics.areEqual(studyCalendarInfo.getDayOfMonthInt(), lesson.getDate()) && !TextUtils.isEmpty(lesson.getDateText())) {
                            studyCalendarInfo.setLivingLessonInfo(lesson);
                        } else {
                            Object num = null;
                            if (nextLessonInfo != null) {
                                num = nextLessonInfo.getDate();
                            }
                            if (Intrinsics.areEqual(num, studyCalendarInfo.getDayOfMonthInt())) {
                                studyCalendarInfo.setLivingLessonInfo(nextLessonInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    public void selectTab(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31816, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.currentTabPos = position;
            List<TabInfo> tabList = getTabList();
            // currentTabPos is already updated; selectedValues changes only when position is below
            // the tab count, so an empty list or too-large position keeps the old values.
            if (!tabList.isEmpty() && tabList.size() > position) {
                this.selectedValues = tabList.get(position).getValues();
            }
        }
    }

    public void loadOutline() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31817, new Class[0], Void.TYPE).isSupported) {
            // Tab position and selected values go back to the data center defaults before the
            // lists are rebuilt from its outline.
            this.outline = StudyGTCDataCenter.Companion.getInstance().getOutlineData();
            this.currentTabPos = StudyGTCDataCenter.Companion.getInstance().getDefaultPos();
            this.selectedValues = StudyGTCDataCenter.Companion.getInstance().getDefaultType();
            this.tabs.clear();
            this.selectList.clear();
            StudyGTC2Outline studyGTC2Outline = this.outline;
            if (studyGTC2Outline != null) {
                StudyGTC2Outline.SyTabInfo syTabInfo = studyGTC2Outline.syTabInfo;
                // Tabs are copied only when both syTabInfo and its tabList exist; a null tabType
                // becomes "" before it is stamped on each tab.
                if (!(syTabInfo == null || syTabInfo.tabList == null)) {
                    List<TabInfo> tabList = syTabInfo.tabList;
                    Intrinsics.checkNotNullExpressionValue(tabList, "tabList");
                    String tabType = null;
                    if (syTabInfo != null) {
                        tabType = syTabInfo.tabType;
                    }
                    if (tabType == null) {
                        tabType = "";
                    } else {
                        Intrinsics.checkNotNullExpressionValue(tabType, "syTabInfo?.tabType ?: \"\"");
                    }
                    // addAll copies references, so setTabTypeKey below also changes the TabInfo
                    // objects inside the outline.
                    this.tabs.addAll(tabList);
                    for (TabInfo tabInfo : this.tabs) {
                        tabInfo.setTabTypeKey(tabType);
                    }
                }
                // Score and jump info are pushed to the view whenever an outline exists, even when
                // it has no tabs.
                applyScoreAndJumpInfo();
                List<SySelectListItem> sySelectList = studyGTC2Outline.sySelectList;
                if (sySelectList != null) {
                    Intrinsics.checkNotNullExpressionValue(sySelectList, "sySelectList");
                    this.selectList.addAll(sySelectList);
                }
            }
        }
    }

    public final void applyScoreAndJumpInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31818, new Class[0], Void.TYPE).isSupported) {
            // Does nothing without an outline; each of the two parts is sent to the view only when
            // present.
            if (this.outline != null) {
                StudyGTC2Outline.SyScoreInfo syScoreInfo = this.outline.syScoreInfo;
                if (syScoreInfo != null) {
                    Intrinsics.checkNotNullExpressionValue(syScoreInfo, "syScoreInfo");
                    this.tabView.showScoreInfo(syScoreInfo);
                }
                StudyGTC2Outline.SyJumpInfo syJumpInfo = this.outline.syJumpInfo;
                if (syJumpInfo != null) {
                    Intrinsics.checkNotNullExpressionValue(syJumpInfo, "syJumpInfo");
                    this.tabView.showJumpInfo(syJumpInfo);
                }
            }
        }
    }

    public final boolean hasTabs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31819, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<TabInfo> list = null;
        // Reads the outline's own tab list rather than the tabs copy, so the result depends only
        // on the outline: true when it has at least one tab.
        StudyGTC2Outline.SyTabInfo syTabInfo = this.outline != null ? this.outline.syTabInfo : null;
        List<TabInfo> tabList = syTabInfo != null ? syTabInfo.tabList : null;
        if (tabList != null) {
            StudyGTC2Outline studyGTC2Outline = this.outline;
            if (studyGTC2Outline != null) {
                StudyGTC2Outline.SyTabInfo syTabInfo2 = studyGTC2Outline.syTabInfo;
                if (syTabInfo2 != null) {
                    list = syTabInfo2.tabList;
                }
            }
            Intrinsics.checkNotNull(list);
            return list.size() > 0;
        }
        return false;
    }

    public final void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31821, new Class[0], Void.TYPE).isSupported) {
            // Clears the shared data center and the outline-derived state; calendarDays,
            // focusIndex, selectedIndex, the loaded and visible flags and the calculator heights
            // stay as they were.
            StudyGTCDataCenter.Companion.getInstance().clear();
            this.outline = null;
            this.currentTabPos = 0;
            this.selectedValues = "";
            this.tabs.clear();
            this.selectList.clear();
        }
    }

    public final void setTabVisible(boolean tabVisible) {
        this.tabVisible = tabVisible;
    }

    public final boolean isTabVisible() {
        return this.tabVisible;
    }
}
