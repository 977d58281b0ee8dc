/*
 * Stacks two full-size image views in a FrameLayout, header first, so the jewel added second draws
 * on top. Callers either bind both views from URLs or fall back to a local header with resetImage.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * A student's header image with the jewel (ornament) image drawn over it.
 */
public class LiveCommonHeaderAndJewly extends FrameLayout {
    private final RecyclingImageView headerImage;
    private final RecyclingImageView jewlyImage;

    public LiveCommonHeaderAndJewly(Context context) {
        this(context, null);
    }

    public LiveCommonHeaderAndJewly(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerImage = new RecyclingImageView(context);
        jewlyImage = new RecyclingImageView(context);
        // The order of these two calls matters: FrameLayout draws later children above earlier
        // ones, so the jewel overlays the header.
        addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(jewlyImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the given drawable as the header and takes the jewel off. */
    public void resetImage(int headerRes) {
        // Each view gets a bind of null before its image is set directly, and the jewel ends with
        // no drawable, so only the local header shows.
        headerImage.bind(null);
        headerImage.setImageResource(headerRes);
        jewlyImage.bind(null);
        jewlyImage.setImageDrawable(null);
    }

    public void bindJewly(String url, int placeholderRes, int errorRes) {
        jewlyImage.bind(url, placeholderRes, errorRes);
    }

    /**
     * The header's bind also receives the transformer, while the jewel's bind gets none.
     */
    public void bindHeader(String url, int placeholderRes, int errorRes, RecyclingImageView.BitmapTransformer transformer) {
        headerImage.bind(url, placeholderRes, errorRes, transformer);
    }
}
