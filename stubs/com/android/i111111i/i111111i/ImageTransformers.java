// Stand-in for the obfuscated image transformers of the maker's image-loader SDK
// (com.android.i111111i), which no registry serves. They are the loader's bitmap transformers
// (com.android.image.loader.transform), done by Glide: CircleTransformer crops to a circle,
// SizedCircleTransformer crops to a circle of a given size with an optional ring,
// RoundedCornersTransformer rounds the corners.
package com.android.i111111i.i111111i;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.image.loader.transform.BitmapTransformer;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class ImageTransformers {
    private ImageTransformers() {
    }

    public abstract static class BaseTransformer extends BitmapTransformer {
    }

    public static class CircleTransformer extends BaseTransformer {
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }
    }

    public static class SizedCircleTransformer extends BaseTransformer {
        private final int size;
        private int borderWidth;
        private int borderColor;

        public SizedCircleTransformer(int size) {
            this.size = size;
        }

        /** Draws a ring of the given width and colour round the circle. */
        public void setBorder(int borderWidth, int borderColor, int padding) {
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

    public static class RoundedCornersTransformer extends BaseTransformer {
        private final int radius;

        public RoundedCornersTransformer(int radius) {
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
