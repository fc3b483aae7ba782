/*
 * Translates shortcuts between a plugin's view and the host's view, so that a plugin's launcher
 * shortcuts are published under the host. Shortcuts passed into hooked calls are rewritten by
 * rewriteShortcut into host shortcuts with a combined id and an intent that launches the plugin.
 * Returned lists are turned back by restoreShortcut, which drops entries owned by other plugins or
 * users. Category sets travel as one joined string extra through joinCategories and
 * splitCategories. Which methods are hooked depends on the OS level checks in installHooks.
 */
package app.shortcut2;

import pmref.ParceledListSliceRef;

import textutil.StringBuilderFactory;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.util.ArraySet;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.bitmap.BitmapUtils;
import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import compat.ShortcutApiCheck;
import compat.ShortcutBuilderCompat;

import app.crypto.StringDecryptor;

import app.hook8.BaseHookSet;
import app.hook8.HookEnv;
import app.hook8.MethodHook3;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * ShortcutInfo exists from API 25, and every hook below handles ShortcutInfo or lists of it;
 * ShortcutApiCheck.ensureAvailable is still called before each builder is made.
 */
@TargetApi(25)
public class ShortcutHook extends BaseHookSet {

    public ShortcutHook() {
        super(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
    }

    // Wraps a plugin shortcut into a host shortcut whose intent launches the plugin
    public static ShortcutInfo rewriteShortcut(Context context, ShortcutInfo shortcut, String pluginPkg, int userId) {
        // The icon is read from a field by reflection; when that yields null, the application icon
        // of context, loaded through the host's PackageManager, is used instead.
        Icon icon = (Icon) RefCUtils.createObjectReflect(shortcut).optReflectField(StringDecryptor.decode("", ""));
        Drawable drawable;
        if (icon != null) {
            drawable = icon.loadDrawable(context);
        } else {
            PackageManager packageManager = KLPluginCoreJava.getInstance().getHostPackageManager();
            drawable = context.getApplicationInfo().loadIcon(packageManager);
        }

        // The drawable is flattened to a bitmap, so the new icon is built from pixels only,
        // whatever kind of icon the plugin supplied.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
        // snguthgnj turns the plugin's intent into the launch intent for pluginPkg and userId; its
        // result is dereferenced at once, so a null return would throw here.
        Intent intent = KLPluginCoreJava.getInstance().snguthgnj(shortcut.getIntent(), null, pluginPkg, userId);
        // Categories and the target activity are not set on the host builder; they ride as intent
        // extras, and restoreShortcut reads them back, with the categories as one joined string.
        intent.putExtra(StringDecryptor.decode("", ""), joinCategories(shortcut.getCategories()));
        intent.putExtra(StringDecryptor.decode("", ""), shortcut.getActivity());
        ShortcutApiCheck.ensureAvailable();

        // The host id combines pluginPkg, userId and the plugin's shortcut id with separators, so
        // equal ids from different plugins or users stay apart; the builder uses the host context,
        // so the shortcut belongs to the host.
        ShortcutInfo.Builder builder = ShortcutBuilderCompat.newBuilder(KLPluginCoreJava.getInstance().hostContext, StringBuilderFactory.create(pluginPkg).append(StringDecryptor.decode("", "")).append(userId).append(StringDecryptor.decode("", "")).append(shortcut.getId()).toString());
        // Labels are copied only when present, while the icon and intent below are always set.
        if (shortcut.getLongLabel() != null) {
            builder.setLongLabel(shortcut.getLongLabel());
        }

        if (shortcut.getShortLabel() != null) {
            builder.setShortLabel(shortcut.getShortLabel());
        }

        builder.setIcon(Icon.createWithBitmap(bitmap));
        builder.setIntent(intent);
        return builder.build();
    }

    /**
     * Joins the elements' toString values with a separator placed only between them, in the set's
     * iteration order, so {a, b} gives a, separator, b. A null set gives null, so restoreShortcut
     * later finds no categories.
     */
    public static <T> String joinCategories(Set<T> categories) {
        if (categories == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            Iterator<T> iterator = categories.iterator();

            while (iterator.hasNext()) {
                T category = iterator.next();
                if (first) {
                    first = false;
                } else {
                    builder.append(StringDecryptor.decode("", ""));
                }

                builder.append(category);
            }

            return builder.toString();
        }
    }

    /**
     * Inverse of joinCategories. String.split treats the separator as a regular expression and
     * drops trailing empty parts; ArraySet removes duplicates, and null input stays null so the
     * caller can skip setCategories.
     */
    public static Set<String> splitCategories(String joined) {
        if (joined == null) {
            return null;
        } else {
            String[] parts = joined.split(StringDecryptor.decode("", ""));
            ArraySet set = new ArraySet();
            set.addAll(Arrays.asList(parts));
            return set;
        }
    }

    // Rebuilds the plugin's own shortcut from a host shortcut; null if it belongs to another plugin or user
    public static ShortcutInfo restoreShortcut(Context context, ShortcutInfo shortcut, String pluginPkg, int userId) throws URISyntaxException {
        // A host shortcut without an intent cannot be traced to any plugin, so it is dropped.
        Intent intent = shortcut.getIntent();
        if (intent == null) {
            return null;
        }
        String ownerPkg = intent.getStringExtra(StringDecryptor.decode("", ""));
        // A missing user id extra reads as 0, so such a shortcut matches only when userId is 0.
        int ownerUserId = intent.getIntExtra(StringDecryptor.decode("", ""), 0);
        // Both package and user id must match; this filter is what keeps other plugins' and users'
        // shortcuts from the caller.
        if (!TextUtils.equals(ownerPkg, pluginPkg) || ownerUserId != userId) {
            return null;
        }

        String hostId = shortcut.getId();
        // The original id is everything after the first separator; if the separator is absent,
        // indexOf gives -1 and the whole host id is kept.
        String originalId = hostId.substring(hostId.indexOf(StringDecryptor.decode("", "")) + 1);
        // The icon is reused as found, without the bitmap step of rewriteShortcut; null leaves the
        // builder without an icon.
        Icon icon = (Icon) RefCUtils.createObjectReflect(shortcut).optReflectField(StringDecryptor.decode("", ""));
        String intentUri = intent.getStringExtra(StringDecryptor.decode("", ""));
        Intent originalIntent = null;
        // Intent.parseUri with flags 0 may throw URISyntaxException, which propagates to the
        // hook's caller.
        if (!TextUtils.isEmpty(intentUri)) {
            originalIntent = Intent.parseUri(intentUri, 0);
        }

        ComponentName activity = (ComponentName) intent.getParcelableExtra(StringDecryptor.decode("", ""));
        String categories = intent.getStringExtra(StringDecryptor.decode("", ""));
        ShortcutApiCheck.ensureAvailable();

        // Built with the plugin's context and the original id, so the caller sees its own shortcut
        // again; each optional part below is set only when present.
        ShortcutInfo.Builder builder = ShortcutBuilderCompat.newBuilder(context, originalId);
        if (icon != null) {
            builder.setIcon(icon);
        }

        if (shortcut.getLongLabel() != null) {
            builder.setLongLabel(shortcut.getLongLabel());
        }

        if (shortcut.getShortLabel() != null) {
            builder.setShortLabel(shortcut.getShortLabel());
        }

        if (activity != null) {
            builder.setActivity(activity);
        }

        if (originalIntent != null) {
            builder.setIntent(originalIntent);
        }

        Set<String> categorySet = splitCategories(categories);
        if (categorySet != null) {
            builder.setCategories(categorySet);
        }

        return builder.build();
    }

    /**
     * Registers hooks by method name. The plain MethodHook3 entries carry no override here.
     * Shortcut arguments go through ShortcutListHook at index 1, whose FALSE or null default is
     * what a call without a shortcut returns where KunLunOsLevel.isS31A12() is false. Results go
     * through ShortcutResultHook.
     */
    @Override
    public void installHooks() {
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        addMethodHook(new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, Boolean.FALSE));
        addMethodHook(new ShortcutHook.ShortcutResultHook(StringDecryptor.decode("", "")));
        addMethodHook(new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, Boolean.FALSE));
        addMethodHook(new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, Boolean.FALSE));
        addMethodHook(new ShortcutHook.ShortcutResultHook(StringDecryptor.decode("", "")));
        addMethodHook(new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, null));
        // This hook never calls the real method and always answers with an empty
        // ParceledListSlice.
        addMethodHook(new MethodHook3(StringDecryptor.decode("", "")) {
            @Override
            public Object invoke(Object receiver, Method method, Object... args) {
                return ParceledListSliceRef.create(new ArrayList());
            }
        });
        ShortcutListHook listHook;
        // When KunLunOsLevel.isT33A13() holds, three more hooks are added and the list hook
        // registered after this branch gets a null default; otherwise it gets Boolean.FALSE.
        if (KunLunOsLevel.isT33A13()) {
            addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
            addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
            addMethodHook(new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, null));
            listHook = new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, null);
        } else {
            listHook = new ShortcutHook.ShortcutListHook(StringDecryptor.decode("", ""), 1, Boolean.FALSE);
        }

        addMethodHook(listHook);
        // One further plain hook is added only when KunLunOsLevel.isR30A11() holds.
        if (KunLunOsLevel.isR30A11()) {
            addMethodHook(new MethodHook3(StringDecryptor.decode("", "")));
        }

    }

    /**
     * Never switches this set off; all per-level differences live in installHooks.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    // Replaces the shortcut list returned by the call with the caller's restored shortcuts
    public static class ShortcutResultHook extends MethodHook3 {
        public ShortcutResultHook(String name) {
            super(name);
        }

        @Override
        public Object invoke(Object receiver, Method method, Object... args) throws Throwable {

            DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), receiver, method, args);
            // The real call runs first; an exception from it, wrapped by Method.invoke,
            // propagates.
            Object result = method.invoke(receiver, args);
            if (result != null) {
                ArrayList restored = new ArrayList();
                List shortcuts = ParceledListSliceRef.getList.call(result);
                if (shortcuts != null) {
                    // Walking from the last index makes the restored list the reverse of the
                    // service's order: [A, B, C] comes back as [C, B, A], minus entries that are
                    // not ShortcutInfo or belong to another plugin or user.
                    for (int index = shortcuts.size() - 1; index >= 0; --index) {
                        Object item = shortcuts.get(index);
                        if (item instanceof ShortcutInfo) {
                            ShortcutInfo shortcut = ShortcutHook.restoreShortcut(KLPluginClient.getInstance().getCurrentApplication(), (ShortcutInfo) item, HookEnv.getPluginPkg(), HookEnv.getAppUserId());
                            if (shortcut != null) {
                                restored.add(shortcut);
                            }
                        }
                    }
                }

                // A new slice is returned even when every entry was filtered out, so callers get
                // an empty list rather than null; only a null result passes through as null.
                return ParceledListSliceRef.create(restored);
            } else {
                return null;
            }
        }
    }

    // Converts the shortcut argument at argIndex before forwarding the call
    public static class ShortcutListHook extends MethodHook3 {
        /**
         * Position in args of the shortcut or shortcut list; args must have more than argIndex
         * entries.
         */
        public int argIndex;
        /**
         * Returned without calling through when the argument is null or unreadable and
         * KunLunOsLevel.isS31A12() is false.
         */
        public Object defaultValue;

        public ShortcutListHook(String name, int argIndex, Object defaultValue) {
            super(name);
            this.argIndex = argIndex;
            this.defaultValue = defaultValue;
        }

        @Override
        public Object invoke(Object receiver, Method method, Object... args) throws Throwable {
            // args is modified in place, so the converted value replaces the caller's argument in
            // the array handed to Method.invoke.
            Object argument = args[this.argIndex];
            if (argument == null) {
                // Where isS31A12 holds, a null argument is forwarded untouched; elsewhere the call
                // is skipped and defaultValue is returned as its result.
                if (KunLunOsLevel.isS31A12()) {
                    return method.invoke(receiver, args);
                } else {
                    return defaultValue;
                }
            } else {
                if (argument instanceof ShortcutInfo) {
                    args[this.argIndex] = ShortcutHook.rewriteShortcut(KLPluginClient.getInstance().getCurrentApplication(), (ShortcutInfo) argument, HookEnv.getPluginPkg(), HookEnv.getAppUserId());
                } else {
                    // Any argument that is not a ShortcutInfo is treated as a ParceledListSlice;
                    // if reading its list throws, the same fallback as for null applies.
                    ArrayList converted = new ArrayList();

                    List shortcuts;
                    try {
                        shortcuts = ParceledListSliceRef.getList.call(argument);
                    } catch (Throwable e) {
                        if (KunLunOsLevel.isS31A12()) {
                            return method.invoke(receiver, args);
                        } else {
                            return this.defaultValue;
                        }
                    }

                    if (shortcuts != null) {
                        // The same reverse walk as in ShortcutResultHook: [A, B, C] is forwarded
                        // as [C', B', A'], dropping entries that are not ShortcutInfo.
                        for (int index = shortcuts.size() - 1; index >= 0; --index) {
                            Object item = shortcuts.get(index);
                            if (item instanceof ShortcutInfo) {
                                ShortcutInfo shortcut = ShortcutHook.rewriteShortcut(KLPluginClient.getInstance().getCurrentApplication(), (ShortcutInfo) item, HookEnv.getPluginPkg(), HookEnv.getAppUserId());
                                if (shortcut != null) {
                                    converted.add(shortcut);
                                }
                            }
                        }
                    }

                    // The converted list is wrapped in a new slice, so the service receives host
                    // shortcuts in the same container type.
                    args[this.argIndex] = ParceledListSliceRef.create(converted);
                }

                // Reached only with a converted argument; exceptions from the real call propagate.
                return method.invoke(receiver, args);
            }
        }
    }
}
