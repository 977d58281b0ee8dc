/*
 * Holds one mutable set of public settings that the picker builders fill in and then pass to
 * picker views. Every field is public and written directly, with no validation, so the reader must
 * cope with defaults and with nulls such as an unset title or listener. The constructor fixes the
 * layout resource from a picker type and sets the typeface, divider style and item width. The item
 * width is computed from the screen when the config is created.
 */
package com.syronix.design.picker.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.picker.contrarywind.view.WheelView;
import com.syronix.design.picker.callback.OnOptionsSelectListener;
import com.syronix.design.picker.callback.OnTimeSelectListener;
import com.syronix.design.picker.callback.OnTimeSelectViewListener;
import com.syronix.design.picker.callback.OnViewClickListener;

import java.util.Calendar;

public class PickerConfig {


    public boolean isDialog = false;
    public boolean isAnimated = false;
    public boolean isOutsideCancelable = false;

    public int layoutResId;
    public Context context;

    public ViewGroup contentContainer;
    public int gravity;
    public int textGravity = Gravity.CENTER;

    public String title;
    public int cancelColor = 0;
    public int titleColor = 0;
    public int submitColor;
    public int backgroundColor = 0;

    public int textSizeTitle = 18;
    public int textSizeCancel = 14;
    public float lineSpacing = 3.0F;
    public int offsetY = 0;

    public String cancelText;
    public String submitText;
    public boolean isLunar = false;
    public Calendar currentDate;
    public Calendar date;
    public Calendar startDate;
    /**
     * By default the first three of the six column flags are on; TimePickerBuilder.setType
     * replaces this whole array.
     */
    public boolean[] typeFlags = {true, true, true, false, false, false};
    public boolean isDividerVisible = false;
    public int dividerCount;
    public int textColorOut = Color.WHITE;
    public int textSizeContent = 14;
    /**
     * These colours are ARGB black at different alphas: 0x61 is 97 of 255 (about 38%), 0xDE is 222
     * (about 87%) and 0x14 is 20 (about 8%).
     */
    public int dividerColor = 0x61000000;
    public int textColorCenter = 0xDE000000;
    public int backgroundMaskColor = 0x14000000;
    public int titleBackgroundColor = Color.WHITE;
    public boolean isCyclic = false;
    public int itemWidth;
    public boolean isAlphaGradient = true;

    public boolean isCenterLabel = true;

    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;
    public boolean isTouchOutside = false;
    public Typeface typeface;
    public WheelView.DividerType dividerType;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnViewClickListener viewClickListener;

    public View.OnClickListener clickListener;

    public OnTimeSelectViewListener timeSelectViewListener;

    public int titleTextColor = 0xFF45B7FF;

    public boolean isTouchable = false;

    public PickerConfig(int pickerType) {
        typeface = Typeface.MONOSPACE;
        dividerType = WheelView.DividerType.FILL;
        // The width is the screen width minus ScreenUtil.dp2px(48.0F). Because it is read once
        // here, it does not change if the screen size changes later.
        itemWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(48.0F);

        // Type 1 selects the options layout and type 2 the time layout. Every other value,
        // including the 3 that RegionPickerBuilder passes, falls to the region layout.
        if (pickerType == 1) {
            layoutResId = R.layout.common_ui_options_picker_view;
        } else if (pickerType == 2) {
            layoutResId = R.layout.common_ui_time_picker_view;
        } else {
            layoutResId = R.layout.common_ui_region_picker_view;
        }
    }

}
