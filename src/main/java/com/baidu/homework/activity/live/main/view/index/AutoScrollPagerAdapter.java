/*
 * Wraps another PagerAdapter so a ViewPager can loop: with more than one real page it reports a
 * fixed 2000 positions and folds each position onto the real range by modulo. Page creation,
 * removal and view matching are delegated to the wrapped adapter under that mapping. With zero or
 * one page the real count passes through, so the pager does not loop.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoScrollPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getCount treats a null wrapped adapter as zero pages.
     */
    private PagerAdapter innerAdapter;

    public AutoScrollPagerAdapter(PagerAdapter pagerAdapter) {
        this.innerAdapter = pagerAdapter;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2344, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (innerAdapter == null) {
            return 0;
        }

        // Example: 3 real pages give 2000 positions, 1 page gives 1 and 0 pages give 0.
        return innerAdapter.getCount() > 1 ? 2000 : innerAdapter.getCount();
    }

    /**
     * Maps a looping position onto the wrapped adapter's range.
     *
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2345, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: with 3 real pages, position 5 maps to 2 and position 1999 to 1; the zero check
        // avoids the ArithmeticException that modulo by zero would throw.
        return innerAdapter.getCount() == 0 ? 0 : position % innerAdapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2346, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return innerAdapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2347, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same mapping as instantiateItem, so the wrapped adapter removes the page at the
        // real index it created it for.
        innerAdapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, o}, this, changeQuickRedirect, false, 2348, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return innerAdapter.isViewFromObject(view, o);
    }

    /**
     * @return always NONE, so pages are re-created instead of cached
     *
     * @see PagerAdapter#POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
