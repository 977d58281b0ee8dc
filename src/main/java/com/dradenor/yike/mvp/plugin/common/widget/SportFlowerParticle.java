/*
 * Emits six particle streams across a container view, one per drawable sprot_upgrade_0 to
 * sprot_upgrade_5, using the leonids ParticleSystem. startParticle reads the view's window
 * position and width; if the view has no width yet, it waits for a one-time pre-draw callback
 * before measuring. createParticle then builds and starts the six emitters, each with 10 particles
 * and a 3000 ms duration. The view must be a ViewGroup, since it is cast to become the particles'
 * parent.
 */
package com.dradenor.yike.mvp.plugin.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.plattysoft.leonids.ParticleSystem;
import com.dradenor.lib_teaching_mvp_plugin.R;

public class SportFlowerParticle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void startParticle(Activity activity, View view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, this, changeQuickRedirect, false, 50008, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final int[] parentLocation = new int[2];
            // The window location is read here; the deferred path reads it again in onPreDraw,
            // once the view has been laid out.
            view.getLocationInWindow(parentLocation);
            // Ten particles per stream and 3000 ms; both locals are effectively final so the
            // anonymous listener can capture them.
            int maxParticles = 10;
            int duration = 3000;
            int width = view.getWidth();
            if (width == 0) {
                // 尚未布局完成时，等到绘制前再取宽度
                final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50011, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Removed before doing any work, so emission happens on the first pre-draw
                        // only and not on every frame.
                        viewTreeObserver.removeOnPreDrawListener(this);
                        view.getLocationInWindow(parentLocation);
                        int parentWidth = view.getWidth();
                        if (parentWidth == 0) {
                            // If the view still has no width at draw time, the screen width is
                            // used so the six streams still spread across the screen.
                            parentWidth = ScreenUtil.getScreenWidth();
                        }
                        createParticle(activity, (ViewGroup) view, maxParticles, duration, parentLocation, parentWidth);
                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                });
            } else {
                createParticle(activity, (ViewGroup) view, maxParticles, duration, parentLocation, width);
            }
        } catch (Exception e) {
            // Exceptions in the synchronous part, such as a failed ViewGroup cast, are printed and
            // swallowed, so the caller sees no failure.
            e.printStackTrace();
        }

    }

    private static void createParticle(Activity activity, ViewGroup view, int maxParticles, int duration, int[] parentLocation, int width) {
        if (PatchProxy.proxy(new Object[]{activity, view, new Integer(maxParticles), new Integer(duration), parentLocation, new Integer(width)}, null, changeQuickRedirect, true, 50009, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity emits nothing.
        if (activity == null) {
            return;
        }
        // Each emitter uses speed 0.2 to 0.3 over angles 0 to 180, rotation speed 30 and
        // acceleration 0.0003 at angle 90, with emit given the x position, y 0, then maxParticles
        // and duration. The x positions are the odd twelfths of the width, which are the centres
        // of six equal columns: with parentLocation[0] 0 and width 1200 they come out as 100, 300,
        // 500, 700, 900 and 1100.
        new ParticleSystem(activity, maxParticles, R.drawable.sprot_upgrade_0, duration)
                .setParentViewGroup(view)
                .setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180)
                .setRotationSpeed(30)
                .setScaleRange(0.8f, 2.0f)
                .setAcceleration(0.0003f, 90)
                .emit(parentLocation[0] + width * 1 / 12, 0, maxParticles, duration);
        // Same settings with the next drawable, centred at 3/12 of the width; integer math
        // multiplies before dividing, so width 1000 gives 250.
        new ParticleSystem(activity, maxParticles, R.drawable.sprot_upgrade_1, duration)
                .setParentViewGroup(view)
                .setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180)
                .setRotationSpeed(30)
                .setScaleRange(0.8f, 2.0f)
                .setAcceleration(0.0003f, 90)
                .emit(parentLocation[0] + width * 3 / 12, 0, maxParticles, duration);
        new ParticleSystem(activity, maxParticles, R.drawable.sprot_upgrade_2, duration)
                .setParentViewGroup(view)
                .setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180)
                .setRotationSpeed(30)
                .setScaleRange(0.8f, 2.0f)
                .setAcceleration(0.0003f, 90)
                .emit(parentLocation[0] + width * 5 / 12, 0, maxParticles, duration);
        new ParticleSystem(activity, maxParticles, R.drawable.sprot_upgrade_3, duration)
                .setParentViewGroup(view)
                .setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180)
                .setRotationSpeed(30)
                .setScaleRange(0.8f, 2.0f)
                .setAcceleration(0.0003f, 90)
                .emit(parentLocation[0] + width * 7 / 12, 0, maxParticles, duration);
        new ParticleSystem(activity, maxParticles, R.drawable.sprot_upgrade_4, duration)
                .setParentViewGroup(view)
                .setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180)
                .setRotationSpeed(30)
                .setScaleRange(0.8f, 2.0f)
                .setAcceleration(0.0003f, 90)
                .emit(parentLocation[0] + width * 9 / 12, 0, maxParticles, duration);
        // Last column at 11/12, which leaves half a column of margin at each edge, matching the
        // first stream at 1/12.
        new ParticleSystem(activity, maxParticles, R.drawable.sprot_upgrade_5, duration)
                .setParentViewGroup(view)
                .setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180)
                .setRotationSpeed(30)
                .setScaleRange(0.8f, 2.0f)
                .setAcceleration(0.0003f, 90)
                .emit(parentLocation[0] + width * 11 / 12, 0, maxParticles, duration);
    }

}
