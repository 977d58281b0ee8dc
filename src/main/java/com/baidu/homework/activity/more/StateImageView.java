/*
 * An ImageView that gives touch feedback by dimming itself to 0.6 alpha while pressed and going
 * back to full alpha when released.
 */
package com.baidu.homework.activity.more;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        // If the PatchProxy hook reports the call handled, even super.setPressed is skipped and
        // the alpha stays as it was.
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3592, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.6f);
        } else {
            setAlpha(1.0f);
        }
    }
}
