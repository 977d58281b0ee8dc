/*
 * Supplies the network tab by building a NetPage, creating its view up front, and registering it
 * as the only "network" TabItem.
 */
package com.work.debugplugin.core.message.network;

import android.app.Activity;

import com.work.debugplugin.base.TabItem;
import com.work.debugplugin.base.WebPage;
import com.work.debugplugin.core.message.network.net.NetPage;

import java.util.List;

public class NetworkTab extends WebPage {
    public NetworkTab(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadPages(List<TabItem> pageList) {
        NetPage page = new NetPage(activity);
        pageList.add(new TabItem("network", page.ensureCreated(), 3));
    }
}
