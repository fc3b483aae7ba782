package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appcontext.BaseContextInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings switch is saved through FeatureFlags and read back at the next open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityTest {

    @Test
    public void switchSavedAndReadBack() {
        BaseContextInitializer.initContext(RuntimeEnvironment.getApplication());
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(first.getMDataBinding().switchView.isChecked());
        first.getMDataBinding().switchView.performClick();
        first.getMDataBinding().iconView.performClick();
        assertTrue(first.isFinishing());

        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(second.getMDataBinding().switchView.isChecked());
    }
}
