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


    public AlphaModifier(int value1, int value2, long time1, long time2, Interpolator interpolator) {
        startValue = value1;
        endValue = value2;
        startTime = time1;
        endTime = time2;
        duration = endTime -startTime;
        delta = endValue - startValue;

        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        // Outside the time window the value is clamped to the nearest end, so the interpolator
        // only ever sees 0..1.
        if (miliseconds < startTime) {
            particle.alpha = startValue;
        } else if (miliseconds > endTime) {
            particle.alpha = endValue;
        } else {
            // The time in the interpolator function is a proportional time
            float proportionalTime = (miliseconds - startTime)* 1f / duration;
            float timeAux = interpolator.getInterpolation(proportionalTime);
            particle.alpha = (int)(startValue + delta * timeAux);
        }
    }
}
