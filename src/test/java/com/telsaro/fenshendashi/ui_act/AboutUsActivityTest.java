package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.config.StringDecoder;
import app.imageloader.AppMetaHelper;
import appcontext.BaseContextInitializer;
import com.telsaro.runtime.exportd.api.KLApi;
import common_tools.toolsset.ishouy.app.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The about screen shows version and channel, its links open WebActivity, a long press toggles the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AboutUsActivityTest {

    private AboutUsActivity open() {
        BaseContextInitializer.initContext(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    @Test
    public void versionChannelAndLinks() {
        AboutUsActivity about = open();
        String footer = about.getMDataBinding().footerText.getText().toString();
        String version = AppUtils.INSTANCE.getVersionName(about, about.getPackageName());
        assertEquals("1.0", version);
        assertTrue(footer, footer.contains("version:" + version));
        assertTrue(footer, footer.contains("channel:" + AppMetaHelper.getChannel(about)));

        about.getMDataBinding().versionText.performClick();
        Intent first = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(StringDecoder.decode("", ""), first.getStringExtra(StringDecoder.decrypt("", "")));
        about.getMDataBinding().descriptionText.performClick();
        assertEquals(WebActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressOnIconTogglesForceLog() {
        AboutUsActivity about = open();
        boolean before = KLApi.forceLog;
        try {
            assertTrue(about.getMDataBinding().iconImage.performLongClick());
            assertEquals(!before, KLApi.forceLog);
            about.getMDataBinding().iconImage.performLongClick();
            assertEquals(before, KLApi.forceLog);
        } finally {
            KLApi.forceLog = before;
        }
        about.getMDataBinding().logoImage.performClick();
        assertTrue(about.isFinishing());
    }
}
