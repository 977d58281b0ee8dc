/*
 * Rotates or mirrors a bitmap according to an integer code and returns the transformed copy,
 * recycling the input once a new bitmap exists. Codes 2 to 8 each pick a fixed rotation, a
 * horizontal mirror or both. Any other code returns the input unchanged.
 */
package com.syronix.airclass.croppylib.util.extensions;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapExtensionsKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Bitmap rotateBitmap(Bitmap bitmap, int i) {
        Object[] objArr = {bitmap, Integer.valueOf(i)};
        Class[] clsArr = {Bitmap.class, Integer.TYPE};
        // If a hot patch is installed for this method, PatchProxy reports it as supported and its
        // result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17275, clsArr, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Matrix matrix = new Matrix();
        switch (i) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                // Rotating 180 degrees and then mirroring horizontally leaves a vertical flip.
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
                return bitmap;
        }
        try {
            // The filter flag smooths pixels while transforming; the 90-degree cases swap the
            // dimensions, so 400x300 becomes 300x400.
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (!Intrinsics.areEqual(bmRotated, bitmap)) {
                // The input is recycled only when a different object came back, so callers must
                // keep the returned bitmap and stop using the one they passed in.
                bitmap.recycle();
            }
            Intrinsics.checkNotNullExpressionValue(bmRotated, "bmRotated");
            return bmRotated;
        } catch (OutOfMemoryError e) {
            // On out of memory the input is returned as it was, not recycled and not transformed.
            e.printStackTrace();
            return bitmap;
        }
    }
}
