package com.work.debugplugin.core.message.debug;

import android.app.Activity;

import com.work.debugplugin.base.ListPage;
import com.work.debugplugin.core.message.signal.console.SignalConsolePage;
import com.work.debugplugin.core.message.signal.history.SignConsolePage;
import com.work.debugplugin.core.message.signal.signtest.SignTestPage;

import java.util.List;

/**
 * The debug tab's signal pages: the console of signals heard, the saved ones, and a form that
 * sends a test signal.
 */
public class DebugPanel extends ListPage {
    public DebugPanel(Activity activity) {
        super(activity);
    }

    @Override
    public void loadItems(List<ListItem> items) {
        items.add(new ListItem("Console", new SignalConsolePage(activity).ensureCreated(), 6));
        items.add(new ListItem("History", new SignConsolePage(activity).ensureCreated(), 7));
        items.add(new ListItem("Test", new SignTestPage(activity).ensureCreated(), 8));
    }
}
