/*
 * Web page with a single "debug" tab. Its content is a DebugPanel created eagerly through
 * ensureCreated, and 5 is passed as the TabItem's third argument.
 */
package com.work.debugplugin.core.message.debug;

import android.app.Activity;

import com.work.debugplugin.base.TabItem;
import com.work.debugplugin.base.WebPage;

import java.util.List;

public class DebugMessagePage extends WebPage {
    public DebugMessagePage(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadPages(List<TabItem> pages) {
        DebugPanel page = new DebugPanel(activity);
        pages.add(new TabItem("debug", page.ensureCreated(), 5));
    }

}
