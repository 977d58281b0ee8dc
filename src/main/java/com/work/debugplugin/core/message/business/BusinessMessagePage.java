/*
 * Web page with a single tab titled "business". Its content is a BusinessPanel built eagerly
 * through ensureCreated while tabs load, and 50 is passed as the TabItem's third argument.
 */
package com.work.debugplugin.core.message.business;

import android.app.Activity;

import com.work.debugplugin.base.TabItem;
import com.work.debugplugin.base.WebPage;
import com.work.debugplugin.core.message.business.panel.BusinessPanel;

import java.util.List;

public class BusinessMessagePage extends WebPage {
    public BusinessMessagePage(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadPages(List<TabItem> pages) {
        BusinessPanel page = new BusinessPanel(activity);
        pages.add(new TabItem("business", page.ensureCreated(), 50));
    }
}
