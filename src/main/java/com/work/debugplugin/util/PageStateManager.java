package com.work.debugplugin.util;

/**
 * Remembers which tab page of the debug panel is shown (the TabItem id).
 */
public class PageStateManager {
    private static final PageStateManager INSTANCE = new PageStateManager();

    private volatile int currentPageId;

    public static PageStateManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(int id) {
        currentPageId = id;
    }
}
