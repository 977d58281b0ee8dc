package com.dradenor.yike.mvp.aibx;

import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

/** Puts the lesson's in-class skin on the AI companion's views, where the skin names an image or animation. */
public final class AiBxSkinUtil {
    private AiBxSkinUtil() {
    }

    /** Loads the skin's image into the view; false when the skin has none, so the view keeps its own. */
    public static boolean changeAiBxImageView(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Glide.with(view).load(url).into(view);
        return true;
    }

    /** Plays the skin's animation on the view; false when the skin has none. */
    public static boolean changeAiBxLottie(LottieAnimationView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        view.setAnimationFromUrl(url);
        return true;
    }
}
