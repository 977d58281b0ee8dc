/*
 * Keeps the chosen day and sends all navigation through selectDate, which updates the title and
 * today button, gives the view the week, loads the days with lessons for the months the week
 * touches, and loads the day's lessons. selectedDate is checked in the lesson callbacks so that
 * only replies for the day still shown reach the view. loadedMonths and classDates live for the
 * presenter's whole life: each month is asked once, unless its request fails, and its dates are
 * added to the list the view marks. The constructor registers with the view, and start must come
 * after the view is ready.
 */
package com.syronix.yike.study.coursetable;

import android.view.View;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.syronix.yike.study.coursetable.model.DateLessonList;
import com.syronix.yike.study.coursetable.model.MonthTimeTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives the course table: the week strip around the chosen day, the day's lessons
 * (/study/learn/syclasstimetable) and the days with lessons of each month shown
 * (/study/learn/syalltimetable). The title names the month; the today button (the title bar's, or
 * the page's own when the page runs under a translucent status bar) shows while another day is
 * chosen and brings the page back to today.
 */
public class TablePresenter implements TableContract.ITablePresenter {
    private final MyCourseTableActivity activity;
    private final TableContract.ITableView view;
    private final String today;
    /**
     * Month keys in "yyyy-MM" form, added before the request is sent so that repeated calls do not
     * ask again.
     */
    private final Set<String> loadedMonths = new HashSet<>();
    private final List<String> classDates = new ArrayList<>();
    private String selectedDate;

    public TablePresenter(MyCourseTableActivity activity, TableContract.ITableView view, boolean isTomorrow, String today, boolean isRestored) {
        this.activity = activity;
        this.view = view;
        this.today = today;
        // A restored page opens on today again; only a fresh "tomorrow" entry opens on tomorrow.
        this.selectedDate = isTomorrow && !isRestored ? addDays(today, 1) : today;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Only when the activity has a title bar today button; the page's own button is wired in
        // the fragment.
        if (activity.todayButton != null) {
            activity.todayButton.setOnClickListener(v -> selectDate(today));
        }
        selectDate(selectedDate);
    }

    @Override
    public void selectDate(String date) {
        selectedDate = date;
        Calendar calendar = toCalendar(date);
        // Calendar.MONTH counts from 0, hence the +1.
        activity.setTitleText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        if (activity.todayButton != null) {
            activity.setTodayButtonVisibility(date.equals(today) ? View.INVISIBLE : View.VISIBLE);
        }
        List<String> week = weekOf(date);
        view.showWeek(week, date, today);
        // A week can cross into the next month, e.g. one starting on the 29th, so both its first
        // and last day's months are loaded; when they match, the second call stops at the set
        // check.
        loadMonth(week.get(0).substring(0, 7));
        loadMonth(week.get(6).substring(0, 7));
        loadLessons(date);
    }

    @Override
    public void moveWeek(int weeks) {
        // Whole weeks of seven days keep the same weekday selected.
        selectDate(addDays(selectedDate, weeks * 7));
    }

    @Override
    public void release() {
        NetRequest.cancelRequests(activity);
    }

    private void loadLessons(final String date) {
        NetRequest.request(activity, DateLessonList.Input.buildInput(date), new NetRequest.SuccessListener<DateLessonList>() {
            @Override
            public void onResponse(DateLessonList response) {
                // The user has picked another day since this request was sent, so this reply is
                // dropped.
                if (!date.equals(selectedDate)) {
                    return;
                }
                List<DateLessonList.DateLessonListItem.SyLessonListItem> lessons = new ArrayList<>();
                if (response != null && response.syDateLessonList != null) {
                    for (DateLessonList.DateLessonListItem day : response.syDateLessonList) {
                        // Days whose exactDateStr matches are taken; a reply holding exactly one
                        // day is taken whatever its date.
                        if (day != null && day.syLessonList != null && (date.equals(day.exactDateStr) || response.syDateLessonList.size() == 1)) {
                            lessons.addAll(day.syLessonList);
                        }
                    }
                }
                view.showLessons(lessons);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (date.equals(selectedDate)) {
                    view.showLoadError();
                }
            }
        });
    }

    private void loadMonth(String month) {
        if (!loadedMonths.add(month)) {
            return;
        }
        NetRequest.request(activity, MonthTimeTable.Input.buildInput(month), new NetRequest.SuccessListener<MonthTimeTable>() {
            @Override
            public void onResponse(MonthTimeTable response) {
                if (response != null && response.classDateList != null) {
                    // The view copies this list, so the presenter keeps adding to its own.
                    classDates.addAll(response.classDateList);
                    view.showClassDates(classDates);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                // asked again when the month is shown next
                loadedMonths.remove(month);
            }
        });
    }

    private static List<String> weekOf(String date) {
        Calendar calendar = toCalendar(date);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 gives Monday 0, Saturday 5,
        // Sunday 6, the days back to Monday.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(toDate(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static String addDays(String date, int days) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return toDate(calendar);
    }

    private static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so only the date set below counts.
        calendar.clear();
        // The "yyyy-MM-dd" text is cut at fixed positions, and the month is turned into Calendar's
        // 0-based form.
        calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8, 10)));
        return calendar;
    }

    private static String toDate(Calendar calendar) {
        return CalendarView.getDateString(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
