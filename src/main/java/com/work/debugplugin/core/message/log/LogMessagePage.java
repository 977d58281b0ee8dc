/*
 * Web page with a single "log" tab holding the LogPanel view. The panel is created eagerly through
 * ensureCreated, with 1 as the TabItem's third argument, and creating it registers the panel as
 * LogManager's listener.
 */
package com.work.debugplugin.core.message.log;

import android.app.Activity;

import com.work.debugplugin.base.TabItem;
import com.work.debugplugin.base.WebPage;
import com.work.debugplugin.core.message.log.normal.LogPanel;

import java.util.List;

public class LogMessagePage extends WebPage {
    public LogMessagePage(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadPages(List<TabItem> pages) {
        LogPanel page = new LogPanel(activity);
        pages.add(new TabItem("log", page.ensureCreated(), 1));
    }
}
