/*
 * Decides whether hardware batching is on, using a stored flag, the device manufacturer, the
 * device model and a failure count given by the caller. The flag is read once from preferences in
 * the static initializer and then kept in a static field. isHit can set that field to true in
 * memory, and after that every isHit call returns true until setShouldBatching changes it.
 * isLevel1NeedBatching and isHonor choose which failure threshold isHit compares against.
 */
package com.dradenor.xlsy.hardware;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class HardwareDeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HardwareDeviceUtil INSTANCE;
    /**
     * Models compared case-insensitively with Build.MODEL; a match selects the lower threshold in
     * isHit.
     */
    private static final List<String> deviceModelList;
    /**
     * Once true, it stays true until setShouldBatching changes it, and isHit reads it before any
     * threshold check.
     */
    private static boolean shouldBatching;

    private HardwareDeviceUtil() {
    }

    static {
        HardwareDeviceUtil hardwareDeviceUtil = new HardwareDeviceUtil();
        INSTANCE = hardwareDeviceUtil;
        deviceModelList = CollectionsKt.listOf(new String[]{"HEY2-W19", "WDY-AN00", "HEY2-W09", "ALP-AN00", "ELN-W09", "NDL-W09"});
        shouldBatching = LivePreferenceUtils.getBoolean((LivePreferenceUtils.DefaultValueInterface) LiveCommonPreference.KEY_HARDWARE_BATCHING);
    }

    public final boolean getShouldBatching() {
        return shouldBatching;
    }

    public final void setShouldBatching(boolean value) {
        shouldBatching = value;
    }

    /**
     * Returns true when batching is already on or failCount reaches this device's threshold, and
     * always false on a device that is neither a listed model nor HONOR. Example: a listed model
     * with failCount 2 sets the flag and returns true; an HONOR device that is not listed, with
     * failCount 5, returns false, and with failCount 8 returns true.
     */
    public final boolean isHit(int failCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(failCount)}, this, changeQuickRedirect, false, 41165, new Class[]{Integer.TYPE}, Boolean.TYPE);
        boolean hit = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LogcatHelper.e("lxble shouldBatching=" + shouldBatching + " isHonor()=" + isHonor() + " failCount=" + failCount + " isLevel1NeedBatching：" + isLevel1NeedBatching());
        if (shouldBatching) {
            return true;
        }
        // Failure threshold: listed models switch early, other Honor devices later
        int threshold = 2;
        if (!isLevel1NeedBatching()) {
            if (!isHonor()) {
                return false;
            }
            threshold = 8;
        }
        // Reaching the threshold sets the flag for good, so later calls return true at once
        // whatever failCount they pass.
        if (failCount >= threshold) {
            LogcatHelper.e("lxble shouldBatching 满足阈值");
            shouldBatching = true;
        }
        // At this point the result equals the flag, which is true only if the threshold check just
        // set it.
        if (!shouldBatching) {
            hit = false;
        }
        return hit;
    }

    /**
     * Upper-cases Build.MANUFACTURER in the default locale and looks for the substring HONOR; a
     * null or empty manufacturer leaves the empty string, so the result is false.
     */
    public final boolean isHonor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41166, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String manufacturer = "";
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            String rawManufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(rawManufacturer, "MANUFACTURER");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String upperCase = rawManufacturer.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            manufacturer = upperCase;
        }
        return StringsKt.contains((CharSequence) manufacturer, (CharSequence) "HONOR", false);
    }

    private final boolean isLevel1NeedBatching() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41167, new Class[0], Boolean.TYPE);
        boolean matched = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Iterable iterable = deviceModelList;
        // Skips the loop for an empty list; the loop stops at the first case-insensitive match,
        // and a null Build.MODEL matches no entry.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (true) {
                if (it.hasNext()) {
                    String model = (String) it.next();
                    if ((Build.MODEL != null && StringsKt.equals(Build.MODEL, model, true))) {
                        matched = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return matched;
    }
}
