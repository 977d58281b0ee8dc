/*
 * Supplies the tab structure for the pad layout: three tab fragment classes, the pad tab layout
 * resource, and the third tab as the default. getPageCount derives its count from the fragment
 * class array, so the two stay in step. handleActivityResult writes an exposure log entry for one
 * request code, and only while a user is logged in.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.helper.ExposureLogHelper;
import com.baidu.homework.studytask.StudyContainerFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.usercenter.UserCenterWrapperFragment;
import com.syronix.xiaolusuyang.home.ExpandContainerFragment;

/**
 * Description:Pad端页面结构
 */

public class IndexPadPage implements View.OnClickListener, IndexPage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IndexActivity activity;

    private String statTag;

    public IndexPadPage(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class[] getTabFragmentClasses() {

        // Array order is tab order, and getDefaultTabIndex indexes into this array.
        return new Class[]{
                ExpandContainerFragment.class,
                StudyContainerFragment.class,
                UserCenterWrapperFragment.class
        };
    }

    @Override
    public int getPageCount() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 848, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // This gives three, the length of the array from getTabFragmentClasses.
            return getTabFragmentClasses().length;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy
                .proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 849,
                        new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a logged-in user together with request code 1200 produces the exposure entry, which
        // is tagged with statTag and the fixed strings shown.
        if (AppVersion.getInstance().isLogin()) {
            if (requestCode == 1200) {
                ExposureLogHelper.logExposure(activity, statTag, "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "N1");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_activity_pad_tabs;
    }

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
    }

    @Override
    public int getDefaultTabIndex() {
        // Index 2 selects UserCenterWrapperFragment, the last entry of getTabFragmentClasses.
        return 2;
    }

    @Override
    public void onClick(View v) {

    }

}
