/*
 * Builds its two text views in code: the name takes the leftover width and the collapse mark its
 * natural width. Both taps go to the one listener that is set later.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.GoodsVideoInfo;

/**
 * The recommended course over a banner video: the course's name opens its detail, the collapse
 * mark folds the panel away.
 */
public class RecommendClassView extends LinearLayout {

    public interface ClickListener {
        void onDetailClick();

        void onCollapseClick();
    }

    private final TextView nameView;
    private final TextView collapseView;
    private ClickListener listener;

    public RecommendClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        collapseView = new TextView(context);
        collapseView.setText("︾");
        // A width of 0 with a weight of 1 makes the name fill whatever space the collapse mark
        // leaves, so a long name cannot push the mark off the row.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(collapseView);
        nameView.setOnClickListener(v -> {
            // Taps that arrive before any listener is set are ignored.
            if (listener != null) {
                listener.onDetailClick();
            }
        });
        collapseView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollapseClick();
            }
        });
    }

    public void setOnRecommendViewClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setData(GoodsVideoInfo info) {
        nameView.setText(info.skuInfo.skuName);
    }
}
