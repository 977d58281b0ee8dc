package com.baidu.homework.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decodes image files no larger than the size that they are shown at. */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The image of the file, scaled down by a power of two until it fits in maxWidth x maxHeight;
     * null when the file is missing or is no image.
     */
    public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        return decodeSampled(options -> BitmapFactory.decodeFile(file.getPath(), options),
                (width, height) -> width <= maxWidth && height <= maxHeight);
    }

    /** The image as JPEG bytes of the given quality (0-100). */
    public static byte[] compress(Bitmap bitmap, int quality) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** As decodeFile, for image bytes. */
    public static Bitmap decodeByteArray(byte[] data, int maxWidth, int maxHeight) {
        return decodeSampled(options -> BitmapFactory.decodeByteArray(data, 0, data.length, options),
                (width, height) -> width <= maxWidth && height <= maxHeight);
    }

    /** The image of the file, scaled down by a power of two until it has at most maxPixels pixels. */
    public static Bitmap decodeFile(File file, long maxPixels) {
        if (file == null || !file.exists()) {
            return null;
        }
        return decodeSampled(options -> BitmapFactory.decodeFile(file.getPath(), options),
                (width, height) -> (long) width * height <= maxPixels);
    }

    /** The image file's width and height, read without decoding it; (0, 0) for no image. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return new Point(Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
    }

    /** Writes the bitmap, turned clockwise by degrees, to the file as a JPEG. */
    public static void saveBitmap(Bitmap bitmap, File file, int degrees) throws IOException {
        Bitmap turned = bitmap;
        if (degrees % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private interface Decoder {
        Bitmap decode(BitmapFactory.Options options);
    }

    private interface SizeCheck {
        boolean fits(int width, int height);
    }

    /**
     * Reads the image's size, halves it until the check takes the sampled size, and decodes at
     * that sample size; null when the source holds no image or memory runs out.
     */
    private static Bitmap decodeSampled(Decoder decoder, SizeCheck sizeCheck) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decoder.decode(bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (!sizeCheck.fits(bounds.outWidth / sampleSize, bounds.outHeight / sampleSize)) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            return decoder.decode(options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
