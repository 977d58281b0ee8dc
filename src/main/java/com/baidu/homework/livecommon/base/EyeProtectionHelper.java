/*
 * Adds or removes a full-screen tinted overlay on an activity's content view and tints a
 * translucent status bar to match, based on stored eye-protection settings. enableEyeProtection is
 * the entry point. It takes the night-time path through applyEyeProtectionSafely only when
 * isAutoNightSupported is true, which never happens, so it always calls applyEyeProtection with
 * mode 0. applyEyeProtection keeps one overlay View per ZybBaseActivity in that activity's own
 * key-value store, so repeated calls reuse it instead of stacking new views.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.preference.PreferenceKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;

import java.util.Calendar;

/**
 * 管理护眼模式的开关及蒙层
 */
public class EyeProtectionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static int eyeProtectThreshold = 2400;

    public static boolean isFirstLaunch = true;
    /**
     * Set only by the first recordStartTime call, because that call also clears isFirstLaunch.
     */
    private static long lastRecordTime;

    public static void enableEyeProtection(Activity activity) {
        // Each method first offers the call to the Robust PatchProxy; when a loaded patch supports
        // it, the patch runs instead and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11986, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // isAutoNightSupported always returns false, so only the else branch runs.
        if (isAutoNightSupported()) {
            applyEyeProtectionSafely(activity);
        } else {
            applyEyeProtection(activity, 0, false);
        }
    }

    /**
     * 如果需要护眼加上半透明蒙层
     *
     * @param useProtect  1 按夜间自动开启处理，其他值按护眼设置处理
     * @param nightOption true 当前处于夜间时段
     */
    public static void applyEyeProtection(Activity activity, int useProtect, boolean nightOption) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(useProtect), new Byte(nightOption ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11987, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The overlay is added as the last child of the content frame, so it draws over the
        // activity's layout.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Activities that are not ZybBaseActivity are left unchanged.
        if (activity instanceof ZybBaseActivity) {
            ZybBaseActivity baseActivity = (ZybBaseActivity) activity;
            // The overlay is stored under "EYEVIEW_MODE" so the same instance can be found and
            // removed later; it is created even when the check below returns early.
            View eyeView = (View) baseActivity.get("EYEVIEW_MODE");
            if (null == eyeView) {
                eyeView = new View(activity);
                baseActivity.put("EYEVIEW_MODE", eyeView);
            }
            // When "KEY_EYE_PROTECT_OPEN" is set on the activity, the overlay is left in whatever
            // state it already has.
            if (baseActivity.get("KEY_EYE_PROTECT_OPEN") != null) {
                return;
            }
            // Mode 1 adds the overlay only at night with auto-night support, and otherwise removes
            // it even if the stored setting is on; the return keeps it from falling into the
            // setting-based path.
            if (useProtect == 1) {
                if (isAutoNightSupported() && nightOption) {
                    addEyeProtectView(baseActivity, eyeView, contentView);
                    // The flag is cleared before the dialog, so the notice appears at most once.
                    if (DataStorage.getBoolean(PreferenceKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO)) {
                        DataStorage.putBoolean(PreferenceKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO, false);
                        CommonDialog.showMessage("护眼模式已自动开启，如需关闭可前往\n我tab-设置-系统设置中关闭。");//提示用户护眼模式已自动开启
                    }
                } else {
                    removeEyeProtectView(baseActivity, eyeView, contentView);
                }
                return;
            }
            if (isEyeProtectionMode()) {
                addEyeProtectView(baseActivity, eyeView, contentView);
            } else {
                removeEyeProtectView(baseActivity, eyeView, contentView);
            }
        }
    }

    public static void removeEyeProtectView(ZybBaseActivity activity, View view, ViewGroup contentView) {
        if (PatchProxy.proxy(new Object[]{activity, view, contentView}, null, changeQuickRedirect, true, 11988, new Class[]{ZybBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status bar is reset only when it is translucent, because only then did
        // addEyeProtectView tint it.
        if (activity.translucentStatusBar()) {
            //去掉护眼模式在状态栏的蒙层
            activity.setStatusBarColor(activity.getExpectStatusBarColor());
        }
        contentView.removeView(view);
    }

    public static void addEyeProtectView(ZybBaseActivity activity, View view, ViewGroup contentView) {
        if (PatchProxy.proxy(new Object[]{activity, view, contentView}, null, changeQuickRedirect, true, 11989, new Class[]{ZybBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent check prevents adding the overlay twice, since addView throws
        // IllegalStateException for a view that already has a parent.
        if (view.getParent() == null) {
            view.setBackgroundColor(0x26FFAF00);
            // The overlay covers the whole content frame.
            contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The overlay color is composited over the expected status bar color to give the bar the
        // same tint as the content; the result is used only for translucent bars.
        int colorOnTop = ColorUtils.compositeColors(0x26FFAF00, activity.getExpectStatusBarColor().intValue());//在原有状态栏颜色之上，蒙上一层蒙层
        if (activity.translucentStatusBar()) {
            activity.setStatusBarColor(colorOnTop);
        }
    }

    public static boolean isEyeProtectionMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11990, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DataStorage.getBoolean(PreferenceKeys.IS_EYE_PROTECTION_MODE);
    }

    public static boolean isAutoNightSupported() {
        return false;
    }

    public static boolean isNightTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11992, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 22 and 23 and 0 through 6 count as night, so 06:59 is night and 07:00 is not.
        return (hour >= 22 || hour <= 6) ? true : false;
    }

    public static void applyEyeProtectionSafely(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11993, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            applyEyeProtection(activity, 1, isNightTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首次进入：护眼模式已开启时，关闭夜间自动开启
    public static void checkFirstEnter() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first-enter flag is read and cleared in one pass, so this runs only once per stored
        // flag.
        if (DataStorage.getBoolean(PreferenceKeys.KEY_EYE_PROTECT_MODE_FIRST_ENTER)) {
            DataStorage.putBoolean(PreferenceKeys.KEY_EYE_PROTECT_MODE_FIRST_ENTER, false);
            // If eye protection is already on, night-time auto-open is turned off.
            if (isEyeProtectionMode()) {
                DataStorage.putBoolean(PreferenceKeys.valueOf(PreferenceKeys.IS_EYE_PROTECTION_MODE_AUTO_OPEN_NIGHTTIME.toString()), false);
            }
        }
    }

    public static void recordStartTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call records a time; later calls do nothing until isFirstLaunch is set
        // true again.
        if (isFirstLaunch) {
            lastRecordTime = System.currentTimeMillis();
            isFirstLaunch = false;
        }
    }
}
