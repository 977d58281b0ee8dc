/*
 * Reports start, extracts every entry under destDir, then reports success, all on the calling
 * thread. Any exception ends extraction and is reported once through unZipFail. This includes an
 * entry whose path would land outside destDir. Files already written stay on disk.
 */
package com.syronix.down.control.unzip;

import com.baidu.homework.common.utils.FileUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unzips with the platform's ZipFile, reading the archive's central directory. */
public class SystemUnzipper {

    public interface UnzipCallback {
        void unZipStart();

        void unZipSuccess();

        void unZipFail(Exception e);
    }

    public static void unzip(String zipPath, String destDir, UnzipCallback callback) {
        callback.unZipStart();
        try (ZipFile zip = new ZipFile(zipPath)) {
            File dest = new File(destDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                String destPath = dest.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // Canonical paths resolve ".." segments and links before the check. The added
                // separator stops a sibling from passing: for dest /a/out, /a/outer/x fails the
                // check, and an entry named ../x resolves to /a/x and is rejected.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive can list a file before its directory entry, or with no directory
                // entry, so the parent folder is made here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    FileUtil2.copy(in, os);
                }
            }
        } catch (Exception e) {
            callback.unZipFail(e);
            return;
        }
        callback.unZipSuccess();
    }
}
