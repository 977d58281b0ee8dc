/*
 * Assembles a tab page from three freshly built sub-pages, Debug, History and List, each created
 * eagerly through ensureCreated and given an integer next to its title; renderItems and
 * showListTab switch tabs by passing those same integers to selectIndex.
 */
package com.work.debugplugin.core.message.webview.action;

import android.app.Activity;

import com.work.debugplugin.base.ListPage;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionListPage;
import com.work.debugplugin.core.message.webview.action.history.HistoryPage;
import com.work.debugplugin.core.message.webview.action.test.DebugPage;

import java.util.List;

public class ActionTabsPage extends ListPage {

    public ActionTabsPage(Activity activity) {
        super(activity);
    }

    @Override
    public void loadItems(List<ListItem> items) {
        ActionListPage actionListPage = new ActionListPage(activity);
        HistoryPage historyPage = new HistoryPage(activity);
        DebugPage debugPage = new DebugPage(activity);
        // The integers 23, 24 and 22 are also what renderItems and showListTab pass to
        // selectIndex, so keep both places in step.
        items.add(new ListItem("Debug", debugPage.ensureCreated(), 23));
        items.add(new ListItem("History", historyPage.ensureCreated(), 24));
        items.add(new ListItem("List", actionListPage.ensureCreated(), 22));
    }

    public void renderItems() {
        selectIndex(23);
    }

    public void showListTab() {
        selectIndex(22);
    }

}
