/*
 * Holds per-tab UI state, namely an index, a selection flag and a title, through plain getters and
 * setters. Constructing an instance calls LiveHelper.init first. setTitle passes through the
 * PatchProxy check before assigning, while the other setters assign directly.
 */
package com.syronix.yike.expand.tab.state;

import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TabState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int tabIndex;
    private boolean selected;
    /**
     * Starts as an empty string, so getTitle returns non-null until setTitle is called.
     */
    private String title = "";

    public TabState() {
        LiveHelper.init();
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public final void setScrollY(int scrollY) {
        this.tabIndex = scrollY;
    }

    public final void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 30445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
