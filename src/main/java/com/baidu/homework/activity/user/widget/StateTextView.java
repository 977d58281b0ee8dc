/*
 * TextView that dims itself to 60% opacity while it is pressed and returns to full opacity when
 * released, as a touch feedback effect.
 */
package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带有状态效果的TextView
 */
public class StateTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextView(Context context) {
        super(context);
    }


    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4506, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // The view dims only while it is enabled. Release always restores full opacity, even if
        // the view was disabled while pressed.
        if (isEnabled() || !pressed) {
            if (pressed) {
                setAlpha(0.6f);
            } else {
                setAlpha(1f);
            }
        }
    }
}
