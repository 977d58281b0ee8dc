package com.plattysoft.leonids.i11111ii;

/**
 * Called with a particle and an elapsed time in milliseconds. The implementation shown sets a
 * value on the particle for that time.
 */
public abstract interface i11111ii_2 {
    public abstract void i111111i(com.plattysoft.leonids.i11111ii_2 particle, long milliseconds);
}
