package com.baidu.homework.common.utils;

import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipFile;

/** File helpers: copying, reading and writing bytes, sizes, digests and deleting trees. */
public class FileUtil2 {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Writes the bytes to the path, replacing the file; false when it can't be written. */
    public static boolean writeBytes(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createDirectory(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** Deletes a file or a whole directory tree. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        clearDirectory(file);
        return file.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteRecursively(dir);
    }

    /** Deletes what a directory holds and keeps the directory. */
    public static void clearDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    public static void clearDir(File dir) {
        clearDirectory(dir);
    }

    /** Bytes free to the app on the volume that holds the path. */
    public static long availableSpace(File path) {
        if (path == null) {
            return 0;
        }
        File existing = path;
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing == null) {
            return 0;
        }
        return new StatFs(existing.getAbsolutePath()).getAvailableBytes();
    }

    /** Lower-case hex MD5 of a file's bytes; "" when it can't be read. */
    public static String getFileMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Whether a downloaded file is a readable APK: a zip archive with a manifest. */
    public static boolean isValidApk(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            ZipFile zip = new ZipFile(file);
            try {
                return zip.getEntry("AndroidManifest.xml") != null;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
