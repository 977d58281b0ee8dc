package com.dradenor.yike.mvp.plugin.plugin.answerresult.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syronix.airclass.widget.font.FontManager;

/** The coins that an answer won, as "+N" in the number font; nothing when it won none. */
public class MixCionNumberView extends AppCompatTextView {
    public MixCionNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.INSTANCE.loadPoetsenOneTypeface(context));
    }

    public void addCionView(long coins) {
        setText(coins > 0 ? "+" + coins : "");
        setVisibility(coins > 0 ? VISIBLE : GONE);
    }
}
