package com.telsaro.fenshendashi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.callback2.PluginInstallListener;
import app.imageloader.PluginIconCache;
import app.picture.PhonesPictureManager;
import appcontext.BaseContextInitializer;

import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.ui_act.shortcut.PluginShortcutActivity;
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The clone menu's rename, change icon, delete and desktop shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginMenuDialogTest {

    private static final String PKG = "com.example.chat";

    private AppCompatActivity activity;
    private PhonesPictureManager pictures;
    private InstalledPluginAppInfo info;
    private final StringBuilder events = new StringBuilder();
    private InstalledPluginAppInfo removed;

    private final PluginInstallListener listener = new PluginInstallListener() {
        @Override public void onStart() { events.append("start;"); }
        @Override public void onInstalled(InstalledPluginAppInfo installed) { removed = installed; }
        @Override public void onError(String message) { events.append("icon;"); }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseContextInitializer.initContext(app);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.create();
        pictures = PhonesPictureManager.Companion.create(activity);
        controller.start().resume();
        info = new InstalledPluginAppInfo(app, null, 1, "Chat");
        info.packageName = PKG;
        info.setPluginIcon(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    private PluginMenuDialog openMenu() {
        PluginMenuDialog menu = new PluginMenuDialog(pictures, activity, info, listener);
        menu.show();
        return menu;
    }

    @Test
    public void renameSavesTheNameAndRefusesAnEmptyOne() {
        PluginMenuDialog menu = openMenu();
        TextView nameText = menu.findViewById(R.id.renameText);
        assertEquals("Chat", nameText.getText().toString());

        nameText.performClick();
        PluginRenameDialog rename = (PluginRenameDialog) ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.plugin_rename_input);
        input.setText("");
        rename.findViewById(R.id.plugin_rename_save).performClick();
        assertTrue(rename.isShowing());
        assertEquals("Chat", PluginIconCache.storeCustomName(PKG, 1, "Chat"));

        input.setText("Work chat");
        rename.findViewById(R.id.plugin_rename_save).performClick();
        assertFalse(rename.isShowing());
        assertEquals("Work chat", PluginIconCache.storeCustomName(PKG, 1, "Chat"));
        assertEquals("Work chat", nameText.getText().toString());
        assertEquals("start;", events.toString());
    }

    @Test
    public void changeIconPicksCropsAndSavesTheImage() {
        changeIconThroughTheMenu(true);
    }

    /** The clones tab hands the menu a fragment's picture host; a crop app may only write to the output Uri. */
    @Test
    public void changeIconFromAFragmentSavesACropThatReturnsNoData() {
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        pictures = host.pictures;
        changeIconThroughTheMenu(false);
    }

    private void changeIconThroughTheMenu(boolean cropReturnsItsUri) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreFake());
        PluginMenuDialog menu = openMenu();
        menu.findViewById(R.id.toggleLayout).performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra("");
        assertNotNull(output);
        shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadow.receiveResult(crop, Activity.RESULT_OK, cropReturnsItsUri ? new Intent().setData(output) : new Intent());
        ShadowLooper.idleMainLooper();

        String path = PluginIconCache.getCachedIconPath(PKG, 1);
        assertNotNull(path);
        assertEquals(3, new File(path).length());
        assertEquals("icon;", events.toString());
    }

    @Test
    public void deleteConfirmedRemovesTheTile() {
        PluginIconCache.setCustomAppName(PKG, 1, "Work chat");
        PluginMenuDialog menu = openMenu();
        menu.findViewById(R.id.deleteLayout).performClick();
        PluginConfirmDialog confirm = (PluginConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Work chat", ((TextView) confirm.findViewById(R.id.appName)).getText().toString());

        confirm.findViewById(R.id.confirm).performClick();
        assertSame(info, removed);
        assertFalse(menu.isShowing());
    }

    @Test
    public void desktopShortcutOpensThroughPluginShortcutActivity() {
        PluginMenuDialog menu = openMenu();
        menu.findViewById(R.id.iconLayout).performClick();

        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals(PKG + 1, shortcut.getId());
        assertEquals("Chat", shortcut.getShortLabel().toString());
        assertEquals(PluginShortcutActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
    }

    public static class HostFragment extends Fragment {
        PhonesPictureManager pictures;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pictures = PhonesPictureManager.Companion.create(this);
        }
    }

    /** The system's media store: hands out the crop's output Uri. */
    public static class MediaStoreFake extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "7"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
