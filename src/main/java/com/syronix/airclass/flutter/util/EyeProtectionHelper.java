/*
 * Lays a translucent warm-coloured View over an activity's content as an eye-protection filter and
 * tints the status bar to match. applyEyeProtection picks a mode. setEyeProtectionMode decides
 * whether the filter should show, and addOverlay or removeOverlay attach or detach the one overlay
 * View that each YKFlutterBaseActivity keeps under its "EYEVIEW_MODE" attribute. The on/off state
 * comes from DataStorage, night time is the local hour from 22 through 6, and activities that are
 * not YKFlutterBaseActivity are left untouched.
 */
package com.syronix.airclass.flutter.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.preference.PreferenceKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.common.datastorage.DataStorage;

import java.util.Calendar;

public class EyeProtectionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean enabled = true;
    private static int defaultBrightnessLevel = 2400;

    public static void applyEyeProtection(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18327, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // isOverlayAllowed returns false, so this body always takes the else branch and applies
        // mode 0, which follows the stored eye-protection preference.
        if (isOverlayAllowed()) {
            applyNightEyeProtection(activity);
        } else {
            setEyeProtectionMode(activity, 0, false);
        }
    }

    public static void setEyeProtectionMode(Activity activity, int eyeProtectionMode, boolean applyNightMode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(eyeProtectionMode), new Byte(applyNightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18328, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        if (activity instanceof YKFlutterBaseActivity) {
            YKFlutterBaseActivity yKFlutterBaseActivity = (YKFlutterBaseActivity) activity;
            // The overlay View is created once per activity and stored as an attribute, so
            // repeated calls add or remove the same instance.
            View view = (View) yKFlutterBaseActivity.getAttribute("EYEVIEW_MODE");
            if (view == null) {
                view = new View(activity);
                yKFlutterBaseActivity.setAttribute("EYEVIEW_MODE", view);
            }
            Object value = yKFlutterBaseActivity.getAttribute("KEY_EYE_PROTECT_OPEN");
            // Any value under KEY_EYE_PROTECT_OPEN stops here and leaves the overlay as it is,
            // although the View above has still been created and stored.
            if (value != null) {
                return;
            }
            // Mode 1 shows the overlay only when overlays are allowed and applyNightMode is true,
            // and removes it otherwise; other modes follow the IS_EYE_PROTECTION_MODE preference.
            if (eyeProtectionMode == 1) {
                if (isOverlayAllowed() && applyNightMode) {
                    addOverlay(yKFlutterBaseActivity, view, viewGroup);
                    Boolean isFirstEnterNightEyeProtectionMode =
                            DataStorage.getBoolean(PreferenceKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO);
                    // The preference acts as a first-time flag: it is set to false before the
                    // toast, so the notice shows only once.
                    if (isFirstEnterNightEyeProtectionMode) {
                        DataStorage.setBoolean(PreferenceKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO, false);
                        CommonDialog.showToast("护眼模式已自动开启，如需关闭可前往\n我tab-设置-系统设置中关闭。");
                    }
                } else {
                    removeOverlay(yKFlutterBaseActivity, view, viewGroup);
                }
            } else if (isEyeProtectionModeOn()) {
                addOverlay(yKFlutterBaseActivity, view, viewGroup);
            } else {
                removeOverlay(yKFlutterBaseActivity, view, viewGroup);
            }
        }
    }

    public static void removeOverlay(YKFlutterBaseActivity activity, View eyeView, ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{activity, eyeView, parent}, null, changeQuickRedirect, true, 18329, new Class[]{YKFlutterBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status bar returns to the activity's own colour only where the activity allows
        // setting it; removeView does nothing when the overlay is not attached.
        if (activity.canSetStatusBarColor()) {
            activity.applyStatusBarColor(activity.getStatusBarColor());
        }
        parent.removeView(eyeView);
    }

    public static void addOverlay(YKFlutterBaseActivity activity, View eyeView, ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{activity, eyeView, parent}, null, changeQuickRedirect, true, 18330, new Class[]{YKFlutterBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Semi-transparent warm overlay color
        int eyeColor = 0x26FFAF00;
        // A View that is already attached is not added again, so calling addOverlay twice still
        // leaves a single overlay.
        if (eyeView.getParent() == null) {
            eyeView.setBackgroundColor(0x26FFAF00);
            parent.addView(eyeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The 0x26 alpha (38 of 255, about 15%) blends a little orange into the status bar colour,
        // so the bar matches the tinted content under the overlay.
        int statusBarBgColor = ColorUtils.compositeColors(eyeColor, activity.getStatusBarColor());
        if (activity.canSetStatusBarColor()) {
            activity.applyStatusBarColor(statusBarBgColor);
        }
    }

    public static boolean isEyeProtectionModeOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18331, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DataStorage.getBoolean(PreferenceKeys.IS_EYE_PROTECTION_MODE);
    }

    public static boolean isOverlayAllowed() {
        return false;
    }

    public static boolean isNightTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18333, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The night window wraps midnight: hour 23 or 6 gives true, while hour 7 or 21 gives
        // false.
        return hour >= 22 || hour <= 6;
    }

    public static void applyNightEyeProtection(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18334, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Mode 1 with the night flag lets the overlay show only from 22:00 to 06:59; any
            // exception is printed instead of reaching the caller.
            setEyeProtectionMode(activity, 1, isNightTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
