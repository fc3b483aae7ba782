package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import navigation.NavigationHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The web screen loads the URL it is given; back steps through its history, then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebActivityTest {

    private static final String URL = "https://example.com/page";

    @Test
    public void loadsUrlThenBackStepsAndCloses() {
        // opened the way the app opens it, through NavigationHelper
        NavigationHelper.openWeb(RuntimeEnvironment.getApplication(), "title", URL, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(web.getMDataBinding().webView);
        assertEquals(URL, page.getLastLoadedUrl());

        page.setCanGoBack(true);
        web.getMDataBinding().iconView.performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());

        page.setCanGoBack(false);
        web.getMDataBinding().iconView.performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(web.isFinishing());
    }
}
