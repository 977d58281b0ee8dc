// Stand-in for the maker's image-loader SDK (com.android.image.loader), which no registry serves.
// A transformer is a Glide bitmap transformation, so the image views load through Glide.
package com.android.image.loader.transform;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class BitmapTransformer extends BitmapTransformation {
    /** What makes two transformers give the same bitmap; it keys Glide's cache. */
    protected String cacheKey() {
        return getClass().getName();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapTransformer && ((BitmapTransformer) o).cacheKey().equals(cacheKey());
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }
}
