/*
 * Plays a flower burst from six leonids particle emitters spread across the top of a view.
 * startParticle reads the view's window position and width; when the width is still 0 it waits for
 * the first pre-draw pass and rereads both, otherwise it emits at once. createParticle gives all
 * six emitters the same motion settings and the count and duration that startParticle passes in,
 * so they differ only in drawable and x position.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.plattysoft.leonids.ParticleSystem;
import com.dradenor.yike.mvp.lib_live_praise_rank.R;

public class SportFlowerParticle {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view becomes the emitters' parent and is cast to ViewGroup, so it must be one.
     */
    public void startParticle(final Activity activity, final View view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, this, changeQuickRedirect, false, 46769, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The window location is read here. The deferred pre-draw path reads it again into
            // this same array once the view is laid out.
            final int[] parentLocation = new int[2];
            view.getLocationInWindow(parentLocation);
            final int width = view.getWidth();
            if (width == 0) {
                // Not laid out yet: wait for the first draw to get the real width
                final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean onPreDraw() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46772, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                        // Removed first so the burst fires only on the first pre-draw pass, not on
                        // every frame.
                        viewTreeObserver.removeOnPreDrawListener(this);
                        int screenWidth = view.getWidth();
                        // If the view is still zero wide, the screen width is used as the span for
                        // the six emitters.
                        if (screenWidth == 0) {
                            screenWidth = ScreenUtil.getScreenWidth();
                        }
                        view.getLocationInWindow(parentLocation);
                        SportFlowerParticle.createParticle(activity, (ViewGroup) view, 10, 3000, parentLocation, screenWidth);
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });
                // Returns so the immediate path below does not also emit a second burst.
                return;
            }
            // Already laid out: emits right away with the location read above.
            createParticle(activity, (ViewGroup) view, 10, 3000, parentLocation, width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * num is both each emitter's particle cap and its particles per second in emit, and time is
     * both particle lifetime and emitting time in milliseconds; a null activity emits nothing.
     */
    private static void createParticle(Activity activity, ViewGroup group, int num, int time, int[] parentLocation, int width) {
        if (PatchProxy.proxy(new Object[]{activity, group, new Integer(num), new Integer(time), parentLocation, new Integer(width)}, null, changeQuickRedirect, true, 46770, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        ParticleSystem emitter = new ParticleSystem(activity, num, R.drawable.sprot_upgrade_0, time);
        emitter.setParentViewGroup(group);
        // Speeds of 0.2 to 0.3 at angles 0 to 180 degrees, with screen y pointing down, send
        // particles across the lower half circle; the acceleration at 90 degrees pulls them
        // downward.
        emitter.setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180);
        emitter.setRotationSpeed(30.0f);
        emitter.setScaleRange(0.8f, 2.0f);
        emitter.setAcceleration(0.0003f, 90);
        // Emitters sit on y 0 at odd twelfths of the width, shifted by the view's window x: with
        // width 1080 and x 0, the six x values are 90, 270, 450, 630, 810 and 990.
        emitter.emit(parentLocation[0] + ((width * 1) / 12), 0, num, time);
        // Each later emitter repeats these settings with the next drawable, so only the image and
        // x position differ.
        ParticleSystem emitter2 = new ParticleSystem(activity, num, R.drawable.sprot_upgrade_1, time);
        emitter2.setParentViewGroup(group);
        emitter2.setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180);
        emitter2.setRotationSpeed(30.0f);
        emitter2.setScaleRange(0.8f, 2.0f);
        emitter2.setAcceleration(0.0003f, 90);
        emitter2.emit(parentLocation[0] + ((width * 3) / 12), 0, num, time);
        ParticleSystem emitter3 = new ParticleSystem(activity, num, R.drawable.sprot_upgrade_2, time);
        emitter3.setParentViewGroup(group);
        emitter3.setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180);
        emitter3.setRotationSpeed(30.0f);
        emitter3.setScaleRange(0.8f, 2.0f);
        emitter3.setAcceleration(0.0003f, 90);
        emitter3.emit(parentLocation[0] + ((width * 5) / 12), 0, num, time);
        ParticleSystem emitter4 = new ParticleSystem(activity, num, R.drawable.sprot_upgrade_3, time);
        emitter4.setParentViewGroup(group);
        emitter4.setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180);
        emitter4.setRotationSpeed(30.0f);
        emitter4.setScaleRange(0.8f, 2.0f);
        emitter4.setAcceleration(0.0003f, 90);
        emitter4.emit(parentLocation[0] + ((width * 7) / 12), 0, num, time);
        ParticleSystem emitter5 = new ParticleSystem(activity, num, R.drawable.sprot_upgrade_4, time);
        emitter5.setParentViewGroup(group);
        emitter5.setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180);
        emitter5.setRotationSpeed(30.0f);
        emitter5.setScaleRange(0.8f, 2.0f);
        emitter5.setAcceleration(0.0003f, 90);
        emitter5.emit(parentLocation[0] + ((width * 9) / 12), 0, num, time);
        ParticleSystem emitter6 = new ParticleSystem(activity, num, R.drawable.sprot_upgrade_5, time);
        emitter6.setParentViewGroup(group);
        emitter6.setSpeedModuleAndAngleRange(0.2f, 0.3f, 0, 180);
        emitter6.setRotationSpeed(30.0f);
        emitter6.setScaleRange(0.8f, 2.0f);
        emitter6.setAcceleration(0.0003f, 90);
        // The last emitter sits at 11/12 of the width; integer division truncates, so a width of
        // 1000 gives 916.
        emitter6.emit(parentLocation[0] + ((width * 11) / 12), 0, num, time);
    }
}
