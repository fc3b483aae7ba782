/*
 * A ValueAnimator that remembers the duration and start delay it was given but hands the framework
 * those values divided by AiShouYou.mSpeed. The getters report the unscaled values. start
 * reapplies both, so a speed change made after configuration still takes effect. The static
 * factories mirror ValueAnimator's, but they return this subclass so the scaling applies.
 */
package com.obrevex.playback;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.obrevex.speedlib.api.AiShouYou;

public class SpeedAnimator extends ValueAnimator {

    /**
     * Unscaled defaults: 320 ms duration and no start delay.
     */
    public long baseDuration= 320;
    public long baseStartDelay= 0;

    @Override
    public long getStartDelay() {
        return baseStartDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.baseStartDelay = startDelay;
        // A 100 ms delay at speed 2 becomes 50 ms; the float division truncates toward zero when
        // cast back to long.
        super.setStartDelay((long) (startDelay*1.0f/ AiShouYou.mSpeed));
    }

    // Keeps the unscaled value; the real animator runs at the global speed factor.
    @Override
    public ValueAnimator setDuration(long duration) {
        this.baseDuration = duration;
        return super.setDuration((long) (duration*1.0f/ AiShouYou.mSpeed));
    }

    @Override
    public long getDuration() {
        return this.baseDuration;
    }

    /**
     * Computed from unscaled values. With a 100 ms delay, 320 ms duration and repeat count 2 it
     * gives 100 + 320 × 3 = 1060.
     */
    @Override
    public long getTotalDuration() {
        if (this.getRepeatCount() == ValueAnimator.INFINITE) {
            return ValueAnimator.INFINITE;
        } else {
            return baseStartDelay + (baseDuration * (this.getRepeatCount() + 1));
        }
    }

    /**
     * Each factory sets values on a fresh SpeedAnimator instead of a plain ValueAnimator, so the
     * overridden timing methods apply.
     */
    public static SpeedAnimator ofArgb(int... values) {
        SpeedAnimator anim = new SpeedAnimator();
        anim.setIntValues(values);
        anim.setEvaluator(new ArgbEvaluator());
        return anim;
    }

    public static SpeedAnimator ofEvaluatedObjects(TypeEvaluator evaluator, Object... values) {
        SpeedAnimator anim = new SpeedAnimator();
        anim.setObjectValues(values);
        anim.setEvaluator(evaluator);
        return anim;
    }

    public static SpeedAnimator ofFloatValues(float... values) {
        SpeedAnimator anim = new SpeedAnimator();
        anim.setFloatValues(values);
        return anim;
    }

    public static SpeedAnimator ofHolders(PropertyValuesHolder... values) {
        SpeedAnimator anim = new SpeedAnimator();
        anim.setValues(values);
        return anim;
    }

    public static SpeedAnimator ofIntValues(int... values) {
        SpeedAnimator anim = new SpeedAnimator();
        anim.setIntValues(values);
        return anim;
    }

    /**
     * Rescales from the stored base values using the current mSpeed just before starting.
     */
    @Override
    public void start() {
        setDuration(baseDuration);
        setStartDelay(baseStartDelay);
        super.start();
    }
}
