/*
 * Contract for a tabbed page structure: the fragment class for each tab, the layout, the page
 * count, the default tab, and callbacks for creation and activity results.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

/**
 * Description: tabs页面结构
 */

public interface IndexPage {

    /**
     * 获取各个Tab的Fragment类
     */
    Class[] getTabFragmentClasses();

    /**
     * 页面布局ID
     */
    int getLayoutId();

    int getPageCount();

    /**
     * 回调
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onPageCreate(Bundle savedInstanceState);

    int getDefaultTabIndex();

}
