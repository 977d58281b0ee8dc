/*
 * Builds the whole panel in createView: five tab buttons and a clear button share one bar with
 * equal widths, a content frame takes the remaining height, and an inflated foot shows the version
 * text. A tab click swaps that tab's page into the frame and records the tab's id with
 * PageStateManager. The clear button posts event 12 on the RequestManager that ServiceLocator
 * shares. select needs createView to have run first, because content is null until then.
 */
package com.work.debugplugin.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.base.TabItem;
import com.work.debugplugin.config.PluginConfig;
import com.work.debugplugin.core.message.business.BusinessMessagePage;
import com.work.debugplugin.core.message.debug.DebugMessagePage;
import com.work.debugplugin.core.message.log.LogMessagePage;
import com.work.debugplugin.core.message.network.NetworkTab;
import com.work.debugplugin.core.message.webview.WebViewPage;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.manager.RequestManager;
import com.work.debugplugin.util.PageStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug panel itself: a row of tabs (log, network, web, debug, business) over the chosen
 * page, a "clear" button that empties the page shown (event 12), and the app's version at the
 * foot. The chosen tab's id is the page that the stores' clear and filter events act on.
 */
public class MessagePanel extends BasePage {
    /**
     * Kept in display order: bar button i opens tabs.get(i), so the order of the adds below
     * decides which button shows which page.
     */
    private final List<TabItem> tabs = new ArrayList<>();
    private FrameLayout content;

    public MessagePanel(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The third argument is the id that select hands to PageStateManager; for example,
        // choosing the web tab makes 21 the current page id.
        tabs.add(new TabItem("log", new LogMessagePage(activity), 1));
        tabs.add(new TabItem("network", new NetworkTab(activity), 3));
        tabs.add(new TabItem("web", new WebViewPage(activity), 21));
        tabs.add(new TabItem("debug", new DebugMessagePage(activity), 5));
        tabs.add(new TabItem("business", new BusinessMessagePage(activity), 50));

        LinearLayout bar = new LinearLayout(activity);
        for (int i = 0; i < tabs.size(); i++) {
            // The anonymous listener can only capture a final local, so the loop index is copied
            // once per button.
            final int index = i;
            Button tab = new Button(activity);
            tab.setAllCaps(false);
            tab.setText(tabs.get(i).getTitle());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, giving each of the six buttons, the
            // clear button included, one sixth of the width.
            bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button clear = new Button(activity);
        clear.setAllCaps(false);
        clear.setText("clear");
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries no data; submit delivers it on the click thread to the listeners of type
                // 12 and drops it while the bus is not running.
                ServiceLocator.getInstance().get(RequestManager.class).submit(new ActionEvent(null, 12));
            }
        });
        bar.addView(clear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        content = new FrameLayout(activity);
        // Height 0 with weight 1 lets the page frame fill whatever the bar and the foot leave.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View foot = LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_common_foot, root, false);
        ((TextView) foot.findViewById(R.id.debug_plugin_page_message_tips)).setText(PluginConfig.getVersionText());
        root.addView(foot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = root;
        // The log tab opens first, so the current page id is 1 right after creation.
        select(0);
    }

    /** Shows the tab's page and makes it the one that clear and filter events act on. */
    public void select(int index) {
        TabItem tab = tabs.get(index);
        content.removeAllViews();
        View page = tab.getView();
        // A page view still attached elsewhere must be detached first, since adding a child that
        // already has a parent throws.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        content.addView(page);
        PageStateManager.getInstance().setCurrentPageId(tab.getId());
    }

    /** Lets each page drop its store listener. */
    @Override
    protected void onRefresh() {
        for (TabItem tab : tabs) {
            tab.getPage().refresh();
        }
        // Once the list is empty, select(index) has no tab to fetch and throws.
        tabs.clear();
    }
}
