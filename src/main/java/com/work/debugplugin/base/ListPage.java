/*
 * Builds a two-pane debug page: a column of key views in keyLayout and one content view at a time
 * in contentLayout. createView inflates the container, lets the subclass fill the item list
 * through loadItems, then renderItems styles each key and shows the first item that has content.
 * Tapping a Button key, or calling selectIndex with an item id, swaps the content view and moves
 * the highlight through selectItem. onRefresh cascades a refresh to every item's page and then
 * drops the list.
 */
package com.work.debugplugin.base;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.work.debugplugin.R;

import java.util.LinkedList;
import java.util.List;

public abstract class ListPage extends BasePage {

    private LinearLayout keyLayout;
    private FrameLayout contentLayout;
    private List<ListItem> items = new LinkedList<>();
    /**
     * Key view currently highlighted, kept so the next selection can put it back to the unselected
     * style.
     */
    private TextView selectedView;

    public ListPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_base_list_container_layout, null);
        keyLayout = rootView.findViewById(R.id.debug_plugin_message_business_list_key);
        contentLayout = rootView.findViewById(R.id.debug_plugin_message_business_list_content);
        // The subclass must fill the list before renderItems runs, because renderItems only reads
        // it.
        loadItems(items);
        renderItems();
    }

    private void renderItems() {
        // Both panes are emptied first so that rendering again does not add the same views twice.
        keyLayout.removeAllViews();
        contentLayout.removeAllViews();
        View view = null;
        for (int i = 0; i < items.size(); i++) {
            final ListItem item = items.get(i);

            final TextView keyView = item.getKeyView();

            keyView.setAllCaps(false);
            keyView.setBackground(activity.getResources().getDrawable(R.drawable.debug_plugin_item_bg_select));
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            keyView.setTextColor(0xFF626262);
            keyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            keyView.setMinHeight(ScreenUtil.dp2px(40));
            // The cast holds because FrameLayout.LayoutParams extends MarginLayoutParams, and the
            // margins set below change this same params object.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) keyView.getLayoutParams();
            keyView.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));
            layoutParams.bottomMargin = ScreenUtil.dp2px(8);
            layoutParams.leftMargin = ScreenUtil.dp2px(2);
            layoutParams.rightMargin = ScreenUtil.dp2px(2);

            keyView.setText(item.getTitle());
            // Only Button keys are clickable; any other TextView acts as a section header, with
            // 10dp top and bottom margins and 14sp text instead of 11sp.
            if (keyView instanceof Button) {
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(item);
                    }
                });
            } else {
                layoutParams.topMargin = ScreenUtil.dp2px(10);
                layoutParams.bottomMargin = ScreenUtil.dp2px(10);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // The first item that has content is shown and selected initially
            if (item.getView() != null && view == null) {
                view = item.getView();
                selectedView = item.getKeyView();
                setSelectedStyle(true, selectedView);
            }
            keyLayout.addView(keyView);
        }
        // If no item has a content view, the content pane stays empty and no key is highlighted.
        if (view != null) {
            contentLayout.addView(view);
        }
    }

    /**
     * The selected state sets the accent text color and the selected flag, which the
     * item_bg_select background drawable uses; the unselected state restores the same grey that
     * renderItems first applies.
     */
    private void setSelectedStyle(boolean isSelect, TextView view) {
        if (isSelect) {
            view.setTextColor(0xFFFF872B);
            view.setSelected(true);
        } else {
            view.setTextColor(0xFF626262);
            view.setSelected(false);
        }
    }


    /**
     * Turns the previous key back to the unselected style, replaces whatever is in the content
     * pane with this item's view, then highlights this item's key.
     */
    private void selectItem(ListItem item) {
        if (selectedView != null) {
            setSelectedStyle(false, selectedView);
        }
        contentLayout.removeAllViews();
        contentLayout.addView(item.getView());
        selectedView = item.getKeyView();
        setSelectedStyle(true, selectedView);
    }


    /**
     * Matches on the item id, not the list position: with ids 3, 7 and 9, selectIndex(7) selects
     * the second item. An unknown id does nothing, and when ids repeat the first match wins.
     */
    public void selectIndex(int index) {
        ListItem item = null;
        for (int i = 0; i < items.size(); i++) {
            ListItem candidate = items.get(i);
            if (candidate.getId() == index) {
                item = candidate;
                break;
            }
        }
        if (item != null) {
            selectItem(item);
        }
    }


    /**
     * Each item's page is refreshed before the list is cleared and set to null.
     */
    @Override
    protected void onRefresh() {
        if (items != null) {
            for (TabItem item : items) {
                item.getPage().refresh();
            }
            items.clear();
            items = null;
        }
    }


    /**
     * The key view is either passed in or, with the three-argument constructor, a new Button made
     * on the page's activity, which makes that key clickable.
     */
    public static class ListItem extends TabItem {

        private TextView view;

        public ListItem(String title, TextView view, BasePage page, int id) {
            super(title, page, id);
            this.view = view;
        }

        public ListItem(String title, BasePage page, int id) {
            super(title, page, id);
            this.view = new Button(page.activity);
        }

        public TextView getKeyView() {
            return view;
        }
    }

    public abstract void loadItems(List<ListItem> items);


    /**
     * A page whose createView and onRefresh both do nothing.
     */
    public static class EmptyPage extends BasePage {

        public EmptyPage(Activity activity) {
            super(activity);
        }

        @Override
        public void createView() {
        }

        @Override
        protected void onRefresh() {
        }
    }
}
