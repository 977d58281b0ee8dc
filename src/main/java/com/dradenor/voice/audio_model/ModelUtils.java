/*
 * Helpers around stored ModelResRoot records. They read and write a record as JSON under a
 * preference key, confirm that a record still points at existing non-empty files, match a record
 * against an expected MD5, map a device id to a rollout bucket, delete a model file, and keep a
 * flag for native evaluator use. Most failures are reported to ExceptionReporter and turned into
 * null, 0, false or an empty record instead of being thrown.
 */
package com.dradenor.voice.audio_model;

import android.text.TextUtils;

import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.gson.GsonFactory;

import java.io.File;

public class ModelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parses base 16 and returns 0 when parsing fails, for example on null or non-hex text, after
     * reporting it. Example: "00ff" gives 255.
     */
    public static int deal16To10(String str16) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str16}, null, changeQuickRedirect, true, 40751, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int temp = 0;
        try {
            temp = Integer.parseInt(str16, 16);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return temp;
    }

    /**
     * Returns 0 for an empty cuid or one of five characters or fewer after trimming. Otherwise it
     * parses the last four characters as hex and takes the result mod 100. Example: "abcdef12"
     * gives "ef12" = 61202, so the bucket is 2. Four hex digits always give a bucket of 0–99, and
     * a non-hex tail gives bucket 0.
     */
    public static int dealMod(String cuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cuid}, null, changeQuickRedirect, true, 40752, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (StringUtils.isEmpty(cuid)) {
            return 0;
        }
        cuid = StringUtils.trim(cuid);
        if (StringUtils.isEmpty(cuid) || cuid.length() <= 5) {
            return 0;
        }
        return deal16To10(cuid.substring(cuid.length() - 4)) % 100;
    }

    /**
     * Returns the stored record only if it exists, has a non-empty md5Cur and passes the file
     * check below; otherwise it returns null.
     */
    public static <T extends Enum<T> & SharedPrefHelper.PreferenceKey> ModelResRoot checkModel(T preference) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference}, null, changeQuickRedirect, true, 40753, new Class[]{Enum.class}, ModelResRoot.class);
        if (result.isSupported) {
            return (ModelResRoot) result.result;
        }
        try {
            ModelResRoot modelResRoot = getModel(preference);
            if (modelResRoot == null || TextUtils.isEmpty(modelResRoot.md5Cur)) {
                return null;
            }
            modelResRoot = checkModel(modelResRoot);
            return modelResRoot;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    /**
     * Returns the same instance when it lists two or more paths and each one is an existing file
     * of non-zero length; otherwise it returns null.
     */
    public static <T extends Enum<T>> ModelResRoot checkModel(ModelResRoot root) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{root}, null, changeQuickRedirect, true, 40754, new Class[]{ModelResRoot.class}, ModelResRoot.class);
        if (result.isSupported) {
            return (ModelResRoot) result.result;
        }
        try {
            if (root == null || root.filePaths == null) {
                return null;
            }
            int len = root.filePaths.size();
            // With fewer than two paths the record is rejected, so a set in which only one
            // download has finished does not pass.
            if (len < 2) {
                return null;
            }
            for (int i = 0; i < len; i++) {
                File file = new File(root.filePaths.get(i));
                if (!file.exists()) {
                    return null;
                }
                long fileSize = file.length();
                if (fileSize <= 0) {
                    return null;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
        return root;
    }

    /**
     * The same check as checkModel, plus md5Cur must equal md5 exactly, letter case included.
     */
    public static <T extends Enum<T> & SharedPrefHelper.PreferenceKey> ModelResRoot equalsModel(T preference, String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, md5}, null, changeQuickRedirect, true, 40755, new Class[]{Enum.class, String.class}, ModelResRoot.class);
        if (result.isSupported) {
            return (ModelResRoot) result.result;
        }
        ModelResRoot modelResRoot = getModel(preference);
        if (modelResRoot == null || TextUtils.isEmpty(modelResRoot.md5Cur)
                || !modelResRoot.md5Cur.equals(md5)) {
            return null;
        }
        modelResRoot = checkModel(modelResRoot);
        return modelResRoot;
    }

    /**
     * Parses whatever JSON is stored under the key; a parse error is reported and gives null.
     */
    public static <T extends Enum<T> & SharedPrefHelper.PreferenceKey> ModelResRoot getModel(T preference) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference}, null, changeQuickRedirect, true, 40756, new Class[]{Enum.class}, ModelResRoot.class);
        if (result.isSupported) {
            return (ModelResRoot) result.result;
        }
        try {
            String json = SharedPrefHelper.get(preference);
            ModelResRoot modelResRoot = GsonFactory.getGlobal().fromJson(json, ModelResRoot.class);
            return modelResRoot;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    /**
     * Unlike the overload above, this one uses the given Gson and falls back to a new empty record
     * when an exception is thrown.
     */
    public static <T extends Enum<T> & SharedPrefHelper.PreferenceKey> ModelResRoot getModel(Gson gson, T preference) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gson, preference}, null, changeQuickRedirect, true, 40757, new Class[]{Gson.class, Enum.class}, ModelResRoot.class);
        if (result.isSupported) {
            return (ModelResRoot) result.result;
        }
        try {
            String json = SharedPrefHelper.get(preference);
            ModelResRoot modelResRoot = gson.fromJson(json, ModelResRoot.class);
            return modelResRoot;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return new ModelResRoot();
    }

    /**
     * Returns root after writing it, or null if serializing or writing threw.
     */
    public static <T extends Enum<T> & SharedPrefHelper.PreferenceKey> ModelResRoot setModel(Gson gson, T preference, ModelResRoot root) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gson, preference, root}, null, changeQuickRedirect, true, 40758, new Class[]{Gson.class, Enum.class, ModelResRoot.class}, ModelResRoot.class);
        if (result.isSupported) {
            return (ModelResRoot) result.result;
        }
        try {
            SharedPrefHelper.put(preference, gson.toJson(root));
            return root;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    /**
     * modelFile is used only to find its grandparent folder, and modelName is deleted there.
     * Example: for "/a/b/c/m.dat" it deletes "/a/b/" + modelName. It returns true once a delete
     * was attempted on an existing file, whether or not the delete worked; it returns false when
     * modelName is empty, or when modelFile, its parent or its grandparent does not exist.
     */
    public static boolean deleteModel(String modelName, String modelFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelName, modelFile}, null, changeQuickRedirect, true, 40759, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(modelName)) {
            return false;
        }
        boolean isDel = false;
        File file = new File(modelFile);
        if (file.exists()) {
            File dir = file.getParentFile();
            if (dir != null && dir.exists()) {
                dir = dir.getParentFile();
                if (dir == null || !dir.exists()) {
                    return false;
                }
                file = new File(dir, modelName);
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                    isDel = true;
                }
                return isDel;
            }
        }
        return false;
    }

    /**
     * Sets a persistent flag that isNativeEvaluatorUser reads back; nothing in this code clears
     * it.
     */
    public static void markNativeEvaluatorUsed() {
        if (PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, 40760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPrefHelper.put(ModelPreference.V1_VOICE_NATIVE_USED, true);
    }

    public static boolean isNativeEvaluatorUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, 40761, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SharedPrefHelper.getBoolean(ModelPreference.V1_VOICE_NATIVE_USED);
    }
}
