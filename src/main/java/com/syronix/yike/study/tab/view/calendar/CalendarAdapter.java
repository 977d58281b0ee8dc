/*
 * Binds a row of calendar days into item_study_c_calendar views, one StudyCalendarInfo per item,
 * each with a week label and a day number. setCalendarData replaces the list and indexes the items
 * by day key, and indexOfDate turns such a key back into an adapter position. setSelectedPosition
 * moves the highlight and rebinds the two affected items. During binding the selected position
 * wins over today, today wins over days with live data, and all other days are drawn gray.
 */
package com.syronix.yike.study.tab.view.calendar;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.tab.model.StudyCalendarInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CalendarAdapter extends BaseQuickAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final CalendarAdapter.Companion companion = new CalendarAdapter.Companion((DefaultConstructorMarker) null);

    // 按日期索引的日历信息
    private final HashMap<String, StudyCalendarInfo> infoByDate;
    /**
     * The adapter position drawn as selected. The constructor starts it at 7, so the eighth item
     * is highlighted before any setSelectedPosition call.
     */
    private int selectedPosition;

    public final void setCalendarData(List<StudyCalendarInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 31868, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setList(list);
        // Each item is stored under its getDayOfMonthInt() key; when two items share a key, the
        // later one replaces the earlier.
        for (StudyCalendarInfo next : list) {
            ((Map) this.infoByDate).put(next.getDayOfMonthInt(), next);
        }
    }

    public final int indexOfDate(String dateKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateKey}, this, changeQuickRedirect, false, 31869, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        StudyCalendarInfo info = this.infoByDate.get(dateKey);
        if (info != null) {
            // A key not in the map gives -1; otherwise the position comes from a linear indexOf
            // over the current data.
            return getData().indexOf(info);
        }
        return -1;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, item}, this, changeQuickRedirect, false, 31873, new Class[]{BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is raw, so every item must be a StudyCalendarInfo or this cast throws.
        bindDay(baseViewHolder, (StudyCalendarInfo) item);
    }

    public void bindDay(BaseViewHolder baseViewHolder, StudyCalendarInfo studyCalendarInfo) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, studyCalendarInfo}, this, changeQuickRedirect, false, 31870, new Class[]{BaseViewHolder.class, StudyCalendarInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Marks this holder as not recyclable, so RecyclerView keeps it out of the recycled pool.
        baseViewHolder.setIsRecyclable(false);

        int adapterPosition = baseViewHolder.getAdapterPosition();
        baseViewHolder.setText(R.id.tvWeek, (CharSequence) studyCalendarInfo.getWeek());
        TextView findView = (TextView) baseViewHolder.getView(R.id.tvDay);
        if (adapterPosition == this.selectedPosition) {
            applyDayColor(baseViewHolder, DayColor.YELLOW);
            findView.setBackgroundResource(R.drawable.shape_study_r_calendar_selected);
        } else {
            // Clearing the background keeps an earlier selected drawing from staying on an item
            // that is bound again after the selection moves.
            findView.setBackground((Drawable) null);

            // Example: an unselected today that has live data is still yellow, because isToday is
            // tested before getHasLivingData.
            if (studyCalendarInfo.isToday()) {
                applyDayColor(baseViewHolder, DayColor.YELLOW);
            } else {
                if (studyCalendarInfo.getHasLivingData()) {
                    applyDayColor(baseViewHolder, DayColor.BLACK);
                } else {
                    applyDayColor(baseViewHolder, DayColor.GRAY);
                }
            }
        }

        findView.setText(studyCalendarInfo.getDayOfMonth());
    }


    private final void applyDayColor(BaseViewHolder baseViewHolder, DayColor dayColor) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, dayColor}, this, changeQuickRedirect, false, 31871, new Class[]{BaseViewHolder.class, DayColor.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both colors start gray, which GRAY keeps. YELLOW and BLACK overwrite both together, so
        // week and day always share a color.
        int day = R.color.study_c_d1cfca;
        int week = R.color.study_c_d1cfca;

        CalendarAdapter.DayColor copy = dayColor;
        if (copy == CalendarAdapter.DayColor.YELLOW) {
            week = R.color.study_c_fe861e;
            day = R.color.study_c_fe861e;
        } else if (copy == CalendarAdapter.DayColor.BLACK) {
            week = R.color.study_c_3d3c38;
            day = R.color.study_c_3d3c38;
        }

        baseViewHolder.setTextColorRes(R.id.tvWeek, week);
        baseViewHolder.setTextColorRes(R.id.tvDay, day);
    }

    public final void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{selectedPosition}, this, changeQuickRedirect, false, 31872, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and new positions are notified, so the old item loses the highlight and the
        // new one gains it. For example, moving from 7 to 3 rebinds items 7 and 3, and an
        // unchanged position is notified twice.
        notifyItemChanged(previousPosition);

        notifyItemChanged(selectedPosition);
    }

    /**
     * Holder class with no members, reached through the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // day of month color
    public enum DayColor {
        YELLOW,
        BLACK,
        GRAY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The data list starts as null and is filled through setCalendarData.
     */
    public CalendarAdapter() {
        super(R.layout.item_study_c_calendar, (List) null);
        this.infoByDate = new HashMap<>();
        this.selectedPosition = 7;
    }
}
