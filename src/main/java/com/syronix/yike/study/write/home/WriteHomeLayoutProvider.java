/*
 * Phone home-screen config that overrides PhoneConfig to supply the write course layout and
 * relMain as the scroll parent id; everything else comes from PhoneConfig.
 */
package com.syronix.yike.study.write.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.config.PhoneConfig;

public class WriteHomeLayoutProvider extends PhoneConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.live_course_home_fragment_write;
    }

    @Override
    public int getScrollParentId() {
        return R.id.relMain;
    }
}
