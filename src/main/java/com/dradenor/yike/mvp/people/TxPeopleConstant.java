/*
 * Holds the shared values and checks for the digital-human feature, all reached through the static
 * Companion. Integer getters expose fixed codes (10001 to 10005 and 0 to 2), and getLog hands out
 * one lazily built logger used by every method here. getSDKConfig and getDownloadConfig both read
 * the MercuryConfigStore entry ConfigKey.virtualHumanConfig. The first picks a per-package appId
 * and secretKey from its sdkLicence object. The second maps the whole text to a DownloadConfig,
 * which checkCanDownload tests against free storage, API level, RAM and device model. The path
 * helpers derive directories for a Resource, and savePathToLocal and getPathFromLocal keep chosen
 * paths in DataStorage.
 */
package com.dradenor.yike.mvp.people;

import android.app.Application;
import android.os.Build;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.helper.StorageHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.config.MemoryHelper;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class TxPeopleConstant {

    public static final String MODEL_DIR = "digital_human";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed codes exposed read-only through the matching Companion getters. A getter returns
     * another value only when a patch supplies one.
     */
    private static final int allStartPlay = 10001;
    private static final int allEndPlay = 10002;
    private static final int onceAppendStartPlay = 10003;
    private static final int onceAppendEndPlay = 10004;
    private static final int peopleFirstFrame = 10005;

    /**
     * A second group of codes, 0 to 2, returned by getHumanTypeFill, getHumanTypeFit and
     * getHumanTypeStretch.
     */
    private static final int humanTypeFill = 0;
    private static final int humanTypeFit = 1;
    private static final int humanTypeStretch = 2;

    public static final Companion Companion = new Companion(null);

    /**
     * Kotlin's lazy without a mode is synchronized. The logger is therefore created once, on the
     * first getLog call, and shared by all threads and methods here.
     */
    private static final Lazy<Logger> log$delegate = LazyKt.lazy(TxPeopleConstant$Companion$log$2.INSTANCE);

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Public constructor taking the Kotlin marker. The static Companion field uses it, and it
         * only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Logger getLog() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47948, new Class[0], Logger.class);
            // Reading log$delegate.getValue() is what triggers the one-time creation in
            // TxPeopleConstant$Companion$log$2.
            return proxy.isSupported ? (Logger) proxy.result : (Logger) log$delegate.getValue();
        }

        public final int getAllStartPlay() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47949, new Class[0], Integer.TYPE);
            // Each of these getters works the same way: a patch result wins if present, otherwise
            // the constant is returned unboxed.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : allStartPlay;
        }

        public final int getAllEndPlay() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47950, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : allEndPlay;
        }

        public final int getOnceAppendStartPlay() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47951, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : onceAppendStartPlay;
        }

        public final int getOnceAppendEndPlay() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47952, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : onceAppendEndPlay;
        }

        public final int getPeopleFirstFrame() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47953, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : peopleFirstFrame;
        }

        public final int getHumanTypeFill() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47954, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : humanTypeFill;
        }

        public final int getHumanTypeFit() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47955, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : humanTypeFit;
        }

        public final int getHumanTypeStretch() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47956, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : humanTypeStretch;
        }


        /**
         * Returns null when the config is absent, has no sdkLicence object, or has no entry for
         * this app's package name. Only the first case is logged. Malformed JSON, or an entry
         * missing appId or secretKey, makes org.json throw JSONException, which propagates
         * unchanged.
         */
        public final TxSdkConfig getSDKConfig() {
            try {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47957, new Class[0], TxSdkConfig.class);
                if (proxy.isSupported) {
                    return (TxSdkConfig) proxy.result;
                }
                String config = MercuryConfigStore.getConfig(ConfigKey.virtualHumanConfig);
                if (config == null) {
                    TxPeopleConstant.Companion.getLog().e("getSDKConfig", "parse config error: config empty");
                    return null;
                }
                JSONObject jSONObject = new JSONObject(config);
                // Expected shape: {"sdkLicence": {"<package name>": {"appId": ..., "secretKey":
                // ...}}}. Other top-level keys are ignored here but read by getDownloadConfig.
                if (!jSONObject.has("sdkLicence")) {
                    return null;
                }
                JSONObject jSONObject2 = jSONObject.getJSONObject("sdkLicence");
                // Keying on the running app's package name lets one shared config carry
                // credentials for several apps.
                String packageName = AppContextHolder.getApplication().getPackageName();
                if (!jSONObject2.has(packageName)) {
                    return null;
                }
                JSONObject jSONObject3 = jSONObject2.getJSONObject(packageName);
                String string = jSONObject3.getString("appId");
                String string2 = jSONObject3.getString("secretKey");
                Intrinsics.checkNotNullExpressionValue(string, "appId");
                Intrinsics.checkNotNullExpressionValue(string2, "secretKey");
                return new TxSdkConfig(string, string2);
            } catch (Throwable throwable) {
                // Any Throwable, including a checked JSONException, leaves the method as is and is
                // not wrapped.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Returns true only when all four checks pass: free space, API level, total RAM and a
         * model-list match. A null config, or one without androidDevice, always yields false.
         */
        public final boolean checkCanDownload(DownloadConfig downloadConfig) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadConfig}, this, changeQuickRedirect, false, 47958, new Class[]{DownloadConfig.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }

            if (downloadConfig == null) {
                TxPeopleConstant.Companion.getLog().e("checkConfig", "parse config error: config empty");
                return false;
            }
            File externalFilesDir = AppVersion.getApplication().getExternalFilesDir(null);
            // If there is no external files directory, null is passed on, and the result then
            // depends on StorageHelper's handling of null.
            long availableSpace = StorageHelper.getAvailableSpace(externalFilesDir == null ? null : externalFilesDir.getAbsolutePath());
            // 524288000 bytes is 500 × 1024 × 1024, matching the "500M" in the log text. Low space
            // returns before any device checks run.
            if (availableSpace < 524288000) {
                TxPeopleConstant.Companion.getLog().e("checkConfig", "availableSpace(" + availableSpace + ") is less than 500M");
                return false;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            MemoryHelper memoryHelper = MemoryHelper.INSTANCE;
            Application application = AppVersion.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
            long totalMemory = memoryHelper.getTotalMemory(application);
            String model = Build.MODEL;
            DeviceConfig androidDevice = downloadConfig.getAndroidDevice();
            // When androidDevice is null, modelList stays null, so modelMatched stays null and the
            // device is rejected whatever its RAM or version.
            List<String> modelList = androidDevice == null ? null : androidDevice.getModelList();
            boolean matched = false;

            // null when no model list is configured, which rejects the device
            Boolean modelMatched = null;
            if (modelList != null) {
                // An empty list skips the loop and leaves matched false, so modelMatched becomes
                // false and the device is rejected.
                if (!modelList.isEmpty()) {
                    Iterator<String> iterator = modelList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        String entry = iterator.next();
                        Intrinsics.checkNotNullExpressionValue(model, "model");
                        String upperModel = model.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperModel, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        String upperEntry = entry.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperEntry, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        // Case-insensitive substring match, and the first hit stops the loop. For
                        // example, model "sm-g9910" and entry "SM-G99" become "SM-G9910" and
                        // "SM-G99", which match. Because matching is by substring, an empty-string
                        // entry matches every model.
                        if (StringsKt.contains(upperModel, upperEntry, false)) {
                            matched = true;
                            break;
                        }
                    }
                }
                modelMatched = Boolean.valueOf(matched);
            }
            // Without androidDevice, both thresholds fall back to 0, which any device meets, but
            // the model check above already fails in that case.
            int sysVersion = androidDevice == null ? 0 : androidDevice.getSysVersion();
            long memorySize = androidDevice == null ? 0L : androidDevice.getMemorySize();
            // All three conditions must hold. A null modelMatched (no model list) counts as not
            // supported.
            boolean isSupported = sdkInt >= sysVersion && totalMemory >= memorySize && Intrinsics.areEqual(modelMatched, true);
            if (!isSupported) {
                // A single log line reports all three measured values, since the message does not
                // say which check failed.
                TxPeopleConstant.Companion.getLog().e("checkConfig", "device not support sdk: " + sdkInt + ", ram: " + totalMemory + ", model: " + model);
            }
            return isSupported;
        }


        /**
         * Returns null when the Gson parse throws, since the exception is only printed. It reads
         * the same config text as getSDKConfig, so a missing entry also ends in a null or unusable
         * result that checkCanDownload rejects.
         */
        public final DownloadConfig getDownloadConfig() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47959, new Class[0], DownloadConfig.class);
            if (proxy.isSupported) {
                return (DownloadConfig) proxy.result;
            }
            String config = MercuryConfigStore.getConfig(ConfigKey.virtualHumanConfig);
            DownloadConfig downloadConfig = null;
            try {
                downloadConfig = GsonUtil.getGson().fromJson(config, DownloadConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloadConfig;
        }

        public final String getModelDownPath(Resource resource) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 47960, new Class[]{Resource.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Intrinsics.checkNotNullParameter(resource, "source");
            PathConcatHelper pathConcatHelper = new PathConcatHelper();
            // This path and the one from getModelUnZipPath are built from the same "digital_human"
            // tag, source type and digest. They differ only in the flag passed to addParentPath,
            // so one resource gets two distinct locations.
            pathConcatHelper.addParentPath(true);
            pathConcatHelper.addSubPathTag("digital_human");
            pathConcatHelper.addResourceType(resource.getSourceType());
            pathConcatHelper.addResourceDigest(resource.getDigest());
            // checkExist runs before getTotalPath is read, so whatever it prepares for the path
            // happens before the path is returned.
            pathConcatHelper.checkExist();
            String totalPath = pathConcatHelper.getTotalPath();
            Intrinsics.checkNotNullExpressionValue(totalPath, "PathConcatHelper().apply…)\n            }.totalPath");
            return totalPath;
        }

        public final String getModelUnZipPath(Resource resource) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 47961, new Class[]{Resource.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Intrinsics.checkNotNullParameter(resource, "source");
            PathConcatHelper pathConcatHelper = new PathConcatHelper();
            // Same steps as getModelDownPath except addParentPath(false). Keep the two in step if
            // the path layout changes.
            pathConcatHelper.addParentPath(false);
            pathConcatHelper.addSubPathTag("digital_human");
            pathConcatHelper.addResourceType(resource.getSourceType());
            pathConcatHelper.addResourceDigest(resource.getDigest());
            pathConcatHelper.checkExist();
            String totalPath = pathConcatHelper.getTotalPath();
            Intrinsics.checkNotNullExpressionValue(totalPath, "PathConcatHelper().apply…)\n            }.totalPath");
            return totalPath;
        }

        /**
         * The key combines pathType.getValue() with resType. getPathFromLocal builds it the same
         * way, so a path saved for one pair is read back only for that same pair. A later save for
         * the same pair overwrites the earlier one.
         */
        public final void savePathToLocal(PathType pathType, int resType, String filePath) {
            if (PatchProxy.proxy(new Object[]{pathType, new Integer(resType), filePath}, this, changeQuickRedirect, false, 47962, new Class[]{PathType.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(pathType, "saveType");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            TxPeopleConstant.Companion.getLog().e("savePathToLocal", "saveType: " + pathType + ", resType: " + resType + ", filePath: " + filePath);
            DataStorage.put(pathType.getValue() + resType, filePath);
        }

        /**
         * Returns an empty string rather than null when nothing was saved for the pair, so callers
         * must test for emptiness.
         */
        public final String getPathFromLocal(PathType pathType, int resType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathType, new Integer(resType)}, this, changeQuickRedirect, false, 47963, new Class[]{PathType.class, Integer.TYPE}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Intrinsics.checkNotNullParameter(pathType, "saveType");
            String path = DataStorage.get(pathType.getValue() + resType);
            return path == null ? "" : path;
        }

        // Rethrows checked exceptions (such as JSONException) without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Never returns normally. The RuntimeException return type only lets callers write
            // throw sneakyThrow(...) so the compiler sees that branch end.
            throw (T) thrown;
        }
    }
}
