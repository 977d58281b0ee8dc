package com.syronix.yike.study.coursetable;

import com.syronix.yike.study.coursetable.model.DateLessonList;

import java.util.List;

/** The course table page: the presenter picks the day and loads its lessons, the view shows them. */
public interface TableContract {

    interface ITablePresenter {
        /** Loads what the page opens on, once its view is ready. */
        void start();

        /** Shows the day, a "yyyy-MM-dd" date. */
        void selectDate(String date);

        /** Moves the shown week by the given number of weeks. */
        void moveWeek(int weeks);

        void release();
    }

    interface ITableView {
        void setPresenter(ITablePresenter presenter);

        /** The seven days of the week that holds selectedDate, from its Monday on. */
        void showWeek(List<String> days, String selectedDate, String today);

        /** The dates (of the loaded months) that have lessons. */
        void showClassDates(List<String> classDates);

        void showLessons(List<DateLessonList.DateLessonListItem.SyLessonListItem> lessons);

        void showLoadError();
    }
}
