/*
 * Shows or clears the update panel inside a fragment's dialog root layout, using the update record
 * that AppUpdateStoreInfo holds under the from key. With no record, or needUpdate 0, the layout is
 * emptied, hidden and stripped of its listener. Otherwise the layout is made visible, an event is
 * sent and ApkUpdateDialog fills it using pageSource. The boolean tells the caller whether the
 * panel is now showing.
 */
package com.baidu.homework.liveupdate;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.live.apkupdate.ApkUpdateDialog;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class UpdateBannerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateBannerHelper() {
    }

    public static boolean showUpdateBanner(LiveSelectTabFragment fragment, String from, String pageSource) {
        // When changeQuickRedirect routes this call elsewhere, that result is returned and nothing
        // below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, from, pageSource}, null, changeQuickRedirect, true, 15875, new Class[]{LiveSelectTabFragment.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // A null fragment, or one with no activity, yields false without touching any view.
        if (fragment != null && fragment.getActivity() != null) {
            AppUpdateStoreItem updateInfoStore = AppUpdateStoreInfo.getInstance().getUpdateInfo(from);
            ViewGroup rootLayout = (ViewGroup) fragment.findView(R.id.live_container_dialog_root_layout);

            // needUpdate为0或无数据：清空并隐藏
            if (updateInfoStore == null || updateInfoStore.needUpdate == 0) {
                rootLayout.removeAllViews();
                rootLayout.setVisibility(View.GONE);
                rootLayout.setOnClickListener(null);
                return false;
            } else if (updateInfoStore.needUpdate == 1) {
                // 拦截点击，不做处理
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (updateInfoStore.needUpdate == 2) {
                // With needUpdate 2 the listener is removed. Any value other than 0, 1 or 2 keeps
                // whatever listener was set before, and the panel is still shown.
                rootLayout.setOnClickListener(null);
            }
            rootLayout.setVisibility(View.VISIBLE);
            WorkEventUtils.sendEventData("", "",
                    "", "", "",
                    new String[]{});
            ApkUpdateDialog.showUpdateDialog(rootLayout, updateInfoStore, pageSource);
            return true;
        }
        return false;
    }
}
