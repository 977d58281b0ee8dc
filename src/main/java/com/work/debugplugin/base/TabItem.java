/*
 * Links a tab title and an id to the BasePage shown for it; ListPage and WebPage look items up by
 * that id.
 */
package com.work.debugplugin.base;

import android.view.View;

public class TabItem {

    private BasePage page;
    private int id = 1;
    private String title;

    public TabItem(String title, BasePage page, int id) {
        this.title = title;
        this.page = page;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Delegates to the page, so the view is whatever the page currently holds.
     */
    public View getView() {
        return page.getView();
    }

    public BasePage getPage() {
        return page;
    }

    public int getId() {
        return id;
    }
}
