/*
 * Builds the business tab. Two checkboxes mirror boolean switches in DataStorage: each is read
 * when the view is created and written back on every toggle. When the plugin config supplies a
 * BusinessInfo, the inflated content is thrown away and replaced by that business view. onRefresh
 * does nothing, so the boxes show only what createView read.
 */
package com.work.debugplugin.core.message.business.panel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.config.business.BusinessInfo;
import com.syronix.common.datastorage.DataStorage;

public class BusinessPanel extends BasePage {
    public BusinessPanel(Activity activity) {
        super(activity);
    }

    private BusinessInfo businessInfo;

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_business_item, null);

        CheckBox checkBox = rootView.findViewById(R.id.cb_force_unzip);
        // A key that was never written reads as unchecked, and the listener below saves each
        // change at once, so there is no separate save step.
        checkBox.setChecked(DataStorage.getBoolean("live_force_unzip"));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataStorage.putBoolean("live_force_unzip", isChecked);
            }
        });
        checkBox = rootView.findViewById(R.id.cb_set_down_thread_num);
        checkBox.setChecked(DataStorage.getBoolean("live_core_cpu_thread"));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataStorage.putBoolean("live_core_cpu_thread", isChecked);
            }
        });

        // 业务内容，直接添加到新容器中
        businessInfo = DebugPlugin.getInstance().getPluginConfig().getBusinessInfo();
        if (businessInfo != null) {
            // This also removes both checkboxes, so when a BusinessInfo is present only the
            // supplied view is shown.
            rootView.removeAllViews();
            View businessView = businessInfo.getBusinessView();
            // Android will not add a view that already has a parent, so the business view is first
            // detached from any container it is still in.
            ViewGroup parent = (ViewGroup) businessView.getParent();
            if (parent != null) {
                parent.removeView(businessView);
            }
            rootView.addView(businessView);
        }
    }

    @Override
    public void onRefresh() {

    }


}
