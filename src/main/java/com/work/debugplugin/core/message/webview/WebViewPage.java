/*
 * Hosts three tabs, Action, Console and Control, and brings the Action tab forward when a
 * WebActionController reports status 16 or 17 from the bus. The controller is created in
 * createView after super.createView. Its status callback relies on pageItems, viewPager and the
 * actionPage that loadPages sets. onRefresh detaches the listener and unbinds the controller.
 */
package com.work.debugplugin.core.message.webview;

import android.app.Activity;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.base.TabItem;
import com.work.debugplugin.base.WebPage;
import com.work.debugplugin.core.message.webview.action.ActionTabsPage;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;
import com.work.debugplugin.core.message.webview.console.WebConsolePage;
import com.work.debugplugin.core.message.webview.control.WebControlPage;

import java.util.List;

public class WebViewPage extends WebPage {
    private WebActionController actionController;
    private ActionTabsPage actionPage;

    public WebViewPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        super.createView();
        actionController = new WebActionController();
        actionController.setListener(new BaseDataPresenter.EmptyListener<ActionItem>() {
            @Override
            public void onStatus(int what) {
                // Ignores a status that arrives before the tab list exists.
                if (pageItems == null) {
                    return;
                }
                if (what == 16 || what == 17) {//switch to the Action tab
                    // Looks for the tab with id 21, and the last match wins. If no tab matches,
                    // index 0 is used. With the order added in loadPages, Action sits at index 0
                    // either way.
                    int onPage = 0;
                    for (int i = 0; i < pageItems.size(); i++) {
                        TabItem tab = pageItems.get(i);
                        if (tab.getId() == 21) {
                            onPage = i;
                        }
                    }
                    viewPager.setCurrentItem(onPage, true);

                    // Status 16 re-renders the action items, and 17 opens the list tab inside
                    // ActionTabsPage.
                    if (what == 16) {
                        actionPage.renderItems();
                    }
                    if (what == 17) {
                        actionPage.showListTab();
                    }
                }
            }

        });
    }

    @Override
    public void loadPages(List<TabItem> pages) {
        actionPage = new ActionTabsPage(activity);

        WebConsolePage webConsolePage = new WebConsolePage(activity);
        WebControlPage webControlPage = new WebControlPage(activity);

        // Id 21 must match the id that onStatus searches for, or the switch falls back to the
        // first tab.
        pages.add(new TabItem("Action", actionPage.ensureCreated(), 21));
        pages.add(new TabItem("Console", webConsolePage.ensureCreated(), 25));//console日志
        pages.add(new TabItem("Control", webControlPage.ensureCreated(), 26));//web 控制台

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (actionController != null) {
            actionController.setListener((BaseDataPresenter.DataListener<ActionItem>) null);
            actionController.onUnbind();
        }
    }
}
