package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.constants.FeatureFlags;
import appcontext.BaseContextInitializer;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.databinding.ActivityAppLockBinding;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app lock sets a password with its confirmation, refuses a short or mismatched entry, and verifies it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppLockActivityTest {

    @Before
    public void setUp() {
        BaseContextInitializer.initContext(RuntimeEnvironment.getApplication());
    }

    private static AppLockActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class)
                .putExtra(AppLockActivity.EXTRA_MODE, mode);
        return Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
    }

    private static void enter(AppLockActivity lock, String digits) {
        ActivityAppLockBinding b = lock.getMDataBinding();
        View[] keys = {b.label10Text, b.label1Text, b.label2Text, b.label3Text, b.label4Text,
                b.label5Text, b.label6Text, b.label7Text, b.label8Text, b.label9Text};
        for (char c : digits.toCharArray()) keys[c - '0'].performClick();
        lock.findViewById(R.id.key_confirm).performClick();
    }

    @Test
    public void setConfirmAndVerify() {
        AppLockActivity set = open(0);
        enter(set, "12");
        assertEquals(set.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.key_clear).performClick();
        enter(set, "1234");
        assertEquals(set.getString(R.string.confirm_password), set.getMDataBinding().label14Text.getText().toString());
        enter(set, "1235");
        assertEquals(set.getString(R.string.password_mismatch), set.getMDataBinding().label14Text.getText().toString());
        enter(set, "1234");
        enter(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", FeatureFlags.getString("", ""));

        AppLockActivity verify = open(1);
        assertEquals(View.GONE, verify.getMDataBinding().getHeaderBar().getVisibility());
        enter(verify, "4321");
        assertEquals(verify.getString(R.string.wrong_password), verify.getMDataBinding().label14Text.getText().toString());
        enter(verify, "1234");
        assertEquals(MainActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
