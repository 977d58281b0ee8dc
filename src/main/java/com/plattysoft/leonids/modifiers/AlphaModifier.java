package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

/**
 * Drives a particle's alpha from startValue to endValue between startTime and endTime,
 * shaped by the interpolator. For example, 0 to 255 over 0 to 1000 ms with a linear interpolator
 * gives 127 at 500 ms, because the cast truncates 127.5.
 */
public class AlphaModifier implements ParticleModifier {

    private int startValue;
    private int endValue;
    private long startTime;
    private long endTime;
    private float duration;
    private float delta;

    private Interpolator interpolator;


    public AlphaModifier(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        duration = endTime -startTime;
        delta = endValue - startValue;

        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        // Outside the time window the value is clamped to the nearest end, so the interpolator
        // only ever sees 0..1.
        if (milliseconds < startTime) {
            particle.alpha = startValue;
        } else if (milliseconds > endTime) {
            particle.alpha = endValue;
        } else {
            // The time in the interpolator function is a proportional time
            float proportionalTime = (milliseconds - startTime)* 1f / duration;
            float timeAux = interpolator.getInterpolation(proportionalTime);
            particle.alpha = (int)(startValue + delta * timeAux);
        }
    }
}
