/*
 * Checks SpeedPanel's level arithmetic: how far a level may go and how a level becomes
 * AiShouYou.mSpeed, as 1 + (level - 1) × step. With the defaults, a requested level of 1000 is
 * capped. With a host CustomSpeedInterface, the step comes from stepping() and the cap from
 * maxSpeed(). tearDown restores the interface, speed, step and runtime switch, all of which are
 * static.
 */
package com.obrevex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.obrevex.floating.SpeedPanel;
import com.obrevex.speed.SpeedCalculator;
import com.obrevex.speedlib.api.AiShouYou;
import com.telsaro.runtime.speed.SpeedManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The speed tab's levels stop at SpeedCalculator's maximum and follow a host's custom step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedRulesTest {

    @After
    public void tearDown() {
        AiShouYou.customSpeedInterface = null;
        AiShouYou.mSpeed = 1.0f;
        SpeedCalculator.step = SpeedCalculator.DEFAULT_STEP;
        SpeedManager.INSTANCE.setSpeedOpen(false);
    }

    @Test
    public void levelsStopAtTheMaximumAndUseTheCustomStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedPanel panel = new SpeedPanel(activity, () -> { });
        // 1000 is above the default maximum, so the level is clamped to 100, giving 1 + (100 - 1)
        // × 0.5 = 50.5.
        panel.setSpeedNumber(1000);
        // Default maximum level 100 with step 0.5.
        assertEquals(50.5f, AiShouYou.mSpeed, 0f);

        AiShouYou.customSpeedInterface = new AiShouYou.CustomSpeedInterface() {
            @Override
            public float stepping() {
                return 2.0f;
            }

            @Override
            public int maxSpeed() {
                return 4;
            }
        };
        // Whatever level was set above, these six clicks end at the custom maximum 4, giving 1 +
        // (4 - 1) × 2.0 = 7.0.
        for (int i = 0; i < 6; i++) {
            KitViews.byText(panel, "+").performClick();
        }
        assertEquals(4, panel.speedNumber);
        assertEquals(7.0f, AiShouYou.mSpeed, 0f);
    }
}
