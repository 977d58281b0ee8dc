package com.dradenor.yk.js.record.file;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.syronix.common.datastorage.DataStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileSchemeUtil {
    public static final FileSchemeUtil INSTANCE = new FileSchemeUtil();

    private static final String HOST = "yklocalhost";

    private FileSchemeUtil() {
    }

    public final String file2LocalId(File file, FileType authType) {
        if (!file.isFile()) {
            return "";
        }
        Uri.Builder path = new Uri.Builder().scheme(HOST).authority(authType.getType()).path(file.getName());
        // remember which local file the generated id points to
        DataStorage.putString(path.toString(), file.getAbsolutePath());
        String uri = path.toString();
        return uri;
    }

    /**
     * Null when no path is stored for the id or the stored file no longer exists.
     */
    public final File localId2File(String localId) {
        String uri = DataStorage.getString(localId);
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        File file = new File(uri);
        if (file.exists()) {
            file = new File(uri);
        } else {
            file = null;
        }
        return file;
    }

    /**
     * Returns "" when no path is stored for the id, and null when the file is missing or cannot be
     * read. Callers have to handle both results.
     */
    public final String localId2Base64(String localId) {
        String uri = DataStorage.getString(localId);
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        File file = new File(uri);
        if (!file.exists()) {
            return null;
        }
        return decodeFile2String(file);
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Flag 2 is Base64.NO_WRAP, so the
     * encoded string has no line breaks.
     */
    private String decodeFile2String(File file) {
        byte[] data = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
            data = outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return data == null ? null : Base64.encodeToString(data, 2);
    }
}
