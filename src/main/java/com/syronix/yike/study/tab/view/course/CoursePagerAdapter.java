/*
 * Serves one MyCourseFragment per tab and keeps a position-to-fragment map of the pages that
 * exist. The map follows instantiateItem and destroyItem, so getFragmentAt and getCourseView can
 * reach a live page.
 */
package com.syronix.yike.study.tab.view.course;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syronix.yike.study.tab.list.MyCourseFragment;
import com.syronix.yike.study.tab.model.SySelectListItem;
import com.syronix.yike.study.tab.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One my-course page per outline tab, each given the outline's filter list.
 */
public final class CoursePagerAdapter extends FragmentStatePagerAdapter {
    private final List<TabInfo> tabs;
    private final ArrayList<SySelectListItem> selectList;
    /**
     * Holds only the pages that are currently instantiated.
     */
    private final SparseArray<MyCourseFragment> pages = new SparseArray<>();

    public CoursePagerAdapter(FragmentManager fm, List<TabInfo> tabs, ArrayList<SySelectListItem> selectList) {
        // With this behaviour, only the page on screen is resumed, and the other pages stay at
        // most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.selectList = selectList;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets the same selectList reference.
        return MyCourseFragment.Companion.newInstance(tabs.get(position), selectList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getShowName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded here and not in getItem. The superclass calls getItem only when
        // it holds no fragment for the position, so restored pages would otherwise be missed.
        Object page = super.instantiateItem(container, position);
        if (page instanceof MyCourseFragment) {
            pages.put(position, (MyCourseFragment) page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // The entry is removed before the page is torn down, so lookups return null from then on.
        pages.remove(position);
        super.destroyItem(container, position, page);
    }

    /** The page shown at position, or null while it is not created. */
    public MyCourseFragment getFragmentAt(int position) {
        return pages.get(position);
    }

    /** The first course card of the page at position, for the guide. */
    public View getCourseView(int position) {
        MyCourseFragment page = getFragmentAt(position);
        // Null when the page has not been created.
        return page == null ? null : page.getAdapterView();
    }
}
