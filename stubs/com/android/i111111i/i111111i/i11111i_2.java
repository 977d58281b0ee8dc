// Stand-in for the obfuscated image transformers of the maker's image-loader SDK
// (com.android.i111111i), which no registry serves. They are the loader's bitmap transformers
// (com.android.image.loader.transform), done by Glide: i11111ii_2 crops to a circle, i11111i_3
// crops to a circle of a given size with an optional ring, i1111i1i_2 rounds the corners.
package com.android.i111111i.i111111i;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.image.loader.transform.BitmapTransformer;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class i11111i_2 {
    private i11111i_2() {
    }

    public abstract static class i111111i_2 extends BitmapTransformer {
    }

    public static class i11111ii_2 extends i111111i_2 {
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }
    }

    public static class i11111i_3 extends i111111i_2 {
        private final int size;
        private int borderWidth;
        private int borderColor;

        public i11111i_3(int size) {
            this.size = size;
        }

        /** Draws a ring of the given width and colour round the circle. */
        public void i111111i(int borderWidth, int borderColor, int padding) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, size, size);
            if (borderWidth > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                new Canvas(circle).drawCircle(size / 2f, size / 2f, (size - borderWidth) / 2f, paint);
            }
            return circle;
        }

        @Override
        protected String cacheKey() {
            return super.cacheKey() + size + "/" + borderWidth + "/" + borderColor;
        }
    }

    public static class i1111i1i_2 extends i111111i_2 {
        private final int radius;

        public i1111i1i_2(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.roundedCorners(pool, toTransform, radius);
        }

        @Override
        protected String cacheKey() {
            return super.cacheKey() + radius;
        }
    }
}
