package com.syronix.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.syronix.common.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A Lottie view that never takes its page down: a broken animation is logged and left undrawn.
 * It also plays an animation that lies in a downloaded folder: its JSON from a file and its images
 * from the folder beside it.
 */
public class SecureLottieAnimationView extends LottieAnimationView {
    private static final String TAG = "SecureLottie";
    public final Logger log = new Logger(TAG, true);
    private LottieTask<LottieComposition> loadTask;
    private LottieListener<LottieComposition> loadListener;

    public SecureLottieAnimationView(Context context) {
        super(context);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Log.e(TAG, "draw failed", e);
        }
    }

    /** Draws on the GPU, or in software where the device doesn't do it well. */
    public void useHardwareAcceleration(boolean use) {
        setRenderMode(use ? RenderMode.HARDWARE : RenderMode.SOFTWARE);
    }

    /** The view takes the images of its animation from this folder. */
    public void setLottieImageFolder(LottieAnimationView view, final File folder) {
        view.setImageAssetDelegate(asset -> BitmapFactory.decodeFile(new File(folder, asset.getFileName()).getAbsolutePath()));
    }

    /** Reads the animation's JSON from the file at path, caches it under cacheKey and plays it on the view. */
    public void loadLottieJsonAndPlay(String path, String cacheKey, final LottieAnimationView view) {
        removeLottieListener();
        String json;
        try (InputStream in = new FileInputStream(path)) {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            json = new String(bytes, 0, read, "UTF-8");
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + path, e);
            return;
        }
        loadListener = composition -> {
            view.setComposition(composition);
            view.playAnimation();
        };
        loadTask = LottieCompositionFactory.fromJsonString(json, cacheKey);
        loadTask.addListener(loadListener);
    }

    /** Drops the animation that is still loading, so it will not start once loaded. */
    public void removeLottieListener() {
        if (loadTask != null && loadListener != null) {
            loadTask.removeListener(loadListener);
        }
        loadTask = null;
        loadListener = null;
    }
}
