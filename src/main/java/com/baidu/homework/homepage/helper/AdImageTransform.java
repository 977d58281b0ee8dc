/*
 * A Glide bitmap transformation that fills the output size by scaling the image, keeping its
 * aspect ratio, until it covers both dimensions. It then crops the excess from the right or
 * bottom, so the top-left corner stays visible. equals, hashCode and the disk cache key all depend
 * only on the class name, so every instance counts as the same transformation for Glide's caching.
 */
package com.baidu.homework.homepage.helper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class AdImageTransform extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The class name is the fixed identity behind hashCode and, as bytes, the disk cache key.
     */
    private final String className = AdImageTransform.class.getName();
    private final byte[] cacheKeyBytes = className.getBytes(CHARSET);

    /**
     * Scales to the target width, or to the target height if that leaves the image too short,
     * then crops from the top-left corner.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Object[] objArr = {pool, toTransform, new Integer(outWidth), new Integer(outHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 10936, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int resizedWidth = outWidth;
        // Height after scaling to outWidth. Example: a 200x100 image into 400x300 gives 200, which
        // is shorter than 300, so the first branch runs.
        int resizedHeight = Math.round(outWidth / (float) width * height);
        Bitmap resized;
        if (resizedHeight < outHeight) {
            // Scales by height instead. In the example the width becomes round(200 * 300 / 100) =
            // 600 and the height 300, wider than the target, so only width is left to crop.
            resized = Bitmap.createScaledBitmap(toTransform, Math.round(width * (outHeight / (float) height)), outHeight, true);
            resizedHeight = outHeight;
        } else {
            resized = Bitmap.createScaledBitmap(toTransform, resizedWidth, resizedHeight, true);
        }
        // Crops from (0,0) to outWidth wide and at most outHeight tall. In the example this cuts a
        // 400x300 bitmap out of the 600x300 one.
        return Bitmap.createBitmap(resized, 0, 0, resizedWidth, Math.min(outHeight, resizedHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{messageDigest}, this, changeQuickRedirect2, false, 10937, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the class name goes into the digest, so cached results do not depend on the
        // requested output size.
        messageDigest.update(this.cacheKeyBytes);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches hashCode and the cache key, so a new instance
        // per load still counts as the same transformation.
        return o instanceof AdImageTransform;
    }

    @Override
    public int hashCode() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10938, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.className.hashCode();
    }
}
