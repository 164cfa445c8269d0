/*
 * Interpolates an animation as a damped cosine that passes 1 and settles on it, giving a bounce.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.view.animation.Interpolator;

/** A damped bounce: amplitude and frequency of the swing. */
public class BounceInterpolator implements Interpolator {
    /**
     * Acts as the decay time constant: a larger value makes the swing die out more slowly.
     */
    private final double amplitude;
    /**
     * Angular speed of the swing in radians per unit of animation time; a higher value gives more
     * bounces.
     */
    private final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // The result is 1 − e^(−t/amplitude)·cos(frequency·t). At t=0 that is 0; with amplitude
        // 0.2 and frequency 20, at t=1 the factor e^−5 ≈ 0.0067 leaves the result close to 1.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
