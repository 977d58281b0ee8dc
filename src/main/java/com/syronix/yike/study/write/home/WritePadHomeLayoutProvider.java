/*
 * Tablet home-screen config that only swaps in the pad write layout; the scroll parent id and all
 * other behavior come from TabletConfig.
 */
package com.syronix.yike.study.write.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.config.TabletConfig;

public class WritePadHomeLayoutProvider extends TabletConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.live_course_home_fragment_write_pad;
    }
}
