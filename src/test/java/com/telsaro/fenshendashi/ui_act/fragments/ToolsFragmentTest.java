package com.telsaro.fenshendashi.ui_act.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Tools tab copies the group number to the clipboard with its toast, opens the rate link and the info dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolsFragmentTest {

    @Test
    public void copyRateAndInfo() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolsFragment tools = new ToolsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();

        tools.getMDataBinding().getCopyButton().performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        assertEquals(1, ShadowToast.shownToastCount());

        tools.getMDataBinding().getRateButton().performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());

        tools.getMDataBinding().getInfoButton().performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull(info);
        assertTrue(info.isShowing());
    }
}
