/*
 * Loads a picture from a URL into this view and keeps the view from showing results that arrive
 * late. Every bind overload ends in load, which records the URL, shows the placeholder, and starts
 * a Glide bitmap request into a CustomViewTarget on this view. The target's callbacks first
 * compare their own URL with the field url, so only the most recent bind may change the picture or
 * call the callback. A bitmap can be reshaped in two ways: a Glide transformation applied during
 * the load, or a BitmapTransformer applied afterwards on the main thread.
 */
package com.baidu.homework.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image view that shows a picture from a URL: bind loads it (through Glide), shows the
 * placeholder meanwhile and the error picture when it fails, and can reshape the bitmap first
 * (a circle, rounded corners). A LoadCallback learns of the outcome.
 */
public class RecyclingImageView extends AppCompatImageView {

    /** Reshapes a loaded bitmap before it is shown. */
    public static abstract class BitmapTransformer {
        public abstract Bitmap transform(Bitmap source);
    }

    /** Cuts the bitmap to the largest centred circle. */
    public static class CircleBitmapTransformer extends BitmapTransformer {
        @Override
        public Bitmap transform(Bitmap source) {
            // The side of the output square is the shorter edge; a 300x200 source gives a 200x200
            // result.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts the shader so the centre of the source falls in the square; for 300x200 the
            // offset is (-50, 0), which drops 50 pixels at the left and right.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float r = size / 2f;
            // A circle at (r, r) with radius r touches every edge of the square; ARGB_8888 leaves
            // the corners outside it transparent.
            canvas.drawCircle(r, r, r, paint);
            return out;
        }
    }

    /** Rounds the bitmap's corners with the given radius in pixels. */
    public static class RoundCornerTransformer extends BitmapTransformer {
        private final int radius;

        public RoundCornerTransformer(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The output keeps the source size, and the parts outside the rounded rectangle stay
            // transparent.
            Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return out;
        }
    }

    public interface LoadCallback {
        void onSuccess(Drawable drawable, RecyclingImageView view);

        void onError(RecyclingImageView view);
    }

    /** A LoadCallback by another name. */
    public interface OnLoadListener extends LoadCallback {
    }

    /**
     * The URL of the latest load call, which the target callbacks compare with to drop results for
     * an earlier URL.
     */
    private String url;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void bind(String url) {
        // Resource 0 skips both the placeholder and the error picture.
        bind(url, 0, 0, null, null);
    }

    public void bind(String url, int placeholderRes, int errorRes) {
        bind(url, placeholderRes, errorRes, null, null);
    }

    public void bind(String url, int placeholderRes, int errorRes, BitmapTransformer transformer) {
        bind(url, placeholderRes, errorRes, transformer, null);
    }

    /** Loads url shaped by one of the image loader's Glide transformations (such as a ringed circle). */
    public void bind(String url, int placeholderRes, int errorRes, com.android.image.loader.transform.BitmapTransformer transformation) {
        // The transformation goes to Glide, which applies it before the bitmap arrives; this
        // overload passes no LoadCallback.
        load(url, placeholderRes, errorRes, null, transformation, null);
    }

    /**
     * Loads url into this view. Resource 0 means no placeholder or error picture; an empty URL
     * shows the error picture and counts as a failure.
     */
    public void bind(final String url, int placeholderRes, final int errorRes, final BitmapTransformer transformer, final LoadCallback callback) {
        load(url, placeholderRes, errorRes, transformer, null, callback);
    }

    private void load(final String url, int placeholderRes, final int errorRes, final BitmapTransformer transformer,
                      com.android.image.loader.transform.BitmapTransformer transformation, final LoadCallback callback) {
        // Set before the request starts, so callbacks still pending for an older URL see a
        // mismatch and return.
        this.url = url;
        // An empty URL still shows the placeholder first, and the error picture then replaces it.
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        if (TextUtils.isEmpty(url)) {
            if (errorRes != 0) {
                setImageResource(errorRes);
            }
            if (callback != null) {
                callback.onError(this);
            }
            return;
        }
        // Uses the application context, so the request follows the application's lifecycle instead
        // of an activity's.
        RequestBuilder<Bitmap> request = Glide.with(getContext().getApplicationContext()).asBitmap().load(url);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(new CustomViewTarget<RecyclingImageView, Bitmap>(this) {
            // The bitmap as Glide delivered it, before any BitmapTransformer runs;
            // onResourceCleared compares against it.
            private Bitmap loaded;

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A result for a URL other than the latest one is ignored, which keeps a reused
                // view from showing an old picture.
                if (!TextUtils.equals(url, RecyclingImageView.this.url)) {
                    return;
                }
                loaded = resource;
                // Each transformer shown here draws into a new bitmap, so shown differs from
                // loaded whenever a transformer is set.
                Bitmap shown = transformer != null ? transformer.transform(resource) : resource;
                Drawable drawable = new BitmapDrawable(getResources(), shown);
                setImageDrawable(drawable);
                if (callback != null) {
                    callback.onSuccess(drawable, RecyclingImageView.this);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The same latest-URL check keeps an old failure from putting the error picture
                // over a newer load.
                if (!TextUtils.equals(url, RecyclingImageView.this.url)) {
                    return;
                }
                if (errorRes != 0) {
                    setImageResource(errorRes);
                }
                if (callback != null) {
                    callback.onError(RecyclingImageView.this);
                }
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                Drawable current = RecyclingImageView.this.getDrawable();
                // The placeholder replaces the picture only while the view still shows Glide's own
                // bitmap. After a transformer has run, the view shows a different bitmap, so the
                // check fails and the transformed picture stays.
                if (loaded != null && current instanceof BitmapDrawable
                        && ((BitmapDrawable) current).getBitmap() == loaded) {
                    setImageDrawable(placeholder);
                }
                // Cleared either way, so a later clear does not match a bitmap Glide no longer
                // supplies.
                loaded = null;
            }
        });
    }
}
