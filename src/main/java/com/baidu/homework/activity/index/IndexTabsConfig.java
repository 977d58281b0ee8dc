/*
 * Fixed tab setup for the index screen: three fragment classes, the layout that hosts them and the
 * tab selected at start. The page count is derived from the fragment class array, and the creation
 * and result hooks do nothing.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.studytask.StudyContainerFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.usercenter.UserCenterWrapperFragment;
import com.syronix.xiaolusuyang.home.ExpandContainerFragment;

public class IndexTabsConfig implements IndexPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity argument is not kept, so the config holds no state.
     */
    public IndexTabsConfig(IndexActivity indexActivity) {
    }

    @Override // com.baidu.homework.activity.index.IndexPage
    public Class[] getTabFragmentClasses() {
        // Array order sets the tab positions, so index 0 is ExpandContainerFragment and index 2 is
        // UserCenterWrapperFragment.
        return new Class[]{ExpandContainerFragment.class, StudyContainerFragment.class, UserCenterWrapperFragment.class};
    }

    @Override // com.baidu.homework.activity.index.IndexPage
    public int getPageCount() {
        // A loaded patch may supply the count. Otherwise it follows the array, so adding a class
        // to getTabFragmentClasses changes it too.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 859, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getTabFragmentClasses().length;
    }

    @Override // com.baidu.homework.activity.index.IndexPage
    public int getLayoutId() {
        return R.layout.index_activity_fragments_tabs;
    }

    @Override // com.baidu.homework.activity.index.IndexPage
    public void onPageCreate(Bundle savedInstanceState) {
    }

    @Override // com.baidu.homework.activity.index.IndexPage
    public int getDefaultTabIndex() {
        // Index 2 is the last of the three tabs. It must stay below getPageCount if tabs are
        // removed.
        return 2;
    }

    @Override // com.baidu.homework.activity.index.IndexPage
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
