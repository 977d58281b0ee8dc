/*
 * Wraps a single SurfaceView that is created at construction to fill this FrameLayout, exposed
 * through getNewInnerView and detached by release.
 */
package com.syronix.player.render;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionRenderPreviewView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SurfaceView surfaceView;

    public UnionRenderPreviewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports the call as supported, the method returns early and surfaceView
        // is never created, so getNewInnerView returns null.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27703, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public SurfaceView getNewInnerView() {
        // After release this still returns the same SurfaceView, though it is no longer attached.
        return surfaceView;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every child, including any added besides the surface.
        removeAllViews();
    }

}
