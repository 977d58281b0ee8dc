/*
 * Builds a TimePickerView from a PickerConfig created as picker type 2. The constructor stores the
 * context and the view-aware time listener. Chained setters fill in the title, divider type,
 * cyclic scrolling, click and plain time listeners, and which wheel columns are enabled. build
 * hands the finished config to the view's constructor.
 */
package com.syronix.design.picker.builder;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.picker.contrarywind.view.WheelView;
import com.syronix.design.picker.callback.OnTimeSelectListener;
import com.syronix.design.picker.callback.OnTimeSelectViewListener;
import com.syronix.design.picker.config.PickerConfig;
import com.syronix.design.picker.view.TimePickerView;

public class TimePickerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PickerConfig config;

    public TimePickerBuilder(Context context, OnTimeSelectViewListener listener) {
        // Type 2 makes PickerConfig choose the time picker layout.
        config = new PickerConfig(2);
        config.context = context;
        config.timeSelectViewListener = listener;
    }

    public TimePickerBuilder setOnClickListener(View.OnClickListener listener) {
        config.clickListener = listener;
        return this;
    }

    public TimePickerBuilder setType(int type) {
        // typeFlags holds six booleans, one per wheel column. Type 1 turns on only the third, type
        // 3 turns on the first three, and any other value, such as 0 or 2, turns on the fourth and
        // fifth. Each call replaces the array, so only the last setType call counts.
        switch (type) {
            case 1:
                config.typeFlags = new boolean[]{false, false, true, false, false, false};
                break;
            case 3:
                config.typeFlags = new boolean[]{true, true, true, false, false, false};
                break;
            default:
                config.typeFlags = new boolean[]{false, false, false, true, true, false};
                break;
        }
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        // As in the region builder, the cancelable flag is written to isAlphaGradient.
        config.isAlphaGradient = cancelable;
        return this;
    }

    public TimePickerBuilder setTitle(String headTitle) {
        config.title = headTitle;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        config.dividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setTimeSelectListener(OnTimeSelectListener listener) {
        // This listener is stored separately from the OnTimeSelectViewListener given to the
        // constructor, so both can be set.
        config.timeSelectListener = listener;
        return this;
    }

    /**
     * 是否循环滚动
     *
     * @param cyclic
     * @return
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        config.isCyclic = cyclic;
        return this;
    }

    public TimePickerView build() {
        // A patch that claims this call through PatchProxy supplies the returned view in place of
        // a new TimePickerView.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24648, new Class[0], TimePickerView.class);
        if (proxyResult.isSupported) {
            return (TimePickerView) proxyResult.result;
        }
        return new TimePickerView(config);
    }
}
