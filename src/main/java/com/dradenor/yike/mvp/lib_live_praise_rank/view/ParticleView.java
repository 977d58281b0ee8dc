/*
 * ConstraintLayout that starts a flower particle burst drawn inside itself when startAnim is
 * called.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.view;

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

    public ParticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException, which
     * is printed and otherwise ignored.
     */
    public void startAnim(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 46768, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        try {
            // Each call builds a new SportFlowerParticle and starts another burst; earlier bursts
            // are not stopped here.
            SportFlowerParticle sportFlowerParticle = new SportFlowerParticle();
            sportFlowerParticle.startParticle((Activity) context, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
