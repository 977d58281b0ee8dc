/*
 * Static helpers for user feedback. One shows a toast for non-empty text and logs the top
 * activity's content width along with it. Another opens a waiting dialog with fixed "submitting"
 * text. The last uses the system Toast on MIUI and the shared toast helper on other ROMs.
 */
package com.dradenor.yike.mvp.plugin.group.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.RomUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;

public class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void showToast(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 50382, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null text shows nothing and logs nothing.
        if (TextUtils.isEmpty(content)){
            return;
        }
        Activity activity = AppVersion.getTopActivity();
        // Half the content width minus half the screen width; e.g. content 1080 and screen 1920
        // give -420, which the log reports as 0. It stays 0 with no top activity or while the
        // width is still 0.
        int what = 0;
        if(activity != null){
            View rootView = activity.findViewById(android.R.id.content);
            int width = rootView.getWidth();
            LiveLog.log("showToast content [ " +content + " ] width [ " + width + " ]" );
            if (width > 0) {
                what = (int) (width / 2 - ScreenUtil.getScreenWidth()/2);
            }
        }

        LiveLog.log("showToast content [ " +content + " ] offsetX [ " + (what >= 0 ? what : 0) + " ]" );
        // The toast is shown with the text alone; the computed offset appears only in the log.
        ToastUtils.showToast(content);
    }

    public static void showLoading(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 50383, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message text is fixed, and true is passed straight through to WaitingDialog.
        WaitingDialog.showDialog(activity, "正在提交...", true);
    }
    /**
     * MIUI 上使用系统 Toast 显示，其它系统使用通用提示
     */
    public static void showToastWithMIUI(Context mContext, String content) {
        if (PatchProxy.proxy(new Object[]{mContext, content}, null, changeQuickRedirect, true, 50384, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text is skipped on every ROM, and the MIUI system toast uses LENGTH_LONG.
        if(!TextUtils.isEmpty(content)){
            if (RomUtil.getRomType() == RomUtil.RomType.MIUI) {
                Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.showToast(content);
            }
        }

    }
}
