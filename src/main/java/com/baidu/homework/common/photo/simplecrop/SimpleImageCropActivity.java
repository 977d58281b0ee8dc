/*
 * Builds the crop screen in code and keeps the mapping from picture to screen in CropView.
 * createCropIntent packs the path and width, and onCreate decodes a sampled bitmap and lays the
 * view under a two-button bar. onSizeChanged places the frame and the first fit, drags move the
 * picture's offset within bounds that keep the frame covered, and confirm has crop map the frame
 * back to bitmap pixels. scale and the two offsets are the shared state: a screen point p shows
 * bitmap pixel (p - offset) / scale.
 */
package com.baidu.homework.common.photo.simplecrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.util.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * Crops a square out of a picture: the picture fills the screen under a square frame, the user
 * drags it to place the part to keep, and "确定" hands back that square, scaled down to at most
 * the given width, as JPEG bytes under RESULT_DATA_IMAGE_DATA. "取消" answers RESULT_CANCELED.
 */
public class SimpleImageCropActivity extends Activity {
    public static final String RESULT_DATA_IMAGE_DATA = "RESULT_DATA_IMAGE_DATA";
    static final String EXTRA_PATH = "INPUT_IMAGE_PATH";
    static final String EXTRA_WIDTH = "INPUT_IMAGE_WIDTH";
    /**
     * Longest side kept at decode time; the sampling in decode brings larger pictures down by
     * powers of two, which bounds the bitmap's memory.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private CropView cropView;

    public static Intent createCropIntent(Activity activity, String path, int width) {
        Intent intent = new Intent(activity, SimpleImageCropActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_WIDTH, width);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = decode(getIntent().getStringExtra(EXTRA_PATH));
        // A missing path or an unreadable file ends the screen at once as a cancel, before any
        // view exists.
        if (bitmap == null) {
            ToastUtils.showToast("读取图片失败了");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        cropView = new CropView(this, bitmap);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        // Cancel answers with no intent, so the caller sees null data.
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private void confirm() {
        // A missing width extra reads as 0, which crop takes as no limit on the size.
        Bitmap cropped = cropView.crop(getIntent().getIntExtra(EXTRA_WIDTH, 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 JPEG written into memory; the caller gets the bytes, not a file.
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        setResult(RESULT_OK, new Intent().putExtra(RESULT_DATA_IMAGE_DATA, out.toByteArray()));
        finish();
    }

    /** The picture at the path, halved until neither side is over MAX_DECODE_SIZE; null when unreadable. */
    static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; a file that is no picture leaves the width or height
        // not above 0, which the check below catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Integer division. For example, 5000x3000 gives 5000 at sample 1 and 2500 at sample 2,
        // both over 2048, and 1250 at sample 4, so the picture decodes at about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture, scaled to cover the square frame, and the frame over it; dragging moves the picture. */
    static class CropView extends View {
        private final Bitmap bitmap;
        private final Matrix matrix = new Matrix();
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * View pixels per bitmap pixel; the two offsets are where the picture's top-left corner
         * lies in the view.
         */
        private float scale;
        private float offsetX;
        private float offsetY;
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The frame's side is 80% of the shorter side, centred: a 1080x1920 view gives side
            // 864 with its top-left corner at (108, 528).
            float side = Math.min(w, h) * 0.8f;
            frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
            // The larger ratio makes the picture cover the frame both ways: for 1250x750, 864/1250
            // is about 0.69 and 864/750 about 1.15, so scale 1.15 shows the picture at 1440x864.
            scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
            // Centres the picture in the view: offsetX is (1080 - 1440) / 2 = -180 and offsetY is
            // (1920 - 864) / 2 = 528 in the example.
            offsetX = (w - bitmap.getWidth() * scale) / 2f;
            offsetY = (h - bitmap.getHeight() * scale) / 2f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a move shifts the picture. The last point is saved on every event, so a new
            // touch's first move counts from its own down point, not from the previous gesture.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                keepFrameCovered();
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        private void keepFrameCovered() {
            // Holds each offset between the frame's far edge minus the picture's size and the
            // frame's near edge, so no edge of the picture enters the frame; in the example x
            // stays within -468 to 108.
            offsetX = Math.min(frame.left, Math.max(frame.right - bitmap.getWidth() * scale, offsetX));
            offsetY = Math.min(frame.top, Math.max(frame.bottom - bitmap.getHeight() * scale, offsetY));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            matrix.setScale(scale, scale);
            matrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, matrix, null);
            // An even-odd fill of the view rectangle and the frame shades only the area outside
            // the frame.
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(frame, border);
        }

        /** The part of the picture under the frame, at most maxWidth wide (any width when not above 0). */
        Bitmap crop(int maxWidth) {
            // Maps the frame's corner back to bitmap pixels: (108 - (-180)) / 1.152 gives 250 in
            // the example, and y is (528 - 528) / 1.152 = 0.
            int x = Math.max(0, Math.round((frame.left - offsetX) / scale));
            int y = Math.max(0, Math.round((frame.top - offsetY) / scale));
            int side = Math.round(frame.width() / scale);
            // Clamped to what is left of the bitmap past x and y, and to at least 1, so
            // createBitmap gets a square inside the picture: min(750, 1250 - 250, 750 - 0) keeps
            // 750.
            side = Math.max(1, Math.min(side, Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y)));
            Bitmap square = Bitmap.createBitmap(bitmap, x, y, side, side);
            // Only ever scales down; a square no wider than maxWidth keeps its size.
            if (maxWidth > 0 && side > maxWidth) {
                return Bitmap.createScaledBitmap(square, maxWidth, maxWidth, true);
            }
            return square;
        }
    }
}
