/*
 * Shows child pages in a ViewPager, with a row of title tabs and a row of underline views above
 * it. createView inflates the layout, has the subclass fill pageItems through loadPages, builds
 * the tabs, then attaches a BaseVPAdapter over the same list. A page change, whether from a swipe
 * or a tab tap, moves the visible underline and records the page's id in PageStateManager. The tab
 * rows are shown only when there is more than one page. onRefresh refreshes every child page and
 * drops the lists.
 */
package com.work.debugplugin.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.work.debugplugin.R;
import com.work.debugplugin.util.PageStateManager;

import java.util.LinkedList;
import java.util.List;

public abstract class WebPage extends BasePage {

    protected List<TabItem> pageItems = new LinkedList<>();

    protected ViewPager viewPager;
    private BaseVPAdapter adapter;
    /**
     * Underline views, one for each tab and in the same order as pageItems, so a pager position
     * indexes both lists.
     */
    private List<TextView> titleViews = new LinkedList<>();
    private LinearLayout titleRoot;
    private LinearLayout selectLineRoot;
    private TextView lineView;

    public WebPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_item, null);
        viewPager = rootView.findViewById(R.id.debug_plugin_message_web_action_vp);
        titleRoot = rootView.findViewById(R.id.debug_plugin_message_web_child_title_root);
        selectLineRoot = rootView.findViewById(R.id.debug_plugin_message_web_action_select_line_root);
        lineView = rootView.findViewById(R.id.debug_plugin_message_web_action_line);
        // Runs before renderTitles and before the adapter is built, because both read pageItems.
        loadPages(pageItems);
        renderTitles();
        adapter = new BaseVPAdapter(pageItems);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTitle(position);
                // Remember which page is currently shown
                PageStateManager.getInstance().setCurrentPageId(pageItems.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void renderTitles() {
        selectLineRoot.removeAllViews();
        titleRoot.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < pageItems.size(); i++) {
            TabItem item = pageItems.get(i);
            // Inflated with a parent only to get the right layout params; neither view is attached
            // until the page count is known.
            final TextView selectLine = (TextView) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_item_tilte_line, selectLineRoot, false);
            final TextView titleTab = (TextView) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_item_tilte, titleRoot, false);
            titleTab.setText(item.getTitle());
            // Copied to a final local so the click listener keeps this tab's position.
            final int index = i;
            titleTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, true);
                    // Highlights at once on tap, in addition to the highlight from the pager's
                    // onPageSelected callback.
                    highlightTitle(index);
                }
            });
            // With a single page nothing is added, so titleViews stays empty and highlightTitle
            // does nothing.
            if (pageItems.size() > 1) {
                selectLineRoot.addView(selectLine);
                titleRoot.addView(titleTab);
                titleViews.add(selectLine);
                // Makes the first underline visible, matching the pager's initial position 0.
                titleViews.get(0).setVisibility(View.VISIBLE);
            }
        }
        if (pageItems.size() > 1) {
            titleRoot.setVisibility(View.VISIBLE);
            selectLineRoot.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            titleRoot.setVisibility(View.GONE);
            selectLineRoot.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }


    /**
     * Hides every underline, then shows the one at index; with three pages and index 2, only the
     * third line stays visible.
     */
    private void highlightTitle(int index) {
        if (titleViews.size() > 0) {
            for (int i = 0; i < titleViews.size(); i++) {
                titleViews.get(i).setVisibility(View.INVISIBLE);
            }
            titleViews.get(index).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears the underline list and refreshes each child page before the page list is cleared and
     * set to null.
     */
    @Override
    public void onRefresh() {
        if (titleViews != null) {
            titleViews.clear();
            selectLineRoot = null;
        }
        if (pageItems != null) {
            for (TabItem item : pageItems) {
                item.getPage().refresh();
            }
            pageItems.clear();
            pageItems = null;
        }
    }


    protected abstract void loadPages(List<TabItem> pages);

}
