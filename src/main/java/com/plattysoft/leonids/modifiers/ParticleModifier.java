/*
 * Declares one operation that changes a particle, given a time in milliseconds.
 */
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public abstract interface ParticleModifier {
    public abstract void apply(Particle particle, long milliseconds);
}
