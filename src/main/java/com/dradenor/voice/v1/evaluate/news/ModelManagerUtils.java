/*
 * Keeps the speech-evaluation models for Chinese (zh) and English (en) in one shared instance. It
 * remembers the active ModelResRoot per language, lays out model folders on disk, removes stale
 * model folders, and decides whether the device can run native evaluation. Model files live under
 * the app files directory as voice_model_files_v1/{zh|en}/{md5}. EvaluatorFactory asks
 * getCheckModelModelResRoot for a model and, when one is found, stores it back with
 * setActiveModelResRoot, so later lookups for that language return the stored root. Cleanup runs
 * through clearOldRes, whose flag lets its deletions happen at most once per instance.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.content.Context;
import android.os.Build;

import com.baidu.homework.common.utils.FileUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public class ModelManagerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion;
    private static final String EN_FOLDER_NAME = "en";
    /**
     * Current folder under filesDir that holds the per-language model folders;
     * getModelRootPathForType builds every model path from it.
     */
    private static final String MODEL_VERSION_FOLDER_NAME = "voice_model_files_v1";
    /**
     * Folder that clearDeprecatedModelSavePath deletes whole; nothing else in this class reads it.
     */
    private static final String OLD_MODEL_VERSION_FOLDER_NAME = "voice_model_files";
    private static final String ZH_FOLDER_NAME = "zh";
    /**
     * Created eagerly when the class is initialized. Both getInstance and Companion.getInstance
     * return this object.
     */
    private static final ModelManagerUtils instance = new ModelManagerUtils();
    /**
     * Active English model. It is null until setActiveModelResRoot stores one.
     */
    private ModelResRoot enModelResRoot;
    /**
     * Set to true by the first clearOldRes call inside a synchronized block and never reset, so
     * every later call returns at once.
     */
    private volatile boolean isClearOldModelDeal;
    /**
     * Active Chinese model. It is null until setActiveModelResRoot stores one.
     */
    private ModelResRoot zhModelResRoot;

    static {
        Companion = new Companion(null);
    }

    /**
     * isChinese is true for Chinese (zh) and false for English (en).
     */
    public final void setActiveModelResRoot(boolean isChinese, ModelResRoot modelResRoot) {
        // Each boolean argument is boxed for the patch layer as a Byte, 1 for true and 0 for
        // false, here and in the other boolean methods.
        if (PatchProxy.proxy(new Object[]{new Byte(isChinese ? (byte) 1 : (byte) 0), modelResRoot}, this, changeQuickRedirect, false, 40933, new Class[]{Boolean.TYPE, ModelResRoot.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws when modelResRoot is null, so a stored root is never replaced by null.
        Intrinsics.checkNotNullParameter(modelResRoot, "modelResRoot");
        if (isChinese) {
            this.zhModelResRoot = modelResRoot;
        } else {
            this.enModelResRoot = modelResRoot;
        }
    }

    /**
     * Plain lookup with no patch check. Returns null when nothing has been stored for the
     * language.
     */
    private final ModelResRoot getActiveModelResRoot(boolean isChinese) {
        return isChinese ? this.zhModelResRoot : this.enModelResRoot;
    }

    public final ModelResRoot getCheckModelModelResRoot(boolean isChinese) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isChinese ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40934, new Class[]{Boolean.TYPE}, ModelResRoot.class);
        if (proxy.isSupported) {
            return (ModelResRoot) proxy.result;
        }
        ModelResRoot activeModelResRoot = getActiveModelResRoot(isChinese);
        // The checked model is not cached here. The caller stores it with setActiveModelResRoot if
        // later lookups should skip ModelUtils.checkModel.
        return activeModelResRoot != null ? activeModelResRoot : ModelUtils.checkModel(isChinese ? ModelPreference.V1_VOICE_ZYB_ZH_RES : ModelPreference.V1_VOICE_ZYB_EN_RES);
    }

    public final File getModelFolder(Context context, boolean isChinese, String md5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(isChinese ? (byte) 1 : (byte) 0), md5}, this, changeQuickRedirect, false, 40935, new Class[]{Context.class, Boolean.TYPE, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(md5, "md5");
        // Example: with md5 "abc" for Chinese, the result is
        // <filesDir>/voice_model_files_v1/zh/abc. Only a File object is built; nothing is created
        // on disk.
        return new File(getModelRootPathForType(context, isChinese) + "/" + md5);
    }

    private final String getModelRootPathForType(Context context, boolean isChinese) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(isChinese ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40936, new Class[]{Context.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Appends zh or en to the current version folder.
        return createModelFolder(context, MODEL_VERSION_FOLDER_NAME).getAbsolutePath() + '/' + (isChinese ? ZH_FOLDER_NAME : EN_FOLDER_NAME);
    }

    public final void clearOldRes(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 40937, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        // The flag is tested and set under the lock, so two racing calls cannot both run the
        // deletions. Because it is set before cleanup starts, a cleanup that throws part way is
        // not retried by later calls.
        synchronized (this) {
            if (this.isClearOldModelDeal) {
                return;
            }
            this.isClearOldModelDeal = true;
        }
        // Removes the old version folder first, then prunes the zh and en folders of the current
        // version.
        clearDeprecatedModelSavePath(context);
        clearDeprecatedModel(context, true);
        clearDeprecatedModel(context, false);
    }

    private final void clearDeprecatedModel(Context context, boolean isChinese) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isChinese ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40938, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String modelRootPathForType = getModelRootPathForType(context, isChinese);
        // Without a recorded model for the language there is no folder name to keep, so nothing is
        // deleted.
        ModelResRoot resModelRoot = getResModelRoot(context, isChinese);
        if (resModelRoot == null) {
            return;
        }
        File modelRoot = new File(modelRootPathForType);
        if (!modelRoot.exists()) {
            return;
        }
        File[] children = modelRoot.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read.
        if (children == null) {
            return;
        }
        // Keep only the folder of the current model version
        for (File child : children) {
            Intrinsics.checkNotNullExpressionValue(child, "it");
            // Example: children a1 and b2 with md5Cur b2 leads to a1 being deleted. areEqual is
            // null-safe, so a null md5Cur deletes every child.
            if (!Intrinsics.areEqual(child.getName(), resModelRoot.md5Cur)) {
                FileUtil2.deleteRecursively(child);
            }
        }
    }

    public ModelResRoot getResModelRoot(Context context, boolean isChinese) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(isChinese ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40939, new Class[]{Context.class, Boolean.TYPE}, ModelResRoot.class);
        if (proxy.isSupported) {
            return (ModelResRoot) proxy.result;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads the stored model record through ModelUtils.getModel, not ModelUtils.checkModel as
        // getCheckModelModelResRoot does. The context is used only for its null check.
        return ModelUtils.getModel(isChinese ? ModelPreference.V1_VOICE_ZYB_ZH_RES : ModelPreference.V1_VOICE_ZYB_EN_RES);
    }

    private final void clearDeprecatedModelSavePath(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 40940, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        File oldModelFolder = createModelFolder(context, OLD_MODEL_VERSION_FOLDER_NAME);
        if (oldModelFolder.exists()) {
            // Deletes the folder and everything under it; a missing folder is left alone.
            FileUtil2.deleteRecursively(oldModelFolder);
        }
    }

    /**
     * Only builds the path <filesDir>/<versionFolderName>; it creates nothing on disk.
     */
    public final File createModelFolder(Context context, String versionFolderName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, versionFolderName}, this, changeQuickRedirect, false, 40941, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(versionFolderName, "versionFolderName");
        return new File(getModelRootPath(context).getAbsolutePath() + '/' + versionFolderName);
    }

    public File getModelRootPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 40942, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        // The app's internal files directory is the root of every model path in this class.
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
        return filesDir;
    }

    /**
     * minApiLevel is the minimum SDK level and minMemorySize the memory threshold, in the unit
     * VoiceUtils.getSysteTotalMemorySize reports. If either is 0, native support is off. Total
     * memory must be strictly greater than minMemorySize. For example, with minMemorySize = 3000,
     * 3000 fails and 3001 passes.
     */
    public final boolean isSupportNative(Context context, int minApiLevel, int minMemorySize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(minApiLevel), new Integer(minMemorySize)}, this, changeQuickRedirect, false, 40943, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // A zero threshold turns native support off before any device check, and this is
            // reported as 6_7.
            if (minApiLevel == 0 || minMemorySize == 0) {
                ExtraDotUtils.onStatistic("6_7 (0, 0)");
                return false;
            }
            boolean isApiLevelSupported = Build.VERSION.SDK_INT >= minApiLevel;
            long totalMemorySize = VoiceUtils.getSysteTotalMemorySize(context);
            // The int threshold widens to long for the comparison.
            boolean hasEnoughMemory = totalMemorySize > minMemorySize;
            // Example: an SDK level that is met, with 2800 total against 3000, reports "6_8 (true,
            // false, 2800, 3000)" and returns false.
            ExtraDotUtils.onStatistic("6_8 (" + isApiLevelSupported + ", " + hasEnoughMemory + ", " + totalMemorySize + ", " + minMemorySize + ")");
            return hasEnoughMemory && isApiLevelSupported;
        } catch (Exception e) {
            ExtraDotUtils.onStatistic("6_9 (" + e.getMessage() + ")");
            ExceptionReporter.report(e);
            return false;
        }
    }

    /**
     * Static accessor for the single eagerly created instance. Unlike Companion.getInstance, it
     * has no patch check.
     */
    public static final ModelManagerUtils getInstance() {
        return instance;
    }

    /**
     * Companion-style holder whose getInstance returns the same shared instance unless a patch
     * supplies another result.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ModelManagerUtils getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40944, new Class[0], ModelManagerUtils.class);
            return proxy.isSupported ? (ModelManagerUtils) proxy.result : ModelManagerUtils.instance;
        }
    }
}
