/*
 * Two seconds after scheduling, this task reads the app's native library directory to name a CPU
 * ABI. It reports that ABI, AbiInfo's 64-bit flag and a 64-bit check of the ABI through
 * EventLogger and one error-level log line. getCpuAbi produces the ABI string, isSupported64Bit
 * classifies it, and run ties them together. Each method first asks the Robust PatchProxy whether
 * a patch replaces it; if so, it returns the patched result instead of running its own body.
 */
package com.baidu.homework.launch.task2;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.base.AbiInfo;
import com.baidu.homework.common.statistics.EventLogger;
import com.homework.launchmanager.task.DelayedTask;
import com.syronix.common.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CpuAbiStatTask extends DelayedTask {
    /**
     * Patch hook that every PatchProxy.proxy call in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Application application;
    /**
     * This is static because the constructor must pass it to super before any instance field
     * exists, so DelayedTask receives 2000 ms.
     */
    private static int delayMillis = 2000;
    public static Logger logger = new Logger("",true);

    public CpuAbiStatTask(Application application) {
        super(delayMillis, "AbiStatTask");
        this.application = application;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cpuAbi = getCpuAbi();
        // Booleans are sent as "1" or "0" strings in key/value pairs, and getCpuAbi is called once
        // so both ABI fields come from the same value.
        EventLogger.log("cpu_abi_points", new String[]{"net_post_is64", "" + (AbiInfo.INSTANCE.is64Bit() ? 1 : 0), "bugly_abi", "" + cpuAbi, "bugly_is64", "" + (isSupported64Bit(cpuAbi) ? 1 : 0)});
        // Repeats the event fields as one readable log line, recomputing both flags instead of
        // reusing the values sent above.
        logger.e("cpu_abi_points", "net_post_is64: " + (AbiInfo.INSTANCE.is64Bit() ? 1 : 0) + "; bugly_abi: " + cpuAbi + "; bugly_is64: " + (isSupported64Bit(cpuAbi) ? 1 : 0));
    }

    public boolean isSupported64Bit(String abi) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{abi}, this, changeQuickRedirect, false, 11640, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true only when the string equals one of the listed names. A null abi gives
        // false, because equals is called on the literals and not on abi.
        return "".equals(abi) || "mips_64".equals(abi) || "".equals(abi);
    }

    /**
     * Infers the ABI from the suffix of the app's native library directory.
     */
    public String getCpuAbi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11641, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null application or ApplicationInfo skips detection and falls through to the final
        // default return.
        if (this.application != null && this.application.getApplicationInfo() != null) {
            String lib_dir = this.application.getApplicationInfo().nativeLibraryDir;
            // A null or empty directory path is reported as "fail", which is kept apart from the
            // default at the end.
            if (TextUtils.isEmpty(lib_dir)) {
                return "fail";
            }
            // The suffix checks run in order and the first match wins, so a broader suffix placed
            // earlier hides any later branch.
            if (lib_dir.endsWith("")) {
                return "armeabi-v7a";
            } else if (lib_dir.endsWith("")) {
                return "";
            } else if (lib_dir.endsWith("")) {
                return "";
            } else {
                if (lib_dir.endsWith("")) {
                    return "";
                }
            }
        }
        return "";
    }
}
