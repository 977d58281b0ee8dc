package com.dradenor.ai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Image helpers of the AI models.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bytes from the start of the buffer up to its limit, without moving its position. */
    public static byte[] getByteFromBuffer(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.limit()];
        copy.get(bytes);
        return bytes;
    }

    /** One line per row. */
    public static String toString(float[][] values) {
        StringBuilder builder = new StringBuilder();
        for (float[] row : values) {
            builder.append(Arrays.toString(row)).append('\n');
        }
        return builder.toString();
    }

    /**
     * Writes the image again as JPEG of the given quality, beside it with the prefix "compress_".
     * Returns that file, or null when the image can't be read or written.
     */
    public static File compressBitmap(File source, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        File target = new File(source.getParentFile(), "compress_" + source.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            return target;
        } catch (Exception e) {
            LogU.L.e("ImageUtils", "compressBitmap: " + e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
