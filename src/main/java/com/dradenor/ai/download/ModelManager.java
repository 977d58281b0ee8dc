package com.dradenor.ai.download;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the downloaded AI model package lies and where its models are prepared for the SDKs.
 * deDcryptFile takes the unzipped package (a folder named by its md5): the TFLite models of the
 * old SDK are copied into the prepared folder, from which each detector deletes its copy once it
 * has loaded it; the new SDK reads its license, config and models from the package's
 * ai_sdk_config_v2 folder.
 */
public final class ModelManager {

    private static final String TAG = "ModelManager";
    private static final String NEW_SDK_DIR = "ai_sdk_config_v2";
    private static final String OLD_SDK_CONFIG = "ai_sdk_config.json";
    private static final String HAND_MODEL = "hand_detect_quantized_model.tflite";
    private static final String FACE_MODEL = "face_angle_model.tflite";

    private static volatile String packagePath;
    private static volatile String packageMd5;

    private ModelManager() {
    }

    /** Prepares the models of the package at path; a package already prepared is kept as it is. */
    public static synchronized void deDcryptFile(String path, String md5) {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isDirectory()) {
            LogU.L.e(TAG, "model package missing: " + path);
            return;
        }
        boolean samePackage = md5 != null && md5.equals(packageMd5);
        packagePath = source.getAbsolutePath();
        packageMd5 = md5;
        File target = new File(getDecrpytPath());
        if (!target.exists() && !target.mkdirs()) {
            LogU.L.e(TAG, "cannot create " + target);
            return;
        }
        File[] files = source.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            boolean oldSdkFile = name.endsWith(".tflite") || name.equals(OLD_SDK_CONFIG);
            File copy = new File(target, name);
            if (oldSdkFile && file.isFile() && !(samePackage && copy.exists())) {
                copyFile(file, copy);
            }
        }
    }

    private static void copyFile(File from, File to) {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogU.L.e(TAG, "copy " + from + " failed: " + e.getMessage());
            to.delete();
        }
    }

    /** The folder of the prepared models of the old SDK. */
    public static String getDecrpytPath() {
        Context context = AppContextHolder.getContext();
        return new File(context.getFilesDir(), "ai_model").getAbsolutePath();
    }

    /** Deletes the prepared copy of a detector's model: 0 the hand model, 3 the face model. */
    public static void clearDecrypedModel(int type) {
        String name = type == 0 ? HAND_MODEL : type == 3 ? FACE_MODEL : null;
        if (name != null) {
            new File(getDecrpytPath(), name).delete();
        }
    }

    /** The configuration file of the old SDK. */
    public static String getConfigFilePath() {
        return new File(getDecrpytPath(), OLD_SDK_CONFIG).getAbsolutePath();
    }

    private static File newSdkDir() {
        return packagePath == null ? null : new File(packagePath, NEW_SDK_DIR);
    }

    private static String findInNewSdkDir(String suffix, String namePart) {
        File dir = newSdkDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.endsWith(suffix) && (namePart == null || name.contains(namePart))) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /** The license text of the new SDK. */
    public static String getNewTxtFilePath() {
        return findInNewSdkDir(".txt", null);
    }

    /** The model configuration of the new SDK. */
    public static String getNewJsonFilePath() {
        return findInNewSdkDir(".json", null);
    }

    /** The folder of the new SDK's models. */
    public static String getNewModelPath() {
        File dir = newSdkDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The body landmark model of the new SDK; null when the package has none. */
    public static String getBodyMnnPath() {
        return findInNewSdkDir(".mnn", "body");
    }

    public static boolean modelFileExit() {
        String model = getNewModelPath();
        return getNewTxtFilePath() != null && getNewJsonFilePath() != null
                && model != null && new File(model).isDirectory();
    }
}
