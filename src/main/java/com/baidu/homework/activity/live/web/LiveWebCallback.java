/*
 * Page callback contract extending HybridPage with one page-ready notification.
 */
package com.baidu.homework.activity.live.web;

import com.syronix.page.HybridPage;

public interface LiveWebCallback extends HybridPage {
    void onPageReady();
}
