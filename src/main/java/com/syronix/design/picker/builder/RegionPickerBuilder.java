/*
 * Collects region picker settings into one PickerConfig and turns them into a RegionPickerView.
 * The constructor creates the config as picker type 3 and stores the context and the options
 * listener. Each setter writes one config field and returns the builder, so calls can be chained.
 * build then passes that same config object to the view's constructor.
 */
package com.syronix.design.picker.builder;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.picker.callback.OnOptionsSelectListener;
import com.syronix.design.picker.config.PickerConfig;
import com.syronix.design.picker.view.RegionPickerView;

public class RegionPickerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PickerConfig config;

    public RegionPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // Type 3 is neither 1 nor 2, so PickerConfig takes its last branch and uses the region
        // picker layout.
        config = new PickerConfig(3);
        config.context = context;
        config.optionsSelectListener = listener;
    }

    /**
     * @param headTitle
     * @return
     */
    public RegionPickerBuilder setTitle(String headTitle) {
        config.title = headTitle;
        return this;
    }

    public RegionPickerBuilder setCancelable(boolean cancelable) {
        // The cancelable flag is stored in isAlphaGradient; it is not kept in a field of its own.
        config.isAlphaGradient = cancelable;
        return this;
    }

    public RegionPickerBuilder setDialog(boolean isDialog) {
        // The dialog flag is stored in isTouchable, not in PickerConfig.isDialog.
        config.isTouchable = isDialog;
        return this;
    }

    public RegionPickerBuilder setOnClickListener(View.OnClickListener listener) {
        config.clickListener = listener;
        return this;
    }

    public <T> RegionPickerView build() {
        // PatchProxy is checked first; when a loaded patch reports the call as supported, its
        // result is returned and no view is built here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24647, new Class[0], RegionPickerView.class);
        if (proxyResult.isSupported) {
            return (RegionPickerView) proxyResult.result;
        }
        return new RegionPickerView(config);
    }
}
