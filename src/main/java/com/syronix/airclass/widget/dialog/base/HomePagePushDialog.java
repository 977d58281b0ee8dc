/*
 * Shows a prompt asking the user to turn on notifications, at most three times in all, at most
 * once per calendar month, and only while notifications are off for the app. canShow reads the
 * stored show count and last-show timestamp from LivePreferenceUtils and compares that show's
 * month and year with the current server time. onShow builds the Dialog, wires its buttons and its
 * cancel path to BaseDialog.dismiss, and updates those two stored values. onDismiss closes the
 * Android Dialog only when asked to close the view.
 */
package com.syronix.airclass.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.dialog.DialogLogs;
import com.syronix.airclass.widget.dialog.save.DialogCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

import java.util.Calendar;
import java.util.Date;

public class HomePagePushDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HomePagePushDialog(Context context) {
        super(10007000, context);
    }

    private Dialog dialog;

    @Override
    public void onShow(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22503,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The count and timestamp are saved only once dialog.show() below has succeeded.
        int showNum = LivePreferenceUtils.getInt(DialogCommonPreference.KEY_PUSH_SHOW_NUM);
        // Example: a stored count of 2 becomes 3 here, and once saved it makes canShow return
        // false on every later check.
        showNum++;

        dialog = new Dialog(context, R.style.TransparentDialog);
        View view = View.inflate(context, R.layout.push_home_page_dialog, null);
        view.findViewById(R.id.home_page_open_push).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22507,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Opens the system settings page for this app's package; FLAG_ACTIVITY_NEW_TASK
                // lets the start work from a Context that is not an Activity.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // dismiss(true) both closes the Dialog through onDismiss and fires the BaseDialog
                // callback.
                dismiss(true);
            }
        });
        view.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22508,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Both close controls act only while the Dialog is still showing, so a tap that
                // arrives after it has closed does not fire the dismiss callback a second time.
                if(dialog!=null && dialog.isShowing()){
                    dismiss(true);
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22509,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if(dialog!=null && dialog.isShowing()){
                    dismiss(true);
                }
            }
        });

        // Back presses and outside touches, the latter enabled below, cancel the Dialog and end up
        // in onCancel.
        dialog.setOnCancelListener(di -> HomePagePushDialog.this.onCancel(di));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // A failure to show is logged and ends this dialog, so the dismiss callback still fires.
        try {
            dialog.show();
//  显示记录
            LivePreferenceUtils.setInt(DialogCommonPreference.KEY_PUSH_SHOW_NUM, showNum);
            LivePreferenceUtils.putLong(DialogCommonPreference.KEY_PUSH_SHOW_TIMESTAMP, ServerTimeUtils.getServerTime());
        } catch (Throwable th) {
            DialogLogs.INSTANCE.getLogger().e("PushDialog", Log.getStackTraceString(th));
            dismiss(false);
        }
    }

    private void onCancel(DialogInterface di) {
        if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 22506,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // false because the Dialog is already closing itself on cancel; only the state and
        // callback in BaseDialog need updating.
        this.dismiss(false);
    }

    @Override
    public boolean canShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22504, new Class[0],
                boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }

        int showNum = LivePreferenceUtils.getInt(DialogCommonPreference.KEY_PUSH_SHOW_NUM);
        long thisTime = ServerTimeUtils.getServerTime();
        Date thisDate = new Date(thisTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thisDate);
        int thisMonth = calendar.get(Calendar.MONTH);
        int thisYear = calendar.get(Calendar.YEAR);
        long record_Time = LivePreferenceUtils.getLong(DialogCommonPreference.KEY_PUSH_SHOW_TIMESTAMP);
        Date record_Date = new Date(record_Time);
        // The same Calendar, in the device's default time zone, is reused for the stored
        // timestamp. Comparing month and year means another show is allowed as soon as either
        // differs, e.g. month index 4 last time and 5 now, even if only a day apart.
        calendar.setTime(record_Date);
        int record_Month = calendar.get(Calendar.MONTH);
        int record_Year = calendar.get(Calendar.YEAR);

        // With notifications already enabled there is nothing to prompt for, so the dialog is not
        // shown.
        boolean isOpen = NotificationUtil.areNotificationsEnabled2(this.context);

        // 最多显示 3 次，通知未开启，且同一个月内只显示一次
        return showNum < 3 && !isOpen && (record_Month != thisMonth || record_Year != thisYear);
    }

    @Override
    public void onDismiss(boolean dismissView) {
        if (PatchProxy.proxy(new Object[]{new Byte(dismissView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22505, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The Dialog is null if onShow never ran; with dismissView false the Android Dialog is
        // left as it is, as on cancel, where it is already closing.
        if(dialog!=null && dismissView){
            dialog.dismiss();
        }
    }
}
