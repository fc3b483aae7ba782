package com.telsaro.fenshendashi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.ui_act.AppLockActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The more menu opens the app lock (set mode) and shares through the system chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MorePopupWindowTest {

    @Test
    public void appLockAndShare() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MorePopupWindow menu = new MorePopupWindow(host);
        menu.showBelow(host.getWindow().getDecorView());
        menu.getContentView().findViewById(R.id.p).performClick();
        Intent lock = shadowOf(host).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(0, lock.getIntExtra(AppLockActivity.EXTRA_MODE, -1));
        assertFalse(menu.isShowing());

        new MorePopupWindow(host).getContentView().findViewById(R.id.s).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
    }
}
