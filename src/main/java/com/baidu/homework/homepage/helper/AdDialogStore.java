/*
 * Decides whether an ad dialog URL has already been recorded today by keeping a short list of URL
 * and date entries in preferences under one key. recordAdUrl gets the list from loadBean, which
 * drops entries not dated today and writes the pruned list back. It then checks the URL with
 * containsUrl and, if the URL is new, appends it and saves. Dates are compared as yyyy-MM-dd
 * strings from the device clock, so the list empties once the formatted date changes. All methods
 * are static and share only the stored preference value.
 */
package com.baidu.homework.homepage.helper;

import com.baidu.homework.common.net.model.v1.AdInfoStoreBean;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdDialogStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true if the url was already recorded today; otherwise records it,
     * keeping at most storeCount entries, and returns false.
     */
    public static boolean recordAdUrl(int storeCount, String formatUrl) {
        Object[] objArr = {Integer.valueOf(storeCount), formatUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 10939, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A capacity of zero or below falls back to 6 entries.
        if (storeCount < 1) {
            storeCount = 6;
        }
        AdInfoStoreBean bean = loadBean();
        String today = getTodayDate();
        // null means nothing is stored at all. A stored bean whose entries were all stale arrives
        // with an empty list and goes to the last branch instead.
        if (bean == null) {
            bean = new AdInfoStoreBean();
            bean.adInfos.add(new AdInfoStoreBean.AdInfoContent(formatUrl, today));
        } else if (containsUrl(bean.adInfos, formatUrl)) {
            return true;
        } else {
            // Removes the oldest entries from the front until there is room for one more. Example:
            // storeCount 3 with 4 entries removes two, leaving 2, and the add below brings it to
            // 3.
            while (bean.adInfos.size() > storeCount - 1) {
                bean.adInfos.remove(0);
            }
            bean.adInfos.add(new AdInfoStoreBean.AdInfoContent(formatUrl, today));
        }
        saveBean(bean);
        return false;
    }

    /** Loads the stored bean, dropping entries not from today; null if nothing is stored. */
    private static AdInfoStoreBean loadBean() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect2, true, 10940, new Class[0], AdInfoStoreBean.class);
        if (proxy.isSupported) {
            return (AdInfoStoreBean) proxy.result;
        }
        AdInfoStoreBean adInfoStoreBean = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN, AdInfoStoreBean.class);
        // An empty stored list is treated the same as no stored value.
        if (adInfoStoreBean == null || adInfoStoreBean.adInfos.size() == 0) {
            return null;
        }
        String today = getTodayDate();
        List<AdInfoStoreBean.AdInfoContent> arrayList = new ArrayList<>();
        // Keeps only entries stamped with today's date, in their stored order, so index 0 stays
        // the oldest entry for the trimming in recordAdUrl.
        for (int i = 0; i < adInfoStoreBean.adInfos.size(); i++) {
            AdInfoStoreBean.AdInfoContent adInfoContent = adInfoStoreBean.adInfos.get(i);
            if (today.equals(adInfoContent.date)) {
                arrayList.add(adInfoContent);
            }
        }
        adInfoStoreBean.adInfos = arrayList;
        // Writes the pruned list back on every load, even when nothing was removed.
        saveBean(adInfoStoreBean);
        return adInfoStoreBean;
    }

    private static void saveBean(AdInfoStoreBean bean) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect2, true, 10941, new Class[]{AdInfoStoreBean.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN, bean);
    }

    private static boolean containsUrl(List<AdInfoStoreBean.AdInfoContent> beans, String url) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{beans, url}, null, changeQuickRedirect2, true, 10942, new Class[]{List.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = 0; i < beans.size(); i++) {
            // Calls equals on the argument, so a null url throws here, while a stored entry with a
            // null url simply does not match.
            if (url.equals(beans.get(i).url)) {
                return true;
            }
        }
        return false;
    }

    private static String getTodayDate() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect2, true, 10943, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the default time zone and locale; an entry survives loadBean only if its date
        // string matches this output exactly.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }
}
