/*
 * Builds the control page's two rows, cache clearing and refresh, each taking its action from a
 * handler created with the hosting activity; loadItems appends them in that order to the list the
 * base page supplies.
 */
package com.work.debugplugin.core.message.webview.control;

import android.app.Activity;

import com.work.debugplugin.base.ListPage;
import com.work.debugplugin.core.message.webview.control.action.ClearCacheHandler;
import com.work.debugplugin.core.message.webview.control.action.RefreshHandler;

import java.util.List;

/**
 *  webView  清空缓存  刷新
 */
public class WebControlPage extends ListPage {
    public WebControlPage(Activity activity) {
        super(activity);
    }

    @Override
    public void loadItems(List<ListItem> items) {
        ClearCacheHandler clearCacheHandler= new ClearCacheHandler(activity);
        RefreshHandler refreshHandler= new RefreshHandler(activity);
        items.add(new ListItem("clear cache", clearCacheHandler.getAction(),
                27));
        items.add(new ListItem("refresh", refreshHandler.getAction(),
                28));
    }
}
