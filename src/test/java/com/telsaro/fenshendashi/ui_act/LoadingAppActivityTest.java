package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import appcontext.BaseContextInitializer;

import com.telsaro.fenshendashi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tile opens LoadingAppActivity for an installed package and refuses an empty one. LoadingAppActivity's
 * own start stops at KLApi.getRunningAppProcessCount: the runtime asks getSystemService for a hidden ("") name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingAppActivityTest {

    @Test
    public void tileOpensLoadingAppActivity() {
        Application app = RuntimeEnvironment.getApplication();
        BaseContextInitializer.initContext(app);
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        shadowOf(app.getPackageManager()).installPackage(chat);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        LoadingAppActivity.Launcher.start(host, "", 1, "Chat");
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(app.getString(R.string.invalid_package_name), ShadowToast.getTextOfLatestToast());

        LoadingAppActivity.Launcher.start(host, chat.packageName, 1, "Chat");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadingAppActivity.class.getName(), open.getComponent().getClassName());
    }
}
