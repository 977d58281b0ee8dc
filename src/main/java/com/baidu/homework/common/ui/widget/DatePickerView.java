/*
 * Builds three number wheels side by side for year, month and day, and keeps the day wheel's upper
 * bound equal to the length of the chosen month. Changing the year or month wheel recomputes that
 * bound through updateDays. init sets the wheels from a Calendar, and getCalendarData reads them
 * back into a new Calendar. Months are shown as 1 to 12 while Calendar counts them from 0, so each
 * crossing adds or subtracts one.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Three wheels for a day: year (1900 to this year), month and day; the day wheel follows the
 * length of the month chosen.
 */
public class DatePickerView extends LinearLayout {
    private static final int MIN_YEAR = 1900;

    private final NumberPickerView yearPicker;
    private final NumberPickerView monthPicker;
    private final NumberPickerView dayPicker;

    /** The day that the wheels show. */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        // Math.max keeps the range valid should the device clock give a year before 1900.
        yearPicker.setMaxValue(Math.max(MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        // Only year and month changes need this, since a day change never alters the month length.
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateDays();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        init(Calendar.getInstance());
    }

    private NumberPickerView addPicker(Context context) {
        NumberPickerView picker = new NumberPickerView(context);
        // Blocks focus on the wheel's inner children, so its value is only scrolled, not edited.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /** Shows the day of the calendar; a year out of range shows the nearest one. */
    public void init(Calendar calendar) {
        // Clamps the year into the wheel's range: 1850 becomes 1900.
        int year = Math.min(Math.max(calendar.get(Calendar.YEAR), yearPicker.getMinValue()), yearPicker.getMaxValue());
        yearPicker.setValue(year);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        // A valid date can still overrun after the year clamp: 29 February 1896 moves to 1900,
        // whose February has 28 days, so the day becomes 28.
        dayPicker.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear() drops the time fields so only the set date counts; the 1st is used because every
        // month has one.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The chosen day, at the start of that day. */
    public CalendarData getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return new CalendarData(calendar);
    }
}
