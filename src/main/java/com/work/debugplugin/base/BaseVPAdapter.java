package com.work.debugplugin.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A ViewPager adapter over a list of TabItems, held by reference, so getCount follows the list's
 * current size. Each page's view is added to the container when instantiated and removed when
 * destroyed, and the view itself is the key object.
 */
public class BaseVPAdapter extends PagerAdapter {

    private List<TabItem> pages;

    public BaseVPAdapter(List<TabItem> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position).getView();
        container.addView(page);
        return page;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view itself as the key.
        return view == object;
    }

}
