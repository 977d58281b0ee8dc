/*
 * A ConstraintLayout that acts as the parent for a one-shot falling-flower particle effect.
 * startAnim hands the given Context, cast to Activity, together with this layout, to
 * SportFlowerParticle, which emits the particles inside it.
 */
package com.dradenor.yike.mvp.plugin.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParticleView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ParticleView(Context context) {
        super(context);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50007, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context makes startAnim a no-op; a context that is not an Activity fails the cast
        // and is caught below, so nothing is shown.
        if (context == null) {
            return;
        }
        try {
            SportFlowerParticle particle = new SportFlowerParticle();
            particle.startParticle((Activity) context, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
