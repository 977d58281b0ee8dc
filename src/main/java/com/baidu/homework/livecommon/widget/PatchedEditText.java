/*
 * Extends EditText so that measuring, gravity changes and setText are retried when they throw, and
 * hides the hint while the field has focus. All three overrides recover the same way: they replace
 * the content with its toString form, which drops any spans, and then repeat the failed call. init
 * runs from every constructor and installs the hint color and a focus listener that keeps the hint
 * in the view's tag.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 捕获以下方法中的异常，以纯文本重新设置内容后重试；获取焦点时隐藏提示文字。
 * {@link TextView#setText(CharSequence, BufferType)}
 * {@link TextView#setGravity(int)}
 */
public class PatchedEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PatchedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PatchedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatchedEditText(Context context) {
        super(context);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14944, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // If measuring throws, the text is replaced by its plain string and measured once more. A
        // second failure is not caught.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            this.setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 14945, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.setGravity(gravity);
        } catch (Exception e) {
            // Same recovery as onMeasure: reset to plain text, then apply the gravity again.
            this.setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 14946, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.setText(text, type);
        } catch (Exception e) {
            // The text is set again as a plain String through setText(CharSequence), which
            // re-enters this method with the spans removed.
            this.setText(text.toString());
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the hint color on every constructor path.
        this.setHintTextColor(Color.parseColor("#afafaf"));

        // Keeps the hint in the view's tag while the field is focused and restores it when focus
        // is lost. This uses both the single focus-listener slot and the tag, so a later
        // setOnFocusChangeListener or setTag call replaces them.
        this.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean gainFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(gainFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14948, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) v;
                if (!gainFocus) {
                    // Restores the hint from the tag written on the preceding focus gain.
                    editText.setHint(editText.getTag().toString());
                } else {
                    CharSequence hint = editText.getHint();
                    // A null hint is stored as an empty string.
                    editText.setTag(hint == null ? "" : hint.toString());
                    editText.setHint("");
                }
            }
        });
    }
}
