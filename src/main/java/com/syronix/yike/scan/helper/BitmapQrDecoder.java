/*
 * Reads an image behind a content Uri and looks for a barcode in it. decodeFromUri reads the image
 * in two passes, first only its bounds and then a downsampled bitmap, and passes it to
 * decodeFromBitmap. decodeFromBitmap tries decodeWithHints on that bitmap and, if nothing is
 * found, on a copy turned 90 degrees. Failures end in a null result, not an exception, and each
 * method first lets PatchProxy supply the result when it reports the call as supported.
 */
package com.syronix.yike.scan.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.Hashtable;

public class BitmapQrDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析Uri指向的图片中的二维码
     */
    public static Result decodeFromUri(Context context, Uri barcodePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, barcodePath}, null, changeQuickRedirect, true, 30844, new Class[]{Context.class, Uri.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        // A null Uri returns null without touching the content resolver.
        if (barcodePath == null) return null;
        try {
            // 读取要解码的文件
            InputStream inputStream = context.getContentResolver().openInputStream(barcodePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; it uses
            // up the stream, which is why the stream is reopened below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            // 计算缩放比例
            int maxSize = 1000;
            options.inSampleSize = 1;
            // Only height counts: an image 3000 pixels high gives round(3.0) = 3, while anything
            // up to 1499 keeps a sample size of 1.
            if (options.outHeight > maxSize) {
                options.inSampleSize = Math.round((float) options.outHeight / (float) maxSize);
            }
            options.inJustDecodeBounds = false;

            inputStream = context.getContentResolver().openInputStream(barcodePath);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
            // Exceptions from opening, reading or decoding reach the catch below and end in null.
            return decodeFromBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析Bitmap中的二维码
     * @param bitmap Bitmap
     */
    private static Result decodeFromBitmap(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 30846, new Class[]{Bitmap.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        if (null == bitmap) {
            return null;
        }

        Result result = null;
        try {
            // 解析转换类型UTF-8
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            // The same hints serve both the plain and the rotated attempt.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE); // 更仔细的扫描
            // 开始解析
            result = decodeWithHints(bitmap, hints);
            // A null here covers both "no code found" and a decode error, so either one triggers
            // the rotated retry.
            if (null == result) {
                // 二维码可能是旋转姿势，试试旋转图片
                Matrix m = new Matrix();
                m.postRotate(90);
                // Rotating by 90 degrees swaps width and height in the copy; only this one
                // rotation is tried.
                Bitmap rotateBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                result = decodeWithHints(rotateBmp, hints);
                // The caller's bitmap is never recycled here; the guard keeps it from being
                // recycled if createBitmap returns the same object.
                if (rotateBmp != bitmap) {
                    // 回收资源
                    rotateBmp.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Result decodeWithHints(Bitmap bitmap, Hashtable<DecodeHintType, Object> hints) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, hints}, null, changeQuickRedirect, true, 30847, new Class[]{Bitmap.class, Hashtable.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel, row by row, which RGBLuminanceSource turns into grey
            // values for the binarizer.
            int[] data = new int[width * height];
            // 拿到像素数据
            bitmap.getPixels(data, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            return reader.decode(binaryBitmap, hints);
        } catch (com.google.zxing.NotFoundException e) {
        } catch (Exception e) {
            // NotFoundException, the usual outcome when there is no code, returns null without
            // printing; only other errors are printed.
            e.printStackTrace();
        }
        return null;
    }
}
