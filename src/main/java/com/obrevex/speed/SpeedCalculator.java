/*
 * Maps a speed selection number to a multiplier and reports the maximum selection, preferring
 * values from the custom speed interface when it supplies positive ones.
 */
package com.obrevex.speed;

import com.obrevex.speedlib.api.AiShouYou;

public class SpeedCalculator {
    /**
     * Mutable and shared: a positive custom stepping overwrites it and stays in effect for later
     * calls.
     */
    public static float step = 0.5F;

    public static final int DEFAULT_MAX_SPEED = 100;

    public static final float DEFAULT_STEP = 0.5F;

    public static float speedFor(int speedSelectNumber) {
        if(speedSelectNumber > 1) {
            if (AiShouYou.getCustomSpeedInterface() != null && AiShouYou.getCustomSpeedInterface().stepping() > 0.0F) {
                step = AiShouYou.getCustomSpeedInterface().stepping();
            }
            // With step 0.5, selection 3 gives 1 + 2 × 0.5 = 2.0; selections of 1 or below give 1.
            return 1.0F + (speedSelectNumber - 1) * step;
        } else {
            return 1F;
        }
    }

    public static int maxSpeed2() {
        if (AiShouYou.getCustomSpeedInterface() != null && AiShouYou.getCustomSpeedInterface().maxSpeed() > 0) {
            return AiShouYou.getCustomSpeedInterface().maxSpeed();
        }
        return DEFAULT_MAX_SPEED;
    }
}
