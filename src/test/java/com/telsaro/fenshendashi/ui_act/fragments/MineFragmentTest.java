package com.telsaro.fenshendashi.ui_act.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.ui_act.LoginActivity;
import com.telsaro.fenshendashi.ui_act.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab opens the login screen and the settings, and its last item shows its toast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MineFragmentTest {

    @Test
    public void loginSettingsAndToast() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        mine.getMDataBinding().actionButton.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        mine.getMDataBinding().thirdValueText.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        mine.getMDataBinding().fifthValueText.performClick();
        assertEquals(host.getString(R.string.mine_toast_text), ShadowToast.getTextOfLatestToast());

        // the login screen shows its binding
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(host.getString(R.string.login_title), login.getMDataBinding().titleText.getText().toString());
    }
}
