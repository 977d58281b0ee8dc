/*
 * Reads two stored uid lists from live preferences and checks whether the current user's uid is in
 * each. One list holds users who have already been shown the real-name dialog; the other holds
 * users allowed to see it.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.homework.common.net.model.v1.RealNameShowedUids;
import com.baidu.homework.common.net.model.v1.ShowRealNameUids;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * 实名认证配置帮助类
 */

public class RealNameHelper {
    /**
     * 判断用户是否弹过实名认证框
     *
     * @return boolean true:已弹框 false：没有弹框
     */
    public static boolean hasShowed() {
        // A missing stored object or a null list counts as not shown, so false is returned.
        RealNameShowedUids realNameShowedUids = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS, RealNameShowedUids.class);
        if (realNameShowedUids != null && realNameShowedUids.list != null
                && realNameShowedUids.list.contains(AppVersion.getInstance().getUid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断用户是否可以弹过实名认证框
     *
     * @return boolean true:可弹框 false：不可弹框
     */
    public static boolean canShowRealName() {
        // Same membership check against the allowed list. Absent data means the dialog may not be
        // shown.
        ShowRealNameUids showRealnameUids = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, ShowRealNameUids.class);
        if (showRealnameUids != null && showRealnameUids.list != null
                && showRealnameUids.list.contains(AppVersion.getInstance().getUid())) {
            return true;
        } else {
            return false;
        }
    }
}
