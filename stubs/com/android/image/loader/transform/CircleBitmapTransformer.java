// Stand-in for the maker's image-loader SDK (com.android.image.loader), which no registry serves:
// crops the bitmap to a circle through Glide.
package com.android.image.loader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CircleBitmapTransformer extends BitmapTransformer {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }
}
