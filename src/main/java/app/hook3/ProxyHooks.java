/*
 * Intercepts activity-manager calls made inside a plugin process and, per call, forwards it to the
 * real method, answers it locally, or rewrites its arguments before forwarding. Each nested class
 * is a MethodHook2 whose invoke receives the proxied target, the reflected Method and its argument
 * array. Most hooks edit args in place and then call method.invoke(who, args), while
 * StartActivitiesHook, BinderLookupHook and BinderQueryHook hand the call to PluginActivityManager
 * and never reach the real method. IntentInterceptHook holds the routing for single-activity
 * starts, and several subclasses reuse it under other hook names. The current simulated user comes
 * from PluginSimulatedUser, so task, result and URI handling follows the plugin user rather than
 * the device user.
 */
package app.hook3;

import mirror.IntentSenderMirror;

import compat.ParceledListSliceMirror;

import text.StringBuilderFactory;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.telsaro.runtime.exportd.lifecycle.IPluginRequestInstallCallback;
import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription;
import com.telsaro.runtime.exportd.utl.PxyUtils;
import com.telsaro.runtime.ipc_data.IntentSenderExtraData;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.ipc_data.task.PluginTaskBean;
import com.telsaro.runtime.xspace_app.multi_intent.MultiAppsMatchIntentActivity;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJni;

import common_tools.toolsset.ishouy.bitmap.DrawableUtils;
import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.file.FileUtils;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.channel.ProxyIntentUtils;
import app.crypto.StringDecryptor;
import lombok.SneakyThrows;
import app.plugin.manager.PluginActivityManager;
import app.shortcut.ShortcutConstants;
import app.hook8.ArgExtractor;
import app.hook8.BaseDeviceHook;
import app.hook8.ConstantResultHook;
import app.hook8.HostPkgHook;
import app.hook8.MethodHook2;

/**
 * Only groups the nested hooks and holds hookTag; it adds no behaviour of its own over
 * BaseDeviceHook.
 */
public class ProxyHooks extends BaseDeviceHook {

    public static final String hookTag = StringDecryptor.decode("", "");

