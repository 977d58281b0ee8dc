/*
 * Renders what TablePresenter pushes through the ITableView callbacks: showWeek and showClassDates
 * store the week, the chosen day, today and the marked dates in fields, and renderWeek redraws the
 * header and strip from those fields. Taps on days, arrows and the today button only call the
 * presenter, which answers by calling showWeek and showLessons again. initView hands the presenter
 * to the card adapter, so setPresenter has to run before the view is built. onDestroyView cancels
 * requests and releases the adapter's card helper.
 */
package com.syronix.yike.study.coursetable;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.util.StatusBarUtil;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursetable.adapter.TableCourseCardAdapter;
import com.syronix.yike.study.coursetable.model.DateLessonList;

import java.util.ArrayList;
import java.util.List;

/**
 * The course table's page: its own header (back, the month, a today button) for the translucent
 * mode in which the activity hides its title bar, a week strip (days with lessons are marked, the
 * chosen day is filled), arrows to the weeks before and after, and the chosen day's lesson cards.
 * TablePresenter drives it.
 */
public class MyCourseTableFragment extends LiveBaseFragment implements TableContract.ITableView {
    /**
     * Labels indexed by position in weekDays, which the presenter fills with seven days starting
     * on Monday, so index 0 is Monday and index 6 is Sunday.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private TableContract.ITablePresenter presenter;
    private LinearLayout weekStrip;
    private TextView monthView;
    private TextView todayView;
    private TextView emptyView;
    private TableCourseCardAdapter adapter;
    /**
     * Holds the presenter's own list, since showWeek assigns it instead of copying it.
     */
    private List<String> weekDays = new ArrayList<>();
    private String selectedDate = "";
    private String today = "";
    /**
     * A copy of the presenter's dates, refilled on each showClassDates call.
     */
    private final List<String> classDates = new ArrayList<>();

    public static MyCourseTableFragment newInstance(boolean isTomorrow, String from) {
        MyCourseTableFragment fragment = new MyCourseTableFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTomorrow", isTomorrow);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.live_course_table_fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        weekStrip = findViewById(R.id.ll_table_week);
        monthView = findViewById(R.id.tv_table_month);
        todayView = findViewById(R.id.tv_table_today);
        // The page's own today button has the presenter select today, which in turn calls showWeek
        // and reloads the lessons.
        todayView.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectDate(today);
            }
        });
        findViewById(R.id.tv_table_back).setOnClickListener(v -> requireActivity().finish());
        View header = findViewById(R.id.ll_table_header);
        // Top padding equal to the status bar height keeps the header below the status bar in
        // translucent mode.
        header.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        emptyView = findViewById(R.id.tv_table_empty);
        RecyclerView lessons = findViewById(R.id.rv_table_lessons);
        lessons.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter gets the presenter held at this moment, which is null if setPresenter has
        // not been called yet.
        adapter = new TableCourseCardAdapter(getActivity(), presenter);
        lessons.setAdapter(adapter);
        findViewById(R.id.tv_table_prev_week).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.moveWeek(-1);
            }
        });
        findViewById(R.id.tv_table_next_week).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.moveWeek(1);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting here means the first showWeek and showLessons callbacks find the views from
        // initView already bound.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the presenter's requests before the views go, so late replies are not delivered.
        if (presenter != null) {
            presenter.release();
        }
        if (adapter != null) {
            adapter.cardHelper.release();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(TableContract.ITablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWeek(List<String> days, String selectedDate, String today) {
        this.weekDays = days;
        this.selectedDate = selectedDate;
        this.today = today;
        renderWeek();
    }

    @Override
    public void showClassDates(List<String> classDates) {
        this.classDates.clear();
        this.classDates.addAll(classDates);
        renderWeek();
    }

    @Override
    public void showLessons(List<DateLessonList.DateLessonListItem.SyLessonListItem> lessons) {
        // A reply that arrives once the view is gone is dropped.
        if (getView() == null) {
            return;
        }
        adapter.setLessons(lessons);
        emptyView.setText(R.string.live_course_table_no_lesson);
        emptyView.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadError() {
        if (getView() == null) {
            return;
        }
        adapter.setLessons(new ArrayList<>());
        emptyView.setText(R.string.live_course_table_load_error);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void renderWeek() {
        // Before initView nothing can be drawn; the stored fields are drawn on the next call.
        if (weekStrip == null) {
            return;
        }
        if (!weekDays.isEmpty()) {
            // The month follows the chosen day when it lies in this week, else the week's first
            // day; characters 0-3 are the year and 5-6 the month, and parseInt drops a leading
            // zero, so "03" shows as 3.
            String date = weekDays.contains(selectedDate) ? selectedDate : weekDays.get(0);
            monthView.setText(Integer.parseInt(date.substring(0, 4)) + "年" + Integer.parseInt(date.substring(5, 7)) + "月");
        }
        // INVISIBLE rather than GONE keeps the header layout from shifting when the button hides.
        todayView.setVisibility(today.equals(selectedDate) ? View.INVISIBLE : View.VISIBLE);
        // Every call rebuilds all the cells, so selection, today and the lesson dots always match
        // the fields.
        weekStrip.removeAllViews();
        for (int i = 0; i < weekDays.size(); i++) {
            final String day = weekDays.get(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            // Three lines per cell: the weekday label, the day of month without a leading zero
            // (characters from index 8), and a dot when that date has lessons, or a space so every
            // cell keeps the same height.
            cell.setText(WEEK_DAYS[i] + "\n" + Integer.parseInt(day.substring(8)) + "\n" + (classDates.contains(day) ? "•" : " "));
            boolean selected = day.equals(selectedDate);
            cell.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
            cell.setBackgroundColor(selected ? 0xFFFF7A00 : 0x00000000);
            cell.setTypeface(null, day.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            cell.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.selectDate(day);
                }
            });
            // Width 0 with weight 1 gives all the cells equal widths.
            weekStrip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
