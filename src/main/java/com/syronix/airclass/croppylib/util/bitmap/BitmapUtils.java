/*
 * Provides bitmap helpers for the crop feature: saving a cropped result to a file and reporting
 * its MD5, and decoding images at reduced size. Each public method and getOrientation first asks
 * PatchProxy.proxy whether the call is handled elsewhere; when it is, that result is returned and
 * the body is skipped. Sampled decoding works in two passes: a bounds-only decode fills outWidth
 * and outHeight, and a second decode uses the inSampleSize derived from them. resize also reads
 * the EXIF orientation through getOrientation and scales up images whose shorter side is below
 * 640.
 */
package com.syronix.airclass.croppylib.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.utils.Md5Utils;
import com.syronix.airclass.croppylib.ui.CroppedBitmapData;
import com.syronix.airclass.croppylib.util.extensions.BitmapExtensionsKt;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    public static final int MAX_SIZE = 1024;
    public static final float MIN_HEIGHT = 640f;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    /**
     * Reports through callbacks rather than exceptions: fail gets the error from opening, writing,
     * hashing or closing, and success gets the MD5 of the written file.
     */
    public final void saveBitmap(
            final CroppedBitmapData croppedBitmapData,
            File file,
            float quality,
            final Function1<? super String, Unit> success,
            final Function1<? super Exception, Unit> fail) {
        if (PatchProxy.proxy(new Object[]{croppedBitmapData, file, new Float(quality), success, fail}, this, changeQuickRedirect, false, 17265, new Class[]{CroppedBitmapData.class, File.class, Float.TYPE, Function1.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(croppedBitmapData, "croppedBitmapData");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(file);
        } catch (Exception e) {
            fail.invoke(e);
            return;
        }
        try {
            Bitmap croppedBitmap = croppedBitmapData.getCroppedBitmap();
            if (croppedBitmap != null) {
                // Quality is clamped to 0.0001..1 and scaled to a percentage, e.g. 0.5 gives 50,
                // 2.0 gives 100 and 0 gives 0; a null cropped bitmap writes nothing, yet the file
                // is still hashed.
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, (int) (Math.min(1.0f, Math.max(quality, 0.0001f)) * 100), stream);
            }
            String md5 = Md5Utils.getMD5(file);
            Intrinsics.checkNotNullExpressionValue(md5, "getMD5(file)");
            // success runs inside the try, so an exception it throws is also caught and passed to
            // fail.
            success.invoke(md5);
        } catch (Throwable t) {
            // close with the original cause, then report the failure
            try {
                // Closes the stream with the failure attached as cause, then rethrows so that the
                // catch below hands it to fail.
                CloseableKt.closeFinally(stream, t);
                throw t;
            } catch (Exception e) {
                fail.invoke(e);
                return;
            }
        }
        try {
            // The normal path closes only after success has run, so a failing close can call fail
            // after success.
            CloseableKt.closeFinally(stream, null);
        } catch (Exception e) {
            fail.invoke(e);
        }
    }

    /**
     * Returns 1 when the image already fits; otherwise the smaller of the rounded height and width
     * ratios, e.g. 4000x3000 against 1000x1000 gives ratios 3 and 4, so 3, keeping both sides at
     * or above the requested size.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 17266, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(options, "options");
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int heightRatio = MathKt.roundToInt((float) outHeight / reqHeight);
            int widthRatio = MathKt.roundToInt((float) outWidth / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public final Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 17267, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass only fills outWidth and outHeight, without allocating pixels, so the sample
        // size can be computed before the real decode.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Throws if the second decode returns null, e.g. for an unreadable file.
        Intrinsics.checkNotNullExpressionValue(bitmap, "decodeFile(filePath, options)");
        return bitmap;
    }

    public final ResizedBitmap resize(Uri uri, Context context) throws FileNotFoundException {
        Bitmap rotateBitmap;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, context}, this, changeQuickRedirect, false, 17268, new Class[]{Uri.class, Context.class}, ResizedBitmap.class);
        if (proxy.isSupported) {
            return (ResizedBitmap) proxy.result;
        }
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(context, "context");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Every decode consumes its stream, so the bounds pass, the pixel pass and the EXIF read
        // each open a new stream on the URI.
        InputStream openInputStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(openInputStream, null, options);
        CloseableKt.closeFinally(openInputStream, null);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Halves while both halves stay at least 1024, e.g. 5000x4000 becomes 2500x2000 at sample
        // 2, then stops because 1000 is below 1024.
        while (width / 2 >= 1024 && height / 2 >= 1024) {
            inSampleSize *= 2;
            width /= 2;
            height /= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = inSampleSize;
        InputStream pixelStream = context.getContentResolver().openInputStream(uri);
        Bitmap decodeStream = BitmapFactory.decodeStream(pixelStream, null, options2);
        CloseableKt.closeFinally(pixelStream, null);
        if (decodeStream == null) {
            // A failed decode skips the orientation read and yields a ResizedBitmap holding null.
            rotateBitmap = null;
        } else {
            InputStream exifStream = context.getContentResolver().openInputStream(uri);
            rotateBitmap = BitmapExtensionsKt.rotateBitmap(decodeStream, getOrientation(exifStream));
            CloseableKt.closeFinally(exifStream, null);
        }
        if (rotateBitmap != null) {
            float min = Math.min(rotateBitmap.getWidth(), rotateBitmap.getHeight());
            // Upscales so the shorter side reaches 640, e.g. a 480x800 bitmap gets factor 1.333
            // and becomes 640x1067, with filtering enabled.
            if (min < 640.0f) {
                float f = 640.0f / min;
                Matrix matrix = new Matrix();
                matrix.setScale(f, f);
                return new ResizedBitmap(Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), matrix, true));
            }
        }
        return new ResizedBitmap(rotateBitmap);
    }

    /**
     * Returns the EXIF Orientation tag, or 0 when it is missing or reading the stream throws an
     * IOException.
     */
    private final int getOrientation(InputStream inputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 17269, new Class[]{InputStream.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Intrinsics.checkNotNull(inputStream);
            return new ExifInterface(inputStream).getAttributeInt("Orientation", 0);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
