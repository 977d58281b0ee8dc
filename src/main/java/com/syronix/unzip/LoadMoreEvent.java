/*
 * Unpacks a zip file into a folder entry by entry, calling unZipStart first and then either
 * unZipSuccess or unZipFail once. The password is never read. The first exception stops the work,
 * and entries already written stay on disk.
 */
package com.syronix.unzip;

import com.baidu.homework.common.utils.FileUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The app's own unzipper: reads the archive entry by entry as a stream, without its central directory. */
public class LoadMoreEvent {

    public interface UnzipCallback {
        void unZipStart();

        void unZipSuccess();

        void unZipFail(Exception e);
    }

    /** Reads plain archives; the callers pass an empty password. */
    public static void unzip(String zipPath, String destDir, String password, UnzipCallback callback) {
        callback.unZipStart();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            File dest = new File(destDir);
            String destPath = dest.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                String outPath = out.getCanonicalPath();
                // Canonical paths resolve ".." and links, so an entry like ../x that lands outside
                // destPath is refused; adding the separator stops /a/dest-other passing as a
                // prefix match of /a/dest.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        FileUtil2.copy(zip, os);
                    }
                }
            }
        } catch (Exception e) {
            callback.unZipFail(e);
            return;
        }
        // Reached only when every entry was written, since the failure path returns first.
        callback.unZipSuccess();
    }
}
