// Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry serves:
// emits particles of one drawable from a point into a parent view group, moving each by its
// speed, acceleration and rotation, and removes its layer when the last particle is gone.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emits particles from one point: emit adds a full-size layer to the parent and runs a linear
 * animator over the emitting time plus the life time. Each frame creates the particles due by
 * then, drops those whose life is over and redraws the layer, and the end of the animation removes
 * the layer.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final long timeToLive;
    private final Bitmap image;
    private final Random random = new Random();
    private final List<Particle> active = new ArrayList<>();
    private ViewGroup parent;
    private float speedMin;
    private float speedMax;
    private int minAngle;
    private int maxAngle;
    private float rotationSpeed;
    private float minScale = 1f;
    private float maxScale = 1f;
    private float accelerationX;
    private float accelerationY;
    private int created;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.image = toBitmap(activity.getResources().getDrawable(drawableResId, activity.getTheme()));
        this.parent = activity.findViewById(android.R.id.content);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public ParticleSystem setParentViewGroup(ViewGroup viewGroup) {
        parent = viewGroup;
        return this;
    }

    /** Speed in pixels per millisecond; angles in degrees, 0 pointing right and 90 down. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /** The scale range of each particle. */
    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double rad = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(rad));
        accelerationY = (float) (acceleration * Math.sin(rad));
        return this;
    }

    /** Emits particlesPerSecond particles a second from (emitterX, emitterY) in window coordinates, for emittingTime ms. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        final float x = emitterX - location[0] - image.getWidth() / 2f;
        final float y = emitterY - location[1] - image.getHeight() / 2f;
        final Layer layer = new Layer(activity);
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ValueAnimator animator = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
        animator.setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            long millis = (int) animation.getAnimatedValue();
            // At most maxParticles particles are ever created by one system, counted in created,
            // unlike Leonids, which recycles a pool of maxParticles so that new particles keep
            // coming as old ones die.
            long due = Math.min(maxParticles, Math.min(millis, emittingTime) * particlesPerSecond / 1000 + 1);
            while (created < due) {
                active.add(newParticle(x, y, millis));
            }
            active.removeIf(particle -> !particle.update(millis));
            layer.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                active.clear();
                parent.removeView(layer);
            }
        });
        animator.start();
    }

    private Particle newParticle(float x, float y, long millis) {
        created++;
        Particle particle = new Particle(image);
        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
        double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle)));
        particle.startX = x;
        particle.startY = y;
        particle.speedX = (float) (speed * Math.cos(angle));
        particle.speedY = (float) (speed * Math.sin(angle));
        particle.accelerationX = accelerationX;
        particle.accelerationY = accelerationY;
        particle.rotationSpeed = rotationSpeed;
        particle.scale = minScale + random.nextFloat() * (maxScale - minScale);
        particle.startingMillis = millis;
        particle.timeToLive = timeToLive;
        particle.update(millis);
        return particle;
    }

    private class Layer extends View {
        Layer(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : active) {
                particle.draw(canvas);
            }
        }
    }
}