    /**
     * Forwards the call unchanged to the real target and returns its result, so the named method
     * runs as if it were not hooked.
     */
    public static class DirectInvokeHook extends MethodHook2 {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            return method.invoke(who, args);
        }
    }

    /**
     * The real method is never invoked: the whole batch of intents is started by
     * PluginActivityManager under the current plugin user id, and that call's return value goes
     * back to the caller.
     */
    public static class StartActivitiesHook extends MethodHook2 {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            Intent[] intents = (Intent[]) PxyUtils.ofCE(args, Intent[].class);
            String[] resolvedTypes = (String[]) PxyUtils.ofCE(args, String[].class);
            // iIWB is asked for an IBinder with 2 as its third argument; -1 means it found none,
            // and then the token passed on is null.
            int token_index = PxyUtils.iIWB(args, IBinder.class, 2);
            IBinder token = token_index != -1 ? ((IBinder) args[token_index]) : null;
            Bundle bundle = (Bundle) PxyUtils.ofCE(args, Bundle.class);

            return PluginActivityManager.getInstance().startActivities2(intents, resolvedTypes, token, bundle, PluginSimulatedUser.getPluginKUserId());
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }

    /**
     * Routes a single activity start. The result is the real method's result, 0 when the request
     * is consumed here, the start result from PluginActivityManager, or
     * ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE when nothing may handle the intent.
     */
    public static class IntentInterceptHook extends MethodHook2 {

        /**
         * True when the action equals MultiAppsMatchIntentActivity.MATCH_ACTION or one other
         * StringDecryptor constant. A null intent throws inside the try block, the stack trace is
         * printed, and the answer is false.
         */
        public final boolean isProxyIntent(Intent intent) {
            boolean result = false;
            try {
                if (TextUtils.equals(MultiAppsMatchIntentActivity.MATCH_ACTION, intent.getAction())
                        || TextUtils.equals(StringDecryptor.decode("", ""), intent.getAction())) {
                    result = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), who, method, args);

            // A negative index means the call carries no Intent, so it is refused with the
            // not-resolved code and the real method is not called.
            int intent_index = PxyUtils.iIWB(args, Intent.class, 1);
            if (intent_index < 0) {
                DebugLog.debugLogw(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
                return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
            }
            // The String and int that follow this binder are later read as resultWho and the
            // request code, so this method depends on the platform signature placing them directly
            // after the binder.
            int resultToWho_index = PxyUtils.iIWB(args, IBinder.class, 2);

            // Works on a copy, so the edits below reach the system only where args[intent_index]
            // is reassigned (the proxy path and the final fallback). Paths that forward args
            // untouched pass the caller's original intent.
            Intent intent = new Intent((Intent) args[intent_index]);
            DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
            // The argument right after the intent is taken as the resolved MIME type and folded
            // into the copy, so plugin resolution sees the same type the system would. A null
            // there clears any type on the copy.
            intent.setDataAndType(intent.getData(), (String) args[intent_index + 1]);

            IBinder resultTo = resultToWho_index >= 0 ? (IBinder) args[resultToWho_index] : null;
            Bundle bundle = (Bundle) PxyUtils.ofCE(args, Bundle.class);
            // Without a result target the request code stays 0, and the later resultCode > 0
            // checks then never send an empty result.
            int resultCode = 0;
            String resultWho = null;
            if (resultTo != null) {
                resultWho = (String) args[resultToWho_index + 1];
                resultCode = (Integer) args[resultToWho_index + 2];
            }

            int kuser_id = PluginSimulatedUser.getPluginKUserId();

            // Intents that isHostIntent accepts skip all plugin handling and reach the real method
            // with the original arguments.
            if (isHostIntent(intent)) {
                DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                return method.invoke(who, args);
            }
            // An install request is one StringDecryptor action on its own, or another action
            // paired with a specific MIME type. If installPluginFromIntent returns false, control
            // falls through to the package checks below instead of returning.
            if (StringDecryptor.decode("", "").equals(intent.getAction())
                    || (StringDecryptor.decode("", "").equals(intent.getAction())
                    && StringDecryptor.decode("", "").equals(intent.getType()))) {

                if (installPluginFromIntent(intent)) {
                    DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                    // A caller that passed a result target and a positive request code is waiting
                    // for a result, so an empty result is sent before the start is reported as
                    // done.
                    if (resultTo != null && resultCode > 0) {
                        DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                        PluginActivityManager.getInstance().sendEmptyActivityResult(resultTo, resultWho, resultCode);
                    }
                    return 0;
                }
            } else if ((StringDecryptor.decode("", "").equals(intent.getAction())
                    || StringDecryptor.decode("", "").equals(intent.getAction()))
                    && pluginScheme.equals(intent.getScheme())
                    && uninstallPluginFromIntent(intent)) {
                // Reached only when the action is one of two constants, the scheme is pluginScheme
                // and uninstallPluginFromIntent accepted the request; the start is then reported
                // as 0 without the system seeing it.
                DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                return 0;
            }

            // An explicit package that is not a plugin goes to the real method. On the OS level
            // that isR30A11 reports, and with one specific action, the arguments are sanitized
            // first.
            if (intent.getPackage() != null && !isPluginPackage(intent.getPackage())) {
                if (KunLunOsLevel.isR30A11()
                        && StringDecryptor.decode("", "").equals(intent.getAction())) {
                    ArgExtractor.sanitizeArgs(args);
                }
                DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                return method.invoke(who, args);
            }
            // A proxy intent is retargeted at MultiAppsMatchIntentActivity in the host package.
            // The caller's options, result target, resultWho, request code and plugin user travel
            // as extras, and the action is cleared so the system matches by component alone.
            if (isProxyIntent(intent)) {
                DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));

                // The URIs are converted on a further copy, so the intent logged and examined here
                // keeps its URIs as they were.
                Intent realIntent = ProxyIntentUtils.convertIntentUris(kuser_id, new Intent(intent));
                args[intent_index] = realIntent;

                Bundle bundleExtra = new Bundle();
                bundleExtra.putInt(StringDecryptor.decode("", ""), kuser_id);
                bundleExtra.putBundle(StringDecryptor.decode("", ""), bundle);
                bundleExtra.putString(StringDecryptor.decode("", ""), resultWho);
                bundleExtra.putInt(StringDecryptor.decode("", ""), resultCode);
                bundleExtra.putBinder(StringDecryptor.decode("", ""), resultTo);
                ComponentName componentName = new ComponentName(KLPluginCoreJava.getInstance().hostPackageName, MultiAppsMatchIntentActivity.class.getName());
                realIntent.setComponent(componentName);
                realIntent.setAction(null);
                realIntent.putExtras(bundleExtra);

                return method.invoke(who, args);
            }
            // From here the intent may be meant for a plugin; the arguments are sanitized before
            // any later forwarding.
            ArgExtractor.sanitizeArgs(args);

            // For pluginScheme data with an action that starts with a given prefix, the data is
            // replaced by a prefix constant followed by the host package name before resolution.
            if (intent.getScheme() != null && intent.getScheme().equals(pluginScheme) && intent.getData() != null) {
                if (intent.getAction() != null && intent.getAction().startsWith(StringDecryptor.decode("", ""))) {
                    intent.setData(Uri.parse(StringDecryptor.decode("", "") + MethodHook2.getHostPkg()));
                }
            }
            // Resolves against plugin packages for the current plugin user; a non-null result
            // means a plugin activity will be started instead of calling the system.
            ActivityInfo activityInfo = KLPluginCoreJava.getInstance().resolveActivityInfo(intent, kuser_id);

            if (activityInfo != null) {
                DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                // A non-zero start result is treated as failure, and a caller waiting on a request
                // code gets an empty result. The start result is returned in both cases.
                int startResult = PluginActivityManager.getInstance().startActivityLocked(intent, activityInfo, resultTo, bundle, resultWho, resultCode, PluginSimulatedUser.getPluginKUserId());
                if (startResult != 0) {
                    if (resultTo != null && resultCode > 0) {
                        DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                        PluginActivityManager.getInstance().sendEmptyActivityResult(resultTo, resultWho, resultCode);
                    }
                }
                return startResult;
            }
            DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
            // An explicit plugin package that no plugin activity matched is reported as 0 without
            // starting anything or calling the system.
            if (intent.getPackage() != null && isPluginPackage(intent.getPackage())) {
                return 0;
            }

            DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
            // From here the real method may run, so the argument slot takes the copy with its URIs
            // converted for kuser_id; the system therefore sees the folded type and converted
            // URIs.
            args[intent_index] = ProxyIntentUtils.convertIntentUris(kuser_id, intent);

            ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                // Forwarding is allowed only for one specific action, for an action string that
                // matches one of isHostPackage's three constants, or when
                // startOutsidePackageActivityOrService permits the resolved package. Any other
                // match is refused.
                if (StringDecryptor.decode("", "").equals(intent.getAction())
                        || isHostPackage(intent.getAction())
                        || startOutsidePackageActivityOrService(resolveInfo.activityInfo.packageName)) {

                    // An empty string stands in for the package when the intent names no
                    // component; the value is used only in the log line.
                    String targetAppPkgName = intent.getComponent() == null ? "" : intent.getComponent().getPackageName();
                    DebugLog.debugLogw(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""),
                            IntentDescriber.appendDescription("", "", StringBuilderFactory.create(targetAppPkgName), intent));
                    if (KunLunOsLevel.isR30A11()) {
                        ArgExtractor.sanitizeArgs(args);
                    }
                    return method.invoke(who, args);
                } else {
                    DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                    // The system could resolve the intent but none of the allowed cases applied,
                    // so the not-resolved code is returned and the real method is never called.
                    return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
                }
            }

            DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
            // Last attempt: if the host package manager can resolve the converted intent, the real
            // method is called; otherwise the start is refused below.
            if (intent.resolveActivityInfo(KLPluginCoreJava.getInstance().getHostPackageManager(), 0) != null) {
                return method.invoke(who, args);
            }

            DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
            return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
        }

        /**
         * The three scheme constants are compared with Uri.getScheme and Intent.getScheme in the
         * install, uninstall and routing checks.
         */
        public static final String fileScheme = StringDecryptor.decode("", "");

        public static final String pluginScheme = StringDecryptor.decode("", "");

        public static final String contentScheme = StringDecryptor.decode("", "");

        public static Set<String> forwardedActions;
        static {
            forwardedActions = new HashSet<String>();

            forwardedActions.add(StringDecryptor.decode("", ""));
            forwardedActions.add(StringDecryptor.decode("", ""));
            forwardedActions.add(StringDecryptor.decode("", ""));
        }

        @SneakyThrows
        public final boolean installPluginFromIntent(Intent intent) {
            IPluginRequestInstallCallback callback = KLPluginCoreJava.getInstance().requestInstallCallback;
            if (callback == null) {
                return false;
            }

            String installPath;

            Uri uri = intent.getData();
            if (uri != null && fileScheme.equals(uri.getScheme())) {
                // For file URIs no copy is made: the absolute path goes through
                // KLPluginCoreJni.AAAaaa, and that call's result becomes the install path.
                File tempFile = new File(uri.getPath());
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", "") + tempFile.getAbsolutePath());
                installPath = KLPluginCoreJni.AAAaaa(tempFile.getAbsolutePath());
            } else if (uri != null && contentScheme.equals(uri.getScheme())) {
                // copy the content into the cache directory so that it can be installed from a file path
                File cacheDir = getHostContext().getCacheDir();
                // Wrapping the last path segment in File and taking getName keeps only its final
                // name component before the file is placed in the cache directory.
                File tempFile = new File(cacheDir,
                        new File(uri.getLastPathSegment()).getName());
                // The copy must land directly in the cache directory, or false is returned before
                // anything is written. For example, a segment of ".." keeps the name "..", the
                // canonical form of cacheDir/.. is cacheDir's parent, and its parent is not
                // cacheDir, so the request is rejected.
                File canonicalParent = tempFile.getCanonicalFile().getParentFile();
                if (canonicalParent == null || !canonicalParent.equals(cacheDir.getCanonicalFile())) {
                    return false;
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = getHostContext().getContentResolver().openInputStream(uri);
                    outputStream = new FileOutputStream(tempFile);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream, or
                    // returns 0.
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in finally whatever happened, including when
                    // openInputStream left inputStream null.
                    FileUtils.closeQuietly(inputStream);
                    FileUtils.closeQuietly(outputStream);
                }
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", "") + tempFile.getAbsolutePath());
                installPath = tempFile.getPath();
            } else {
                return false;
            }

            callback.onPluginRequestInstall(installPath);
            return true;
        }

        /**
         * Returns false when no callback is registered, when the intent is null, or when its data
         * does not use pluginScheme. Otherwise the scheme-specific part goes to the callback, so
         * for data of the form pluginScheme:name the callback receives name.
         */
        public final boolean uninstallPluginFromIntent(Intent intent) {
            IPluginRequestInstallCallback callback = KLPluginCoreJava.getInstance().requestInstallCallback;
            if (callback == null) {
                return false;
            }

            if (intent == null) {
                return false;
            }

            Uri uri = intent.getData();
            if (uri != null && pluginScheme.equals(uri.getScheme())) {
                callback.onPluginRequestUninstall(uri.getSchemeSpecificPart());
                return true;
            }
            return false;
        }

        /**
         * True only for three StringDecryptor constants; a null argument gives false because
         * equals(null) is false.
         */
        public boolean isHostPackage(String pkg) {
            return StringDecryptor.decode("", "").equals(pkg)
                    || StringDecryptor.decode("", "").equals(pkg)
                    || StringDecryptor.decode("", "").equals(pkg);
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }

    /**
     * Overrides only the name, so it applies the full IntentInterceptHook routing to another
     * hooked method.
     */
    public static class IntentHookStub extends IntentInterceptHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * invoke only delegates to super, so the behaviour is IntentInterceptHook's under this hook
     * name.
     */
    public static class IntentHookPassthrough extends IntentInterceptHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            return super.invoke(who, method, args);
        }
    }

    /**
     * Same routing as IntentInterceptHook; only the hook name differs.
     */
    public static class ActivityIntentHook extends IntentInterceptHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            return super.invoke(who, method, args);
        }
    }

    /**
     * Passes a StringDecryptor method name and 1 to HostPkgHook; all call handling comes from that
     * class.
     */
    public static class DefaultMethodHook extends HostPkgHook {
        public DefaultMethodHook() {
            super(StringDecryptor.decode("", ""), 1);
        }
    }

    /**
     * Passes a StringDecryptor method name and 0 to ConstantResultHook; all call handling comes
     * from that class.
     */
    public static class DefaultProxyHook extends ConstantResultHook {
        public DefaultProxyHook() {
            super(StringDecryptor.decode("", ""), 0);
        }
    }

    /**
     * Returns Boolean.FALSE for every call and never reaches the real method.
     */
    public static class DisabledHook extends MethodHook2 {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            return Boolean.FALSE;
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }

    /**
     * Overrides invoke to return Boolean.FALSE, so none of the inherited routing runs; only the
     * helper methods and isEnabled are inherited.
     */
    public static class ReturnFalseHook extends IntentInterceptHook {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            return Boolean.FALSE;
        }
    }

    /**
     * Treats args[0] as an activity token and answers from PluginActivityManager's records; the
     * system is never asked.
     */
    public static class BinderLookupHook extends MethodHook2 {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            IBinder token = (IBinder) args[0];
            return PluginActivityManager.getInstance().getCallingActivity2(token);
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }

    /**
     * Same pattern as BinderLookupHook, but the answer comes from getCallingPackage2 for the
     * binder in args[0].
     */
    public static class BinderQueryHook extends MethodHook2 {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            IBinder binder = (IBinder) args[0];
            return PluginActivityManager.getInstance().getCallingPackage2(binder);
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }

    }

    /**
     * Lets the system list recent tasks, then replaces the components and base intent of each task
     * PluginActivityManager tracks. The user id argument is replaced before the call. When the
     * method returns a ParceledListSlice, the list is read through the mirror, but the original
     * result object is returned, so the caller gets the type it expects.
     */
    public static class RecentTasksHook extends MethodHook2 {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            MethodHook2.replaceFirstUserId(args);
            Object result = method.invoke(who, args);

            Object listResult = result;
            if (ParceledListSliceMirror.isReturnParceledListSlice(method)) {
                listResult = ParceledListSliceMirror.getList.call(result);
            }
            //noinspection unchecked
            List<ActivityManager.RecentTaskInfo> list = (List<ActivityManager.RecentTaskInfo>) listResult;
            // Tasks without a PluginTaskBean belong to no plugin and are left as the system
            // reported them.
            for (ActivityManager.RecentTaskInfo info : list) {
                PluginTaskBean taskInfo = PluginActivityManager.getInstance().getPluginTaskBean2(info.id);
                if (taskInfo == null) {
                    continue;
                }
                // Two separate try blocks keep a failure setting top and base activities from
                // skipping orig activity and base intent, and the reverse. Each failure is printed
                // and the loop goes on.
                try {
                    RecentTaskTopActivity.setTopActivity(info, taskInfo.topComponent);
                    RecentTaskBaseActivity.setBaseActivity(info, taskInfo.baseComponent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    RecentTaskOrigActivity.setOrigActivity(info, taskInfo.baseComponent);
                    RecentTaskBaseIntent.setBaseIntent(info, taskInfo.intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Same rewrite as RecentTasksHook for running tasks, but without user id replacement or list
     * unwrapping, and exceptions from the setters reach the caller.
     */
    public static class RunningTaskHook extends MethodHook2 {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            List<ActivityManager.RunningTaskInfo> list = (List<ActivityManager.RunningTaskInfo>) method.invoke(who, args);

            for (ActivityManager.RunningTaskInfo info : list) {
                PluginTaskBean taskInfo = PluginActivityManager.getInstance().getPluginTaskBean2(info.id);
                if (taskInfo == null) {
                    continue;
                }
                RunningTaskTopActivity.setTopActivity(info, taskInfo.topComponent);
                RunningTaskBaseActivity.setBaseActivity(info, taskInfo.baseComponent);
            }
            return list;
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }
    /**
     * Fills a missing label or icon in the TaskDescription argument from the current plugin
     * application, then lets a registered IPluginTaskDescription replace it, tagged with the
     * plugin's package and user id.
     */
    public static class TaskDescriptionHook extends MethodHook2 {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            ActivityManager.TaskDescription td = (ActivityManager.TaskDescription) args[1];
            String label = td.getLabel();
            Bitmap icon = td.getIcon();
            if (label == null || icon == null) {
                Context context = KLPluginClient.getInstance().getCurrentApplication();
                if (context != null) {
                    try {
                        if (label == null) {
                            label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                        }
                        if (icon == null) {
                            Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
                            if (drawable != null) {
                                icon = DrawableUtils.drawableToBitMap(drawable);
                            }
                        }
                        // A new description is built only when a label or icon was missing and an
                        // application context exists; the primary color is kept. If loading
                        // throws, the stack trace is printed and the original description stays.
                        td = new ActivityManager.TaskDescription(label, icon, td.getPrimaryColor());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            final IPluginTaskDescription pluginTaskDescription = KLPluginCoreJava.getInstance().taskDescription;
            // Without a registered taskDescription, the description is passed on as it now stands,
            // rebuilt or not.
            args[1] = pluginTaskDescription != null ? pluginTaskDescription.createPluginTaskDescription(KLPluginClient.getInstance().getCurrentPackage(), KLPluginClient.getInstance().getPluginUserId(), td) : td;
            return method.invoke(who, args);
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }

    /**
     * Packs the real intent, caller token, resultWho, request code, options, flag value and user
     * id, together with the real sender's binder, into an IntentSenderExtraData stored in a fresh
     * Intent. That Intent replaces the intent argument before the real call.
     */
    public static class IntentSenderHook extends MethodHook2 {

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            int intentIndex;
            int tokenIndex;
            int bundleIndex;
            int userIdIndex;
            int extraCodeIndex;
            // from Android O on, the argument positions shift by one
            if (KunLunOsLevel.isO26A8()) {
                // For example, on O and later the intent is read at 3, the token at 5, resultWho
                // at 6 and the request code at 7; below O these are 2, 4, 5 and 6.
                intentIndex = 3;
                tokenIndex = 5;
                bundleIndex = 10;
                userIdIndex = 9;
                extraCodeIndex = 8;
            } else {
                intentIndex = 2;
                tokenIndex = 4;
                bundleIndex = 9;
                userIdIndex = 8;
                extraCodeIndex = 7;
            }
            Object realIntentSender = args[1];
            Intent intent = (Intent) args[intentIndex];
            IBinder token = (IBinder) args[tokenIndex];
            String resultWho = (String) args[tokenIndex + 1];
            int requestCode = (Integer) args[tokenIndex + 2];
            Bundle options = (Bundle) args[bundleIndex];
            int userId = (Integer) args[userIdIndex];
            // The int read at extraCodeIndex is what IntentSenderExtraData receives as flagsMask.
            int flagsMask = (Integer) args[extraCodeIndex];
            Intent extraIntent = new Intent();
            IInterface realIInterface;
            // args[1] may already be an IInterface; otherwise the interface is read from its
            // target field through IntentSenderMirror. Either way, asBinder supplies the binder
            // stored in the extra data.
            if (realIntentSender instanceof IInterface) {
                realIInterface = (IInterface)realIntentSender;
            } else {
                realIInterface = IntentSenderMirror.mTarget.get(realIntentSender);
            }
            extraIntent.putExtra(StringDecryptor.decode("", ""),
                    new IntentSenderExtraData(realIInterface.asBinder(), intent, token, resultWho, requestCode, options, flagsMask, userId));

            // Only the intent slot changes, and every other argument, the original token included,
            // reaches the real method as it was.
            args[intentIndex] = extraIntent;
            return method.invoke(who, args);
        }
    }

    /**
     * Delegates to super, so this name gets the IntentInterceptHook routing unchanged.
     */
    public static class DelegatingIntentHook extends IntentInterceptHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            return super.invoke(who, method, args);
        }
    }

    /**
     * Sanitizes the arguments in place and then forwards the call.
     */
    public static class ExtraSanitizeHook extends MethodHook2 {

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            ArgExtractor.sanitizeArgs(args);
            return method.invoke(who, args);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * When the first argument is an IBinder, PluginActivityManager is told that activity was
     * destroyed before the real method runs, so the record is dropped even if the real call then
     * throws. Null or empty args skip this step.
     */
    public static class BinderRegisterHook extends MethodHook2 {

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), who, method, args);
            if (args != null && args.length > 0) {
                Object token_real_arg = args[0];
                if (token_real_arg != null && token_real_arg instanceof IBinder) {
                    IBinder token = (IBinder) token_real_arg;
                    PluginActivityManager.getInstance().onPluginActivityDestroyed(token);
                }
            }

            return method.invoke(who, args);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * Treats args[0] as the finishing activity's token and args[2] as its result intent. URIs in a
     * non-null result intent are converted for the current plugin user, and PluginActivityManager
     * records the finish before the real call runs.
     */
    public static class IntentRedirectHook extends MethodHook2 {

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), who, method, args);
            IBinder binder = (IBinder) args[0];
            Intent intent = (Intent) args[2];
            if (intent != null) {
                intent = ProxyIntentUtils.convertIntentUris(PluginSimulatedUser.getPluginKUserId(), intent);
                args[2] = intent;
            }
            PluginActivityManager.getInstance().onPluginActivityFinished(binder);
            return method.invoke(who, args);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public boolean isEnabled() {
            return defaultEnabled();
        }
    }
}
