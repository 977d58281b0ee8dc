/*
 * Answers two per-user yes/no questions from stored preferences: whether the real-name dialog has
 * already been shown, and whether the real name should be shown. Each answer comes from checking
 * the current user id against a saved list of uids.
 */
package com.syronix.airclass.live.plugin.singlepraise.model;

import com.baidu.homework.common.net.model.v1.RealNameShowedUids;
import com.baidu.homework.common.net.model.v1.ShowRealNameUids;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RealNameChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isRealNameDialogShown() {
        // When Robust's PatchProxy reports the call as supported, its boolean result is returned
        // and the preference lookup below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21259, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RealNameShowedUids realNameShowedUids = (RealNameShowedUids) LivePreferenceUtils.get(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS, RealNameShowedUids.class);
        // False when the preference is absent or its list is null; e.g. a stored list [5, 9] with
        // user id 9 gives true, and with user id 7 gives false.
        return realNameShowedUids != null && realNameShowedUids.list != null && realNameShowedUids.list.contains(Long.valueOf(AppVersion.getInstance().getUserId()));
    }

    public static boolean isRealNameShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21260, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ShowRealNameUids showRealNameUids = (ShowRealNameUids) LivePreferenceUtils.get(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, ShowRealNameUids.class);
        return showRealNameUids != null && showRealNameUids.list != null && showRealNameUids.list.contains(Long.valueOf(AppVersion.getInstance().getUserId()));
    }
}
