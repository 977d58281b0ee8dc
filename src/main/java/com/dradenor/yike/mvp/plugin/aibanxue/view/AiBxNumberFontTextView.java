/*
 * Shows its text in the typeface that loadPoetsenOneTypeface returns. It has only the (context,
 * attrs) constructor used when a layout inflates it.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syronix.airclass.widget.font.FontManager;

/** A number in the app's number font. */
public class AiBxNumberFontTextView extends AppCompatTextView {
    public AiBxNumberFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it replaces any typeface that the XML attributes applied.
        setTypeface(FontManager.INSTANCE.loadPoetsenOneTypeface(context));
    }
}
