/*
 * Intercepts calls on this process's activity-manager binder interface and replaces them with a
 * proxy whose methods are handled by the hook classes declared here. Each hook's invoke receives
 * the real receiver, the reflected Method and the argument array. It may change that array in
 * place, then either forwards through method.invoke or returns a result of its own without
 * reaching the system. installHooks writes the proxy into whichever static field the platform
 * level exposes and puts a stub holder into the service-manager cache. registerHooks fills the
 * hook table, but only in a child process. Most routing resolves a service, provider, receiver or
 * pending intent against plugin packages, has PluginActivityManager start or look up the plugin
 * process, and rewrites the intent, binder or user id before forwarding.
 */
package app.hook3;

import app.hook8.ArgExtractor;
import app.hook8.BaseHook;
import app.hook8.ConstantResultHook;
import app.hook8.HookRegistry;
import app.hook8.HostPkgHook;
import app.hook8.MethodHook2;
import app.hook8.MethodHook3;
import app.hook8.ReportHook;
import app.hook8.ServiceHolder;
import hookcore.StubServiceHolder;

import app.hook.HookHandler;
import app.channel.ProxyIntentUtils;
import app.crypto.StringDecryptor;
import app.intent.IntentArgs;
import app.plugin.manager.NotificationProxy;
import app.plugin.manager.PackageManagerProxy;
import app.plugin.manager.PluginActivityManager;
import app.plugin.manager.UserManagerProxy;
import app.plugin2.PackageAccessChecker;
import app.preset.util.PresetActivityHelper;
import app.reflect.field.BooleanFieldAccessor;
import app.serviceproxy.ServiceConnectionProxy;
import app.shortcut.ShortcutConstants;
import app.util2.IntentChecker;
import jallenex.IntentRouter;
import keys.StringAppender;
import compatref.SingletonRefs;
import contentref.IntentFilterRefs;
import contentref.ProviderHolderRefs;
import contentref.ReceiverDispatchRefs;
import ctorref.ConstructorRefs;
import serviceref.ServiceManagerProxy;
import platform.system.ActivityManagerNativeRefs;
import appref.ActivityManagerRefs;
import platform.system.ActivityManagerSingletonRefs;
import platform.system.LoadedApkRefs;
import textutil.StringBuilderFactory;
import plugin.intent.ServiceIntentFactory;
import plugin.service.PluginServiceManager;
import plugin.service.PluginServiceRecord;
import service.intents.PluginServiceIntents;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.app.Notification;
import android.content.ComponentName;
import android.content.IIntentReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.telsaro.runtime.exportd.utl.PxyUtils;
import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.ipc_data.IntentSenderExtraData;
import com.telsaro.runtime.ipc_data.intent_proxy.PluginPendingIntentWrapper;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;
import com.telsaro.runtime.ipc_data.user.PluginUserBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJni;

import common_tools.toolsset.ishouy.bitmap.BitmapUtils;
import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registry whose holder wraps the interface returned by the static getDefault reference when the
 * constructor runs. Proxy calls are dispatched to the hooks added in registerHooks.
 */
public class ServiceHookInstaller extends HookRegistry<ServiceHolder<IInterface>> {

    /**
     * Forwarding hook that rewrites the trailing user id and then runs the ProxyHooks forwarding
     * logic on the same argument array.
     */
    public static class UserIdReplaceHook extends ProxyHooks.ForwardingHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), receiver, method, arguments);
            // The array is edited in place before super.invoke, so the forwarded call sees the
            // rewritten user id and not the caller's value.
            MethodHook2.replaceLastUserId(arguments);
            return super.invoke(receiver, method, arguments);
        }
    }

    /**
     * Reuses all of ProviderHook's authority resolution and changes only where the authority sits
     * in the argument list.
     */
    public static class SdkVersionHook extends ProviderHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        @Override
        public int getProviderIndex() {
            // The S-level check runs first, so when both checks report true the index is 2. With
            // only the Q-level check true it is 1, and otherwise the authority is read from index
            // 0.
            if (KunLunOsLevel.isS31A12()) {
                return 2;
            }
            if (KunLunOsLevel.isQ29A10()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Answers a token-to-package query from the plugin activity records first, and asks the real
     * service only when no plugin activity owns the token.
     */
    public static class BinderLookupHook extends MethodHook2 {
        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            // Assumes the first argument is the token binder. Any other type fails here with a
            // ClassCastException before anything is forwarded.
            IBinder binder = (IBinder) arguments[0];
            String packageName = PluginActivityManager.getInstance().getPackageForToken(binder);
            if (packageName != null) {
                return packageName;
            }
            return method.invoke(receiver, arguments);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * Same pending-intent rewrite as PendingIntentHook, shifted by one slot: the intent array is
     * at 6, the resolved types at 7 and the flags at 8.
     */
    public static class PendingIntentHookV2 extends PendingIntentHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public int getIntentIndex() {
            return 6;
        }
    }

    /**
     * Never calls the real method. The result is built entirely from the plugin manager's
     * running-service list for the current plugin user id.
     */
    public static class RunningServicesHook extends MethodHook2 {
        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            List<ActivityManager.RunningServiceInfo> services = PluginActivityManager.getInstance()
                    .getRunningServices(KLPluginClient.getInstance().getPluginUserId());
            if (services != null) {
                // Entries are removed through the iterator to avoid a
                // ConcurrentModificationException. This edits the very list that
                // PluginActivityManager returned, not a copy.
                Iterator<ActivityManager.RunningServiceInfo> iterator = services.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningServiceInfo info = iterator.next();
                    if (info != null && PackageAccessChecker.isPackageFiltered(info.service.getPackageName())) {
                        iterator.remove();
                    }
                }
            }
            // This loop only writes debug lines, one per entry, and a fixed line for null entries.
            // It does not change the list.
            if (services != null) {
                for (ActivityManager.RunningServiceInfo info : services) {
                    if (info != null) {
                        String[] lines = new String[2];
                        lines[0] = StringDecryptor.decode("", "");
                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecryptor.decode("", ""));
                        StringAppender.append(builder, info.process, "", "");
                        lines[1] = builder.append(info.service.flattenToString()).toString();
                        DebugLog.debugLogd(lines);
                        continue;
                    }
                    DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
                }
            } else {
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
            }
            // May return null when the plugin manager had no list, and callers of the hooked
            // method then receive null.
            return services;
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }
    }

    /**
     * A String first argument is read as a package name. That package is killed for the app user
     * id and the call is answered with 0 without reaching the system. Any other first argument is
     * forwarded after the trailing user id is rewritten.
     */
    public static class ProcessRegisterHook2 extends MethodHook2 {
        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            Object arg0 = arguments[0];
            if (arg0 instanceof String) {
                String pkg = (String) arg0;
                PluginActivityManager.getInstance().killPluginPackage(pkg, MethodHook2.getAppUserId());
                return 0;
            }
            MethodHook2.replaceLastUserId(arguments);
            return method.invoke(receiver, arguments);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * Answers the user-exists query only from the simulated users known to UserManagerProxy. The
     * real service is never consulted.
     */
    public static class UserExistsHook extends MethodHook2 {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) {
            // The first argument is unboxed directly, so a null user id throws a
            // NullPointerException. The scan is linear and stops at the first bean with a matching
            // userId.
            int userId = (Integer) arguments[0];
            for (PluginUserBean bean : UserManagerProxy.getInstance().getUsers()) {
                if (bean.userId == userId) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }

        @Override
        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }
    }

    /**
     * Unlike BinderLookupHook, this hook has no fallback. Whatever PluginActivityManager returns
     * for the token, including null, goes back to the caller.
     */
    public static class BinderQueryHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            IBinder binder = (IBinder) arguments[0];
            return PluginActivityManager.getInstance().getActivityClassForToken2(binder);
        }
    }

    /**
     * Routes foreground-service requests from plugin components to KLPluginClient and never to the
     * system. Outside a child process, and for components of the host package, the call is
     * forwarded unchanged.
     */
    public static class ForegroundServiceHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            if (!KLPluginCoreJava.getInstance().isChildProcess()) {
                return method.invoke(receiver, arguments);
            }
            // Expected layout: component at 0, notification id at 2, Notification at 3, and at 4 a
            // flag that is an Integer on N-level platforms and a Boolean otherwise.
            ComponentName componentName = (ComponentName) arguments[0];
            int notificationId = (Integer) arguments[2];
            Notification notification = (Notification) arguments[3];
            // On N-level platforms the flag is true only when the Integer equals exactly 1. For
            // example, 2 yields false.
            boolean useImmortalService = KunLunOsLevel.isN24A7() ? ((Integer) arguments[4]).intValue() == 1 : (Boolean) arguments[4];
            if (TextUtils.equals(componentName.getPackageName(), MethodHook2.getHostPkg())) {
                return method.invoke(receiver, arguments);
            }
            // Computed before the notification may be swapped below, so it describes the plugin's
            // own notification. It needs a non-zero id, a non-null notification,
            // hasForegroundFlag, and a non-zero small icon.
            boolean hasNotification = notificationId != 0 && notification != null && hasForegroundFlag(notification) && notification.icon != 0;
            // A notification the proxy does not allow is replaced by an empty Notification that
            // carries only the host application's icon. The id is passed on unchanged.
            if (!NotificationProxy.obtain().isAllowed(notificationId, notification, MethodHook2.getPluginPkg())) {
                notification = new Notification();
                notification.icon = MethodHook2.getContext().getApplicationInfo().icon;
            }
            // For matching device brand or manufacturer values, the icon is forced to the host
            // icon. A reflected call also sets an Icon built from the host package's resources, so
            // the icon resolves against the host and not the plugin.
            if (notification != null && (Build.BRAND.equalsIgnoreCase(StringDecryptor.decode("", ""))
                    || Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode("", "")))) {
                notification.icon = MethodHook2.getContext().getApplicationInfo().icon;
                Icon icon = Icon.createWithResource(MethodHook2.getHostPkg(), notification.icon);
                RefCUtils.createObjectReflect(notification).call(StringDecryptor.decode("", ""), icon);
            }
            // The client takes over the foreground request, and the hooked method reports 0 to its
            // caller.
            KLPluginClient.getInstance().setServiceForeground(componentName, hasNotification, notificationId, notification, useImmortalService);
            return 0;
        }

        /**
         * True when the notification has a custom content view, or a boolean extra is set, or
         * (only on N-level platforms) a parcelable extra is present. The && binds tighter than the
         * ||s, so the platform check guards only the last test.
         */
        public final boolean hasForegroundFlag(Notification notification) {
            return notification.contentView != null || notification.extras.getBoolean(StringDecryptor.decode("", ""))
                    || KunLunOsLevel.isN24A7() && notification.extras.getParcelable(StringDecryptor.decode("", "")) != null;
        }
    }

    /**
     * Unpacks user-related arguments through ArgExtractor and forwards. ExtraUnpackHook,
     * ExtraUnpackHook2, ExtraUnpackHook3 and ParamCheckHook use the same body and differ only in
     * name and enable rule.
     */
    public static class SimpleHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            ArgExtractor.extractUserArgs(arguments);
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Hides the real intent of an intent-sender call inside an extra of an empty proxy intent, so
     * the system receives the wrapper and not the plugin's intent.
     */
    public static class IntentSenderHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            // On U-level platforms the sender sits at index 1, because an extra leading argument
            // shifts it. Elsewhere it is at 0.
            IInterface sender = (IInterface) arguments[KunLunOsLevel.isU34A14() ? 1 : 0];
            // The intent is taken as the slot just after the first Integer found from index 1
            // onward. For example, an Integer at index 3 puts the intent at 4.
            int intentIndex = PxyUtils.indexOfArg(arguments, Integer.class, 1) + 1;
            Intent originalIntent = (Intent) arguments[intentIndex];
            // The last argument is read as a Bundle, and the one before it is cleared when it
            // holds a String.
            Bundle realSender = (Bundle) arguments[arguments.length - 1];
            int stateIndex = arguments.length - 2;
            if (arguments[stateIndex] instanceof String) {
                arguments[stateIndex] = null;
            }
            // The sender's binder, the original intent and the Bundle travel together in the extra
            // data. The remaining fields are passed as null or 0.
            IntentSenderExtraData extraData = new IntentSenderExtraData(sender.asBinder(), originalIntent, null, null, 0, realSender, 0, 0);
            Intent proxyIntent = new Intent();
            proxyIntent.putExtra(StringDecryptor.decode("", ""), extraData);
            arguments[intentIndex] = proxyIntent;
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Sets isForegroundCheck to true, which makes StartServiceBaseHook use slot 7 for the calling
     * package and clear slot 6 before forwarding to a plugin.
     */
    public static class StartServiceHook extends StartServiceBaseHook {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }

        public boolean isForegroundCheck() {
            return true;
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            // Slot 7 gets the host package before the base logic runs, provided there are more
            // than 7 arguments and the slot holds a String. The base hook then rewrites the same
            // slot again with the host package.
            if (arguments != null && arguments.length > 7 && arguments[7] instanceof String) {
                arguments[7] = KLPluginCoreJava.getInstance().hostPackageName;
            }
            return super.invoke(receiver, method, arguments);
        }
    }

    public static class ExtraUnpackHook2 extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            ArgExtractor.extractUserArgs(arguments);
            return method.invoke(receiver, arguments);
        }
    }

    public static class PendingIntentHookV3 extends PendingIntentHook {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public int getIntentIndex() {
            return 6;
        }
    }

    /**
     * Never forwards. It answers with an object built through a reflected constructor from (0, a
     * decoded string, 1). Any failure is printed and the call returns null.
     */
    public static class ConstructorProxyHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            try {
                return ConstructorRefs.ctor.newInstance(0, StringDecryptor.decode("", ""), 1);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return null;
            }
        }
    }

    /**
     * When the last argument is a String it becomes the host package, and the trailing user id is
     * rewritten before forwarding.
     */
    public static class LastArgHostHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            int index = arguments.length - 1;
            if (arguments[index] instanceof String) {
                arguments[index] = MethodHook2.getHostPkg();
            }
            MethodHook2.replaceLastUserId(arguments);
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Reads the intent at 1 and the resolved type at 2. An installed, enabled plugin service is
     * handled by the plugin manager, and every other case goes to the system.
     */
    public static class ResolveServiceHook extends MethodHook2 {
        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            Intent serviceIntent = (Intent) arguments[1];
            String resolvedType = (String) arguments[2];
            // Changes the caller's Intent object itself, merging the resolved type into it while
            // keeping its data.
            serviceIntent.setDataAndType(serviceIntent.getData(), resolvedType);
            ResolveInfo resolveInfo = KLPluginCoreJava.getInstance().getPackageManagerViaInstance().resolveService(serviceIntent, 0);
            if (resolveInfo != null && resolveInfo.serviceInfo != null && KLPluginCoreJava.getInstance().isPluginInstalledCached(resolveInfo.serviceInfo.packageName) && resolveInfo.serviceInfo.isEnabled()) {
                PresetActivityHelper.resolveFileUri(serviceIntent);
                // The plugin manager's stopService2 result is returned directly, with -1 as the
                // mode argument. The real method is not called on this path.
                return PluginActivityManager.getInstance().stopService2(KLPluginClient.getInstance().getPluginKUid(), resolveInfo.serviceInfo.processName, new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name), -1);
            }
            MethodHook2.replaceLastUserId(arguments);
            return method.invoke(receiver, arguments);
        }

        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * While enabled, the hooked method always reports 4 and the system is never asked.
     */
    public static class ConstantFourHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            return 4;
        }
    }

    /**
     * Core bind routing. Host intents are forwarded unchanged. Plugin services get their process
     * started and their intent and connection wrapped. Other packages are forwarded only when
     * starting outside the plugin set is allowed.
     */
    public static class StartServiceBaseHook extends MethodHook2 {
        public static final String TAG;

        static {
            TAG = "";
        }

        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }

        public boolean isForegroundCheck() {
            return false;
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            // The intent slot is found by type, starting at index 0. Later rewrites go to this
            // same index.
            int intentIndex = PxyUtils.indexOfArg(arguments, Intent.class, 0);
            // A copy is edited so the data and type merge does not touch the caller's intent. The
            // original stays in the array until the bind intent replaces it.
            Intent serviceIntent = new Intent((Intent) arguments[intentIndex]);
            serviceIntent.setDataAndType(serviceIntent.getData(), (String) arguments[3]);
            ComponentName componentName = serviceIntent.getComponent();
            // Only intents with an explicit component are forwarded directly as host intents.
            // Implicit intents continue to resolution.
            if (componentName != null && MethodHook2.isHostIntent(serviceIntent)) {
                return method.invoke(receiver, arguments);
            }
            // When PackageAccessChecker.isIntentAllowed reports true, the call is answered with 0
            // and the system is never asked.
            if (PackageAccessChecker.isIntentAllowed(serviceIntent)) {
                return 0;
            }
            // With isForegroundCheck the calling package is at 7, otherwise at 6. It is rewritten
            // only when there are at least 8 arguments.
            int hostPkgIndex = isForegroundCheck() ? 7 : 6;
            if (arguments.length >= 8 && arguments[hostPkgIndex] instanceof String) {
                arguments[hostPkgIndex] = MethodHook2.getHostPkg();
            }
            PresetActivityHelper.resolveFileUri(serviceIntent);
            // When the intent carries the user id, a missing extra gives -1 and the bind fails
            // with IllegalArgumentException. Otherwise the simulated plugin user id is used.
            int targetUserId = MethodHook2.usesIntentUserId() ? serviceIntent.getIntExtra(StringDecryptor.decode("", ""), -1) : PluginSimulatedUser.getPluginKUserId();
            if (targetUserId == -1) {
                throw new IllegalArgumentException();
            }
            ServiceInfo serviceInfo = KLPluginCoreJava.getInstance().resolveServiceInfo(serviceIntent, targetUserId);
            if (serviceInfo != null) {
                if (PackageAccessChecker.isComponentAllowed(serviceInfo)) {
                    return 0;
                }
                // When a service intent can be created for this user, the original arguments are
                // forwarded. Only the calling-package slot may have been changed.
                if (PluginServiceIntents.createServiceIntent(serviceInfo, targetUserId) != null) {
                    DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + serviceInfo.name);
                    return method.invoke(receiver, arguments);
                }
                if (KLPluginCoreJava.getInstance().isPluginInstalledCached(serviceInfo.packageName)) {
                    if (isForegroundCheck()) {
                        // In foreground-check mode slot 6 is cleared before the plugin bind is
                        // forwarded.
                        arguments[6] = null;
                    }
                    DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "")});
                    // The plugin process must exist before the bind intent is built, because its
                    // processId is embedded in that intent. If the process cannot be started, the
                    // call returns 0.
                    PluginProcessBean processBean = PluginActivityManager.getInstance().getOrStartPluginProcess(serviceInfo.packageName, serviceInfo.processName, targetUserId);
                    if (processBean == null) {
                        DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + componentName);
                        return 0;
                    }
                    IServiceConnection originalConnection = (IServiceConnection) arguments[4];
                    DebugLog.debugLogd(TAG, getHookName() + StringDecryptor.decode("", ""));
                    // The flags are widened to long so the high-bit check below works whether slot
                    // 5 held an int or a long.
                    long flags = toLong(arguments[5]);
                    // The bind intent replaces the caller's intent in the argument array. It
                    // carries the process id, the resolved service, the edited intent copy, the
                    // flags, the user id and the original connection.
                    arguments[intentIndex] = ServiceIntentFactory.createBindIntent(processBean.processId, serviceInfo, serviceIntent, flags, targetUserId, originalConnection);
                    // The connection proxy is stored in slot 4 even when wrapConnection returns
                    // null, and the plugin manager records the binding under the resolved
                    // component.
                    ServiceConnectionProxy proxy = PluginServiceManager.instance.wrapConnection(originalConnection);
                    if (proxy != null) {
                        proxy.setComponentName(new ComponentName(serviceInfo.packageName, serviceInfo.name));
                    }
                    arguments[4] = proxy;
                    PluginActivityManager.getInstance().bindPluginServiceConnection(proxy, processBean.processId, new ComponentName(serviceInfo.packageName, serviceInfo.name));
                    // Keep only the low 31 bits of the bind flags.
                    if (Build.VERSION.SDK_INT >= 0x18 && (flags & 0xffffffff80000000L) != 0L) {
                        // Worked case: flags 0x80000001L become 0x00000001L. The mask applies only
                        // on SDK 24 or newer, and only when some bit from bit 31 upward is set.
                        arguments[5] = flags & 0x7fffffffL;
                    }
                    return method.invoke(receiver, arguments);
                } else {
                    // The service resolved but its package is not an installed plugin, so the call
                    // is forwarded after the trailing user id is rewritten.
                    MethodHook2.replaceLastUserId(arguments);
                    return method.invoke(receiver, arguments);
                }
            } else if (componentName != null && MethodHook2.startOutsidePackageActivityOrService(componentName.getPackageName())) {
                MethodHook2.replaceLastUserId(arguments);
                return method.invoke(receiver, arguments);
            } else {
                DebugLog.debugLogw(ProxyHooks.class.getName(), IntentDescriber.appendDescription("", "", new StringBuilder(), serviceIntent));
                return 0;
            }
        }
    }

    /**
     * Start routing for plugin services. It returns the plugin's own ComponentName when the system
     * accepts the rewritten start intent, and null when the target cannot be started.
     */
    public static class BindServiceHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            // With fewer than two arguments there is no intent slot, so the call is forwarded
            // untouched.
            if (arguments == null || arguments.length < 2) {
                return method.invoke(receiver, arguments);
            }
            Intent serviceIntent = new Intent((Intent) arguments[1]);
            String resolvedType = (String) arguments[2];
            ComponentName componentName = serviceIntent.getComponent();
            // An explicit component in a host package passes straight through.
            if (componentName != null && isHostPackage(componentName.getPackageName())) {
                return method.invoke(receiver, arguments);
            }
            // Unlike StartServiceBaseHook, a missing user id extra (-1) forwards the unmodified
            // call instead of throwing.
            int targetUserId = MethodHook2.usesIntentUserId() ? serviceIntent.getIntExtra(StringDecryptor.decode("", ""), -1) : PluginSimulatedUser.getPluginKUserId();
            DebugLog.debugLogd(StringDecryptor.decode("", "") + targetUserId);
            if (targetUserId == -1) {
                return method.invoke(receiver, arguments);
            }
            serviceIntent.setDataAndType(serviceIntent.getData(), resolvedType);
            // Resolution uses the intent still in slot 1, not the copy that has the resolved type
            // merged in.
            ServiceInfo serviceInfo = KLPluginCoreJava.getInstance().resolveServiceInfo((Intent) arguments[1], targetUserId);
            if (serviceInfo != null) {
                // On SDK 26 or newer, with at least 6 arguments, a Boolean in slot 3 is forced to
                // false before forwarding.
                if (Build.VERSION.SDK_INT >= 0x1a && arguments.length >= 6 && arguments[3] instanceof Boolean) {
                    arguments[3] = false;
                }
                PresetActivityHelper.resolveFileUri(serviceIntent);
                PluginProcessBean processBean = PluginActivityManager.getInstance().getOrStartPluginProcess(serviceInfo.packageName, serviceInfo.processName, targetUserId);
                if (processBean == null) {
                    DebugLog.debugLogw(StringDecryptor.decode("", ""), StringDecryptor.decode("", "") + componentName);
                    // Returns null when the plugin process cannot be started. Callers of the
                    // hooked method see null, not a component.
                    return null;
                }
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
                // The start intent built for the plugin process replaces the caller's intent. The
                // trailing user id is then rewritten.
                arguments[1] = ServiceIntentFactory.createStartIntent(processBean.processId, serviceInfo, serviceIntent, targetUserId);
                MethodHook2.replaceLastUserId(arguments);
                ComponentName serviceComponent = componentName == null ? new ComponentName(serviceInfo.packageName, serviceInfo.name) : componentName;
                // The service record is created before the system call, so it exists even if the
                // forwarded start fails. The component comes from the intent when explicit,
                // otherwise from the resolved service.
                PluginServiceManager.instance.getOrCreateServiceRecord(serviceComponent, true);
                Object result = method.invoke(receiver, arguments);
                // Any non-null system result is replaced by the plugin service's own component, so
                // the caller never sees the host-side component.
                if (result != null) {
                    return new ComponentName(serviceInfo.packageName, serviceInfo.name);
                }
                return null;
            } else {
                // The && binds first. The call is forwarded when the component's package may start
                // outside, or when the intent has no package, or when the intent's package may
                // start outside.
                if (componentName != null && MethodHook2.startOutsidePackageActivityOrService(componentName.getPackageName())
                        || serviceIntent.getPackage() == null
                        || MethodHook2.startOutsidePackageActivityOrService(serviceIntent.getPackage())) {
                    DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
                    MethodHook2.replaceLastUserId(arguments);
                    return method.invoke(receiver, arguments);
                }
                DebugLog.debugLogw(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), serviceIntent));
                return null;
            }
        }
    }

    /**
     * Rewrites a pending-intent request so the system records a host-owned sender that wraps one
     * proxy intent. It then registers a wrapper that maps the sender's binder back to the plugin
     * package and the original intent.
     */
    public static class PendingIntentHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            // Slot 1 holds the plugin package and is replaced by the host package. A trailing
            // Integer becomes the real user id.
            String pluginPackage = (String) arguments[1];
            arguments[1] = MethodHook2.getHostPkg();
            if (arguments[arguments.length - 1] instanceof Integer) {
                arguments[arguments.length - 1] = MethodHook2.getRealUserId();
            }
            int intentIndex = getIntentIndex();
            // The layout is relative to getIntentIndex: intents at i, resolved types at i+1, flags
            // at i+2. With the default 5, these are slots 5, 6 and 7.
            String[] resolvedTypes = (String[]) arguments[intentIndex + 1];
            int pluginUserId = (Integer) arguments[0];
            int flags = (Integer) arguments[intentIndex + 2];
            int originalFlags = flags;
            Intent[] intents = (Intent[]) arguments[intentIndex];
            // An empty intent array is forwarded with only the package and user edits.
            if (intents.length > 0) {
                // Only the last intent in the array is kept. Its resolved type is applied when the
                // types array is long enough to contain an entry for it.
                Intent lastIntent = intents[intents.length - 1];
                Intent originalIntent = new Intent(lastIntent);
                if (resolvedTypes != null && resolvedTypes.length >= intents.length) {
                    originalIntent.setDataAndType(originalIntent.getData(), resolvedTypes[intents.length - 1]);
                }
                Intent proxyIntent = ProxyIntentUtils.buildProxyIntent(pluginUserId, pluginPackage, originalIntent);
                // When no proxy intent can be built, the caller receives null and the system is
                // never called.
                if (proxyIntent == null) {
                    return null;
                }
                arguments[intentIndex] = new Intent[]{proxyIntent};
                arguments[intentIndex + 1] = new String[]{null};
                // Clears the low 8 bits and keeps the rest. For example, 0x0C000123 becomes
                // 0x0C000100. The wrapper keeps the unmasked originalFlags.
                flags = flags & -256;
                arguments[intentIndex + 2] = flags;
                IInterface result = (IInterface) method.invoke(receiver, arguments);
                // Only a non-null sender is registered. Its binder is the key used later by
                // PendingIntentPkgHook and PendingIntentIdHook.
                if (result != null) {
                    IBinder binder = result.asBinder();
                    PluginPendingIntentWrapper wrapper = new PluginPendingIntentWrapper(pluginPackage, binder, originalIntent, originalFlags, pluginUserId, PluginSimulatedUser.getPluginKUserId());
                    PluginActivityManager.getInstance().setPluginIntentSender(wrapper);
                }
                return result;
            }
            return method.invoke(receiver, arguments);
        }

        public int getIntentIndex() {
            return 5;
        }
    }

    /**
     * Answers the named method with null while the hook is enabled.
     */
    public static class DefaultWrapperHook extends ConstantResultHook {
        public DefaultWrapperHook() {
            super(StringDecryptor.decode("", ""), null);
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }
    }

    /**
     * Forwards the call with no changes.
     */
    public static class PassThroughHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Routes a broadcast or intent call through resolveAction. Slot positions are relative to
     * getIndexOffset: intent at offset+1, type at offset+2, and a permission-like slot at
     * offset+7.
     */
    public static class IntentArgHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Integer getIndexOffset() {
            return 0;
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            Intent intent = (Intent) arguments[getIndexOffset() + 1];
            String type = (String) arguments[getIndexOffset() + 2];
            // Edits the caller's intent in place to merge the resolved type.
            intent.setDataAndType(intent.getData(), type);
            Intent proxied = resolveAction(intent);
            // A null result from resolveAction means the intent was consumed locally, so the call
            // reports 0 without reaching the system.
            if (proxied != null) {
                arguments[getIndexOffset() + 1] = proxied;
                // A String or String[] at offset+7 is cleared before forwarding.
                if (arguments[getIndexOffset() + 7] instanceof String || arguments[getIndexOffset() + 7] instanceof String[]) {
                    arguments[getIndexOffset() + 7] = null;
                }
                // On certain OS builds, for one specific target package, the first Boolean
                // argument is forced to false.
                if (KunLunOsLevel.isEMUI() && TextUtils.equals(intent.getPackage(), StringDecryptor.decode("", ""))) {
                    arguments[PxyUtils.indexOfArgType(arguments, Boolean.class)] = false;
                }
                MethodHook2.replaceLastUserId(arguments);
                return method.invoke(receiver, arguments);
            } else {
                return 0;
            }
        }

        /**
         * Chooses the rewrite by action. Three actions redirect an embedded shortcut intent, two
         * wrap an extra intent, and one converts a file URI. If IntentRouter consumes the intent,
         * the result is null. Everything else becomes a proxy intent for the plugin user.
         */
        public final Intent resolveAction(Intent intent) {
            String action = intent.getAction();
            if (StringDecryptor.decode("", "")
                    .equals(action) || StringDecryptor.decode("", "")
                    .equals(action) || StringDecryptor.decode("", "")
                    .equals(action)) {
                return extractParcelableRedirect(intent);
            } else if (StringDecryptor.decode("", "")
                    .equals(action) || StringDecryptor.decode("", "")
                    .equals(action)) {
                // This branch changes extras in place and returns the same intent object.
                wrapExtraIntent(intent);
                return intent;
            } else if (StringDecryptor.decode("", "")
                    .equals(action)) {
                return resolveFileUri(intent);
            } else if (IntentRouter.dispatch(intent)) {
                return null;
            }
            return ProxyIntentUtils.toProxyIntent(intent, PluginSimulatedUser.getPluginKUserId());
        }

        /**
         * Runs only when the embedded intent resolves through the host package manager. Its URI
         * form goes into a new intent aimed at the host shortcut activity, which replaces the
         * embedded extra.
         */
        public final void wrapExtraIntent(Intent intent) {
            Intent extraIntent = (Intent) intent.getParcelableExtra(StringDecryptor.decode("", ""));
            if (extraIntent != null && extraIntent.resolveActivity(getHostPackageManager()) != null) {
                Intent wrapper = new Intent();
                wrapper.putExtra(StringDecryptor.decode("", ""), extraIntent.toUri(0));
                wrapper.setClassName(MethodHook2.getHostPkg(), ShortcutConstants.shortcutActivityName);
                wrapper.removeExtra(StringDecryptor.decode("", ""));
                intent.putExtra(StringDecryptor.decode("", ""), wrapper);
            }
        }

        /**
         * Returns the intent unchanged unless the scheme matches, the path is non-null, and the
         * decoded path names an existing file. Only then is the data replaced with a file URI.
         */
        public final Intent resolveFileUri(Intent intent) {
            if (intent == null) {
                return null;
            }
            Uri data = intent.getData();
            if (data == null) {
                return intent;
            }
            String scheme = data.getScheme();
            if (!StringDecryptor.decode("", "")
                        .equalsIgnoreCase(scheme)) {
                return intent;
            }
            String path = data.getPath();
            if (path == null) {
                return intent;
            }
            // The path is passed through the native decoder before the File is built, so the
            // existence check runs on the decoded path.
            String raw = KLPluginCoreJni.decodeString(path);
            File file = new File(raw);
            if (!file.exists()) {
                return intent;
            }
            // Intent.setData also clears the MIME type, so the type merged in by the caller is
            // lost on this path.
            intent.setData(Uri.fromFile(file));
            return intent;
        }

        /**
         * Wraps an embedded shortcut intent in a host-package proxy intent. The proxy carries the
         * intent object, its URI form and the plugin user id. A plugin-owned icon resource is then
         * replaced with a bitmap.
         */
        public final Intent extractParcelableRedirect(Intent intent) {
            Intent extraIntent = (Intent) intent.getParcelableExtra(StringDecryptor.decode("", ""));
            if (extraIntent == null) {
                return intent;
            }
            // Resolution uses the plugin package manager. If the embedded intent resolves nowhere,
            // the outer intent is returned unchanged.
            ComponentName resolved = extraIntent.resolveActivity(KLPluginCoreJava.getInstance().getPackageManagerViaInstance());
            if (resolved == null) {
                return intent;
            }
            String packageName = resolved.getPackageName();
            Intent proxyIntent = new Intent();
            proxyIntent.addCategory(StringDecryptor.decode("", ""));
            proxyIntent.setAction(ShortcutConstants.shortcutAction);
            proxyIntent.setPackage(MethodHook2.getHostPkg());
            proxyIntent.putExtra(StringDecryptor.decode("", ""), extraIntent);
            proxyIntent.putExtra(StringDecryptor.decode("", ""), extraIntent.toUri(0));
            proxyIntent.putExtra(StringDecryptor.decode("", ""), PluginSimulatedUser.getPluginKUserId());
            intent.removeExtra(StringDecryptor.decode("", ""));
            intent.putExtra(StringDecryptor.decode("", ""), proxyIntent);
            Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) intent.getParcelableExtra(StringDecryptor.decode("", ""));
            // Only icon resources that point outside the host package are converted. Host icons
            // can already be loaded by the launcher as they are.
            if (iconResource != null && !TextUtils.equals(iconResource.packageName, MethodHook2.getHostPkg())) {
                try {
                    Resources pluginResources = KLPluginCoreJava.getInstance().getPluginResources(packageName);
                    // getIdentifier returns 0 when the name is missing, so the check below skips
                    // conversion for unknown resources.
                    int iconId = pluginResources.getIdentifier(iconResource.resourceName, StringDecryptor.decode("", ""), packageName);
                    if (iconId > 0) {
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(pluginResources.getDrawable(iconId));
                        if (bitmap != null) {
                            intent.removeExtra(StringDecryptor.decode("", ""));
                            intent.putExtra(StringDecryptor.decode("", ""), bitmap);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return intent;
        }
    }

    /**
     * A String first argument becomes the host package before forwarding. HostPackageHook has the
     * same body.
     */
    public static class HostPackageHook2 extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            if (arguments.length > 0 && arguments[0] instanceof String) {
                arguments[0] = MethodHook2.getHostPkg();
            }
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Shifts ReceiverRegisterHook's slots by one (3, 4, 5), or by two on S-level platforms (4, 5,
     * 6). This instance initializer runs after the superclass field initializers, so these values
     * win.
     */
    public static class ReceiverIdsHook extends ReceiverRegisterHook {
        {
            receiverIndex = 3;
            filterIndex = 4;
            nullSlotIndex = 5;
            if (KunLunOsLevel.isS31A12()) {
                receiverIndex = 4;
                filterIndex = 5;
                nullSlotIndex = 6;
            }
        }

        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * Notifies the plugin manager with the token in slot 0, then forwards the call unchanged. Both
     * steps always happen.
     */
    public static class ServiceBinderHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            PluginActivityManager.getInstance().finishReceiver2((IBinder) arguments[0]);
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Answers with true whenever the arguments do not match the expected shape or the component is
     * not an enabled installed plugin service. Otherwise it asks the plugin manager to stop the
     * service.
     */
    public static class ServiceBindCheckHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            // Fewer than three arguments, or a wrong type in any of the first three slots, yields
            // true without calling the system or the plugin manager.
            if (arguments == null || arguments.length <= 2) {
                return true;
            }
            Object arg0 = arguments[0];
            if (!(arg0 instanceof ComponentName) || !(arguments[1] instanceof PluginServiceRecord) || !(arguments[2] instanceof Integer)) {
                return true;
            }
            ComponentName componentName = (ComponentName) arg0;
            int mode = (Integer) arguments[2];
            List<ResolveInfo> services = KLPluginCoreJava.getInstance().getPackageManagerViaInstance().queryIntentServices(new Intent().setComponent(componentName), 0x200);
            if (services == null || services.isEmpty()) {
                return true;
            }
            ResolveInfo info = KLPluginCoreJava.getInstance().findEnabledResolveInfo(services);
            if (info == null || !KLPluginCoreJava.getInstance().isPluginInstalledCached(componentName.getPackageName())) {
                return true;
            }
            // True only when stopService2 returns exactly 1. Any other code gives false.
            return 1 == PluginActivityManager.getInstance().stopService2(KLPluginClient.getInstance().getPluginKUid(), info.serviceInfo.processName, componentName, mode);
        }
    }

    /**
     * Unpacks user arguments, then forwards. Unlike its siblings, it has no enable override here.
     */
    public static class ParamCheckHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            ArgExtractor.extractUserArgs(arguments);
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Filters and rewrites the real process list so that host-uid entries for plugin processes
     * appear under plugin names, package lists and uids. Other host-uid entries are dropped or
     * kept by the rules below. Entries with other uids are kept.
     */
    public static class RunningAppProcessHook extends MethodHook2 {
        @SuppressWarnings("unchecked")
        public synchronized Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            // Before the client environment is prepared, the raw system list is returned.
            if (!KLPluginClient.getInstance().isEnvironmentPrepared()) {
                return method.invoke(receiver, arguments);
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = (List<ActivityManager.RunningAppProcessInfo>) method.invoke(receiver, arguments);
            if (runningAppProcessInfoList == null) {
                return null;
            }
            // The list is copied so that removals do not touch the system's list. The info objects
            // are shared, so rewrites below change the original entries too.
            List<ActivityManager.RunningAppProcessInfo> proxied = new ArrayList<>(runningAppProcessInfoList);
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = proxied.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo.uid == MethodHook2.getHostUid()) {
                    // A host-uid entry named exactly after the host package, or the host package
                    // plus the decoded suffix, skips this block and is removed below.
                    if (!KLPluginCoreJava.getInstance().hostPackageName.equals(runningAppProcessInfo.processName) && !(KLPluginCoreJava.getInstance().hostPackageName + StringDecryptor.decode("", "")).equals(runningAppProcessInfo.processName)) {
                        if (PluginActivityManager.getInstance().isPluginPid2(runningAppProcessInfo.pid)) {
                            int pluginUid = PluginActivityManager.getInstance().getCallingUid(runningAppProcessInfo.pid);
                            // A plugin process is kept only when the user part of its uid matches
                            // the app user id, and either its package is the current package or it
                            // reports a non-empty package list.
                            if (PluginSimulatedUser.getUserIdFromUid(pluginUid) == MethodHook2.getAppUserId()) {
                                List<String> pkgList = PluginActivityManager.getInstance().getAllPackageNamesByPid(runningAppProcessInfo.pid);
                                String pkg = PluginActivityManager.getInstance().getPluginPackageNameByPid(runningAppProcessInfo.pid);
                                if (!TextUtils.isEmpty(pkg) && pkg.equals(KLPluginClient.getInstance().getCurrentPackage())
                                        || pkgList != null && !pkgList.isEmpty()) {
                                    // Report the plugin process as the plugin's own process.
                                    String processName = PluginActivityManager.getInstance().getPluginProcessNameByPid2(runningAppProcessInfo.pid);
                                    if (processName != null) {
                                        runningAppProcessInfo.importanceReasonCode = 0;
                                        runningAppProcessInfo.importanceReasonPid = 0;
                                        runningAppProcessInfo.importanceReasonComponent = null;
                                        runningAppProcessInfo.processName = processName;
                                    }
                                    if (pkgList != null) {
                                        runningAppProcessInfo.pkgList = pkgList.toArray(new String[0]);
                                    }
                                    runningAppProcessInfo.uid = pluginUid;
                                    continue;
                                }
                            }
                        } else if (!runningAppProcessInfo.processName.startsWith(KLPluginCoreJava.getInstance().hostPackageName)) {
                            // A host-uid process that is not a plugin process and whose name does
                            // not start with the host package is kept as it is. Any such process
                            // that does start with the host package is removed.
                            continue;
                        }
                    }
                    iterator.remove();
                }
            }
            return proxied;
        }

        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }
    }

    /**
     * A null first argument answers 0 without calling the system.
     */
    public static class NullArgGuardHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            if (arguments[0] == null) {
                return 0;
            }
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Logs the process and thread id, then runs the StartServiceHook path.
     */
    public static class StartServiceDebugHook extends StartServiceHook {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.debugLogd(StringDecryptor.decode("", "") + android.os.Process.myPid() + StringDecryptor.decode("", "") + android.os.Process.myTid());
            return super.invoke(receiver, method, arguments);
        }
    }

    /**
     * Returns the plugin package recorded for a known sender binder. Otherwise, on R-level
     * platforms, it answers with the current plugin package. Only elsewhere does it ask the
     * system.
     */
    public static class PendingIntentPkgHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            IInterface sender = (IInterface) arguments[0];
            if (sender != null) {
                IBinder binder = sender.asBinder();
                PluginPendingIntentWrapper wrapper = PluginActivityManager.getInstance().getPluginIntentSender(binder);
                if (wrapper != null) {
                    return wrapper.packageName;
                }
            }
            if (KunLunOsLevel.isR30A11()) {
                return MethodHook2.getPluginPkg();
            }
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Resolves content-provider lookups. Host authorities go to the system. Plugin authorities are
     * redirected to the plugin's process and their holders filled with the plugin's provider and
     * info. Other authorities go to the system and the returned provider is wrapped.
     */
    public static class ProviderHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), receiver, method, arguments);
            int providerIndex = getProviderIndex();
            String authority = (String) arguments[providerIndex];
            // One specific authority is answered with null and never reaches the system.
            if (StringDecryptor.decode("", "").equals(authority)) {
                return null;
            }
            // Authorities that start with the host package name, or equal the service-manager
            // authority, are forwarded after the trailing user id is rewritten.
            if (authority.startsWith(PresetActivityHelper.hostPackageName) || authority.equals(KLPluginCoreJava.getInstance().getServiceManagerAuthority())) {
                MethodHook2.replaceLastUserId(arguments);
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", "") + authority);
                return method.invoke(receiver, arguments);
            }
            if (KunLunOsLevel.isQ29A10()) {
                ArgExtractor.extractUserArgs(arguments);
            }
            int targetUserId = PluginSimulatedUser.getPluginKUserId();
            ProviderInfo providerInfo = PackageManagerProxy.getInstance().resolveContentProvider2(authority, 0L, targetUserId);
            // A resolved but disabled provider yields null. A null providerInfo continues to the
            // non-plugin branch.
            if (providerInfo != null && !providerInfo.enabled) {
                return null;
            }
            if (providerInfo != null && isPluginPackage(providerInfo.packageName)) {
                PluginProcessBean processBean = PluginActivityManager.getInstance().getOrStartPluginProcess(providerInfo.packageName, providerInfo.processName, targetUserId);
                if (processBean == null) {
                    return null;
                }
                // The authority slot is replaced by the key getHostKey derives from the plugin
                // process id, so the system lookup targets that process.
                arguments[providerIndex] = PresetActivityHelper.getHostKey(processBean.processId);
                if (KunLunOsLevel.isR30A11() && arguments[1] instanceof String) {
                    arguments[1] = MethodHook2.getHostPkg();
                }
                MethodHook2.replaceLastUserId(arguments);
                Object holder = method.invoke(receiver, arguments);
                if (holder == null) {
                    return null;
                }
                if (KunLunOsLevel.isO26A8()) {
                    IInterface provider = ProviderHolderRefs.provider.getObject(holder);
                    // crashed stays true only when the system holder came back without a provider.
                    // Otherwise the plugin manager's provider replaces it.
                    boolean crashed = true;
                    if (provider != null) {
                        provider = PluginActivityManager.getInstance().getContentProvider(targetUserId, providerInfo);
                        // On S-level platforms the plugin provider is wrapped with the first flag
                        // false, unlike the true used for non-plugin providers below.
                        if (KunLunOsLevel.isS31A12() && provider != null) {
                            provider = HookHandler.wrapService(false, authority, provider);
                        }
                        crashed = false;
                    }
                    if (provider == null) {
                        // On O-level platforms, a holder whose system provider was null is
                        // returned with only its info replaced, so the caller gets a holder with
                        // no provider.
                        if (crashed) {
                            String[] lines = new String[2];
                            lines[0] = StringDecryptor.decode("", "");
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecryptor.decode("", ""));
                            StringAppender.append(builder, providerInfo.authority, "", "");
                            lines[1] = builder.append(providerInfo.processName)
                                    .append(StringDecryptor.decode("", "")).toString();
                            DebugLog.debugLogw(lines);
                            ProviderHolderRefs.info.setObject(holder, providerInfo);
                            return holder;
                        } else {
                            String[] lines = new String[2];
                            lines[0] = StringDecryptor.decode("", "");
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecryptor.decode("", ""));
                            StringAppender.append(builder, providerInfo.authority, "", "");
                            lines[1] = builder.append(providerInfo.processName)
                                    .append(StringDecryptor.decode("", "")).toString();
                            DebugLog.debugLogw(lines);
                            return null;
                        }
                    }
                    // Both the provider and its info are written into the system holder, so the
                    // caller sees the plugin's provider metadata and not the stub's.
                    ProviderHolderRefs.provider.setObject(holder, provider);
                    ProviderHolderRefs.info.setObject(holder, providerInfo);
                } else {
                    IInterface provider = ActivityManagerRefs.ProviderRecordRefs.provider.getObject(holder);
                    boolean crashed = true;
                    if (provider != null) {
                        provider = PluginActivityManager.getInstance().getContentProvider(targetUserId, providerInfo);
                        if (KunLunOsLevel.isS31A12() && provider != null) {
                            provider = HookHandler.wrapService(false, authority, provider);
                        }
                        crashed = false;
                    }
                    if (provider == null) {
                        if (crashed) {
                            // Before O-level platforms, a null system provider always returns
                            // null. The warning is written only when isMiuiProvider reads true on
                            // the holder.
                            if (KunLunOsLevel.isMIUI() && isMiuiProvider(holder)) {
                                String[] lines = new String[2];
                                lines[0] = StringDecryptor.decode("", "");
                                StringBuilder builder = new StringBuilder();
                                builder.append(StringDecryptor.decode("", ""));
                                StringAppender.append(builder, providerInfo.authority, "", "");
                                lines[1] = builder.append(providerInfo.processName)
                                        .append(StringDecryptor.decode("", "")).toString();
                                DebugLog.debugLogw(lines);
                            }
                            return null;
                        } else {
                            String[] lines = new String[2];
                            lines[0] = StringDecryptor.decode("", "");
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecryptor.decode("", ""));
                            StringAppender.append(builder, providerInfo.authority, "", "");
                            lines[1] = builder.append(providerInfo.processName)
                                    .append(StringDecryptor.decode("", "")).toString();
                            DebugLog.debugLogw(lines);
                            return null;
                        }
                    }
                    ActivityManagerRefs.ProviderRecordRefs.provider.setObject(holder, provider);
                    ActivityManagerRefs.ProviderRecordRefs.info.setObject(holder, providerInfo);
                }
                return holder;
            } else {
                // Non-plugin authorities are forwarded. Any provider returned is then wrapped with
                // the first flag true, keyed by the holder's own info authority.
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""), authority);
                MethodHook2.replaceLastUserId(arguments);
                Object holder = method.invoke(receiver, arguments);
                DebugLog.debugLogd(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""), StringBuilderFactory.create(authority).append(StringDecryptor.decode("", "")).append(holder).toString());
                if (holder == null) {
                    return null;
                }
                if (KunLunOsLevel.isO26A8()) {
                    IInterface provider = ProviderHolderRefs.provider.getObject(holder);
                    ProviderInfo info = ProviderHolderRefs.info.getObject(holder);
                    if (provider != null) {
                        provider = HookHandler.wrapService(true, info.authority, provider);
                    }
                    ProviderHolderRefs.provider.setObject(holder, provider);
                } else {
                    IInterface provider = ActivityManagerRefs.ProviderRecordRefs.provider.getObject(holder);
                    ProviderInfo info = ActivityManagerRefs.ProviderRecordRefs.info.getObject(holder);
                    if (provider != null) {
                        provider = HookHandler.wrapService(true, info.authority, provider);
                    }
                    ActivityManagerRefs.ProviderRecordRefs.provider.setObject(holder, provider);
                }
                return holder;
            }
        }

        /**
         * On Q-level platforms an extra leading argument moves the authority to index 2.
         */
        public int getProviderIndex() {
            if (KunLunOsLevel.isQ29A10()) {
                return 2;
            }
            return 1;
        }

        /**
         * Reads a boolean field through the reflected accessor. Returns false when the holder or
         * the accessor is null.
         */
        public final boolean isMiuiProvider(Object holder) {
            if (holder != null) {
                BooleanFieldAccessor miuiAccessor = ActivityManagerRefs.ProcessStartRefs.waitProcessStart;
                if (miuiAccessor != null) {
                    return miuiAccessor.getBoolean(holder);
                }
            }
            return false;
        }
    }

    /**
     * Answers a permission check locally. Permission at 0, pid at 1, uid at 2. A failed
     * pid-to-package lookup is printed, and the check runs with a null caller package.
     */
    public static class ProcessInfoHook2 extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            String permission = (String) arguments[0];
            int uid = (Integer) arguments[2];
            String callerPackage = null;
            try {
                callerPackage = PluginActivityManager.getInstance().getPluginPackageNameByPid((Integer) arguments[1]);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return PluginActivityManager.getInstance().checkPluginPermission2(permission, uid, callerPackage);
        }
    }

    /**
     * Same body as HostPackageHook2: a String first argument becomes the host package before
     * forwarding.
     */
    public static class HostPackageHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            if (arguments.length > 0 && arguments[0] instanceof String) {
                arguments[0] = MethodHook2.getHostPkg();
            }
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Runs ProcessRegisterHook's kill-and-return-0 logic under a different hook name.
     */
    public static class ProcessRegisterSubHook extends ProcessRegisterHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * Unpacks user arguments through ArgExtractor, then forwards.
     */
    public static class ExtraUnpackHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            ArgExtractor.extractUserArgs(arguments);
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Registers broadcast receivers. It copies and sanitizes the filter, and swaps the app's
     * receiver binder for a ReceiverProxy that filters deliveries by plugin user. Slot positions
     * come from the three index fields, which subclasses shift.
     */
    public static class ReceiverRegisterHook extends MethodHook2 {
        public int receiverIndex = 2;
        public int filterIndex = 3;
        public int nullSlotIndex = 4;

        /**
         * Maps a receiver binder to its proxy, so registering the same receiver again reuses one
         * proxy. Keys are weak, and entries are also removed when the binder dies.
         */
        public final WeakHashMap<IBinder, IIntentReceiver> receiverMap = new WeakHashMap<>();

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            ArgExtractor.extractUserArgs(arguments);
            MethodHook2.replaceFirstUserId(arguments);
            // The null slot is always cleared, including when the filter is null and the call is
            // forwarded at once.
            arguments[nullSlotIndex] = null;
            IntentFilter filter = (IntentFilter) arguments[filterIndex];
            if (filter == null) {
                return method.invoke(receiver, arguments);
            }
            // A copy is edited so the caller's IntentFilter keeps its categories and actions.
            filter = new IntentFilter(filter);
            // When the filter has this category, the category is removed from the copy through the
            // reflected mCategories list. The call is then forwarded without sanitizing or
            // proxying the receiver.
            if (filter.hasCategory(StringDecryptor.decode("", ""))) {
                IntentFilterRefs.mCategories.getObject(filter).remove(StringDecryptor.decode("", ""));
                arguments[filterIndex] = filter;
                return method.invoke(receiver, arguments);
            }
            IntentChecker.sanitizeFilter(filter);
            arguments[filterIndex] = filter;
            if (arguments.length > receiverIndex && arguments[receiverIndex] instanceof IIntentReceiver) {
                IIntentReceiver broadcastReceiver = (IIntentReceiver) arguments[receiverIndex];
                // A receiver that is already a proxy is left as it is, so proxies are never
                // nested.
                if (!(broadcastReceiver instanceof ReceiverProxy)) {
                    IBinder binder = broadcastReceiver.asBinder();
                    if (binder != null) {
                        binder.linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                binder.unlinkToDeath(this, 0);
                                receiverMap.remove(binder);
                            }
                        }, 0);
                        IIntentReceiver proxied = receiverMap.get(binder);
                        if (proxied == null) {
                            // On a map hit, the cached proxy keeps the filter from its first
                            // registration, not the filter in this call.
                            proxied = new ReceiverProxy(broadcastReceiver, filter);
                            receiverMap.put(binder, proxied);
                        }
                        // Point the app's receiver dispatcher at the proxy.
                        WeakReference<?> weak = null;
                        if (LoadedApkRefs.IntentReceiverRefs.ServiceDispatcherHolder.mDispatcher != null) {
                            weak = (WeakReference<?>) LoadedApkRefs.IntentReceiverRefs.ServiceDispatcherHolder.mDispatcher.getObject(broadcastReceiver);
                        }
                        // Only when the dispatcher reference can be read is the receiver field
                        // pointed at the proxy and the argument swapped. Otherwise the original
                        // receiver is registered even though a proxy may be cached.
                        if (weak != null) {
                            LoadedApkRefs.IntentReceiverRefs.mIIntentReceiver.setObject(weak.get(), proxied);
                            arguments[receiverIndex] = proxied;
                        }
                    }
                }
            }
            return method.invoke(receiver, arguments);
        }

        /**
         * Joins the filter's actions, each followed by a newline. Returns an empty string for a
         * null filter.
         */
        public final String dumpActions(IntentFilter filter) {
            if (filter != null) {
                StringBuilder sb = new StringBuilder();
                Iterator<String> iterator = filter.actionsIterator();
                while (iterator.hasNext()) {
                    String action = iterator.next();
                    sb.append(action).append("\n");
                }
                return sb.toString();
            }
            return "";
        }

        /**
         * Binder-side receiver that checks each broadcast's plugin user marker before passing it
         * to the wrapped receiver through reflection.
         */
        public static class ReceiverProxy extends IIntentReceiver.Stub {
            public IInterface target;
            public IntentFilter filter;

            public ReceiverProxy(IInterface target, IntentFilter filter) {
                this.target = target;
                this.filter = filter;
            }

            /**
             * The six-argument form delegates with sendingUser 0.
             */
            public void performReceive(Intent intent, int resultCode, String data, Bundle extras, boolean ordered, boolean sticky) {
                performReceive(intent, resultCode, data, extras, ordered, sticky, 0);
            }

            @Override
            public void performReceive(Intent intent, int resultCode, String data, Bundle extras, boolean ordered, boolean sticky, int sendingUser) {
                // -1 means the intent carries no plugin user marker, so it is sanitized and
                // delivered. A marker for another plugin user drops the broadcast silently. A
                // matching marker delivers the nested intent instead of the outer one.
                int pluginUserId = IntentArgs.getIntValue(intent);
                if (pluginUserId != -1) {
                    if (pluginUserId != PluginSimulatedUser.getPluginKUserId()) {
                        return;
                    }
                    intent = IntentArgs.getNestedIntent(intent);
                } else {
                    IntentChecker.sanitizeIntent(intent);
                }
                ReceiverDispatchRefs.performReceive.invoke(target, intent, resultCode, data, extras, ordered, sticky, sendingUser);
            }
        }
    }

    /**
     * Rewrites a URI-permission call. It unpacks user arguments, rewrites the trailing user id,
     * converts a Uri in slot 2 for the app user, and always returns null.
     */
    public static class UriGrantHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            ArgExtractor.extractUserArgs(arguments);
            MethodHook2.replaceLastUserId(arguments);
            if (arguments[2] != null && arguments[2] instanceof Uri) {
                arguments[2] = ProxyIntentUtils.convertUri(MethodHook2.getAppUserId(), (Uri) arguments[2]);
            }
            // A SecurityException cause is swallowed only when the caught exception's stack has a
            // frame in Intent with a matching method name. Every other failure is rethrown.
            try {
                method.invoke(receiver, arguments);
            } catch (Exception e) {
                if (e.getCause() != null && e.getCause() instanceof SecurityException) {
                    for (StackTraceElement traceElement : e.getStackTrace()) {
                        if (TextUtils.equals(traceElement.getClassName(), Intent.class.getName())
                                && TextUtils.equals(traceElement.getMethodName(), StringDecryptor.decode("", ""))) {
                            return null;
                        }
                    }
                }
                throw e;
            }
            return null;
        }
    }

    /**
     * Same local permission check as ProcessInfoHook2, with the call logged first.
     */
    public static class ProcessInfoHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), receiver, method, arguments);
            String permission = (String) arguments[0];
            int uid = (Integer) arguments[2];
            String callerPackage = null;
            try {
                callerPackage = PluginActivityManager.getInstance().getPluginPackageNameByPid((Integer) arguments[1]);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return PluginActivityManager.getInstance().checkPluginPermission2(permission, uid, callerPackage);
        }
    }

    /**
     * Runs ProcessInfoHook's logic under a different hook name.
     */
    public static class ProcessInfoSubHook extends ProcessInfoHook {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    /**
     * Unpacks user arguments through ArgExtractor, then forwards.
     */
    public static class ExtraUnpackHook3 extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            ArgExtractor.extractUserArgs(arguments);
            return method.invoke(receiver, arguments);
        }
    }

    /**
     * Handles unbinding. The connection in slot 0 is replaced by the one PluginServiceManager
     * unwraps, so the system receives the connection it bound with. The plugin manager drops its
     * record before forwarding.
     */
    public static class ServiceConnectionHook extends MethodHook2 {

        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.debugLogd(StringDecryptor.decode("", "") + android.os.Process.myPid() + StringDecryptor.decode("", "") + android.os.Process.myTid());
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            IServiceConnection connection = (IServiceConnection) arguments[0];
            IServiceConnection unwrapped = PluginServiceManager.instance.unwrapConnection(connection);
            arguments[0] = unwrapped;
            PluginActivityManager.getInstance().unbindPluginService(unwrapped);
            return method.invoke(receiver, arguments);
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled() || MethodHook2.usesIntentUserId();
        }
    }

    /**
     * Unlike the other hooks here, this one overrides invokeSelector. It returns an intent nested
     * in the selector's extra when there is one, and otherwise the original intent.
     */
    public static class SelectorIntentHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invokeSelector(Object receiver, Method method, Object intent, Object... arguments) {
            Intent source = (Intent) intent;
            if (source != null) {
                Intent selector = source.getSelector();
                if (selector != null) {
                    Intent unwrapped = (Intent) selector.getParcelableExtra(StringDecryptor.decode("", ""));
                    if (unwrapped != null) {
                        return unwrapped;
                    }
                }
            }
            return source;
        }
    }

    /**
     * Kills the package in slot 0 for the simulated plugin user and answers 0. The system is never
     * called.
     */
    public static class ProcessRegisterHook extends MethodHook2 {
        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            String pkg = (String) arguments[0];
            int userId = PluginSimulatedUser.getPluginKUserId();
            PluginActivityManager.getInstance().killPluginPackage(pkg, userId);
            return 0;
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }
    }

    /**
     * Kills the named process for the given uid when slot 0 is a String and slot 1 an Integer. The
     * call always answers 0 and never forwards.
     */
    public static class ProcessMapHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            if (arguments.length > 1 && arguments[0] instanceof String && arguments[1] instanceof Integer) {
                String processName = (String) arguments[0];
                int uid = (Integer) arguments[1];
                PluginActivityManager.getInstance().killApplicationProcess2(processName, uid);
            }
            return 0;
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }
    }

    /**
     * Answers -1 unless slot 0 is a sender whose binder was registered by PendingIntentHook. In
     * that case it returns the uid PackageManagerProxy gives for the wrapper's package and user.
     */
    public static class PendingIntentIdHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            int uid = -1;
            if (arguments != null && arguments.length > 0) {
                Object arg0 = arguments[0];
                if (arg0 instanceof IInterface) {
                    IBinder binder = ((IInterface) arg0).asBinder();
                    PluginPendingIntentWrapper wrapper = PluginActivityManager.getInstance().getPluginIntentSender(binder);
                    if (wrapper != null) {
                        uid = PackageManagerProxy.getInstance().getUid(wrapper.packageName, wrapper.userId);
                    }
                }
            }
            return uid;
        }
    }

    /**
     * Intent at 0, type at 1. Host components and calls without a user id go to the system. Plugin
     * services get a service record and are forwarded. Other packages are forwarded only when
     * starting outside is allowed, and otherwise answer 0.
     */
    public static class ServiceIntentResolveHook extends MethodHook2 {
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public boolean isEnabled() {
            return MethodHook2.isHookEnabled();
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            DebugLog.logInvokeMethod(getClass().getSimpleName(), receiver, method, arguments);
            Intent intent = (Intent) arguments[0];
            String resolvedType = (String) arguments[1];
            ComponentName componentName = intent.getComponent();
            if (componentName != null && isHostPackage(componentName.getPackageName())) {
                return method.invoke(receiver, arguments);
            }
            int targetUserId = MethodHook2.usesIntentUserId() ? intent.getIntExtra(StringDecryptor.decode("", ""), -1) : PluginSimulatedUser.getPluginKUserId();
            if (targetUserId == -1) {
                MethodHook2.replaceLastUserId(arguments);
                return method.invoke(receiver, arguments);
            } else {
                // Changes the caller's intent in place. The forwarded arguments therefore carry
                // the merged type and any URI change made by resolveFileUri.
                intent.setDataAndType(intent.getData(), resolvedType);
                PresetActivityHelper.resolveFileUri(intent);
                ServiceInfo serviceInfo = KLPluginCoreJava.getInstance().resolveServiceInfo(intent, targetUserId);
                if (serviceInfo != null && KLPluginCoreJava.getInstance().isPluginInstalledCached(serviceInfo.packageName)) {
                    ComponentName resolved = intent.getComponent();
                    if (resolved == null) {
                        resolved = new ComponentName(serviceInfo.packageName, serviceInfo.name);
                    }
                    // The record is created before the forward. When the intent had no component,
                    // it is keyed by the resolved service's component.
                    PluginServiceManager.instance.getOrCreateServiceRecord(resolved, true);
                    return method.invoke(receiver, arguments);
                } else if (componentName != null && MethodHook2.startOutsidePackageActivityOrService(componentName.getPackageName())) {
                    MethodHook2.replaceLastUserId(arguments);
                    return method.invoke(receiver, arguments);
                } else {
                    DebugLog.debugLogw(ProxyHooks.class.getName(), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));
                    return 0;
                }
            }
        }
    }

    public static final String LOG_TAG = StringDecryptor.decode("", "");

    /**
     * The real activity manager is read once, here, so the instance must be created before
     * installHooks replaces the static reference.
     */
    public ServiceHookInstaller() {
        super(new ServiceHolder<IInterface>((IInterface) ActivityManagerNativeRefs.getDefault.getStaticObject()));
    }

    @Override
    public void installHooks() throws Throwable {
        // Replace the system's activity manager instance with the proxy.
        if (KunLunOsLevel.isO26A8()) {
            Object singleton = ActivityManagerSingletonRefs.IActivityManagerSingleton.getStaticObject();
            SingletonRefs.mInstance.setObject(singleton, getHolder().getProxy());
        } else if (ActivityManagerNativeRefs.gDefault.getFieldType() == ActivityManagerRefs.TYPE) {
            ActivityManagerNativeRefs.gDefault.setStaticObject(getHolder().getProxy());
        } else if (ActivityManagerNativeRefs.gDefault.getFieldType() == SingletonRefs.TYPE) {
            Object singleton = ActivityManagerNativeRefs.gDefault.getStaticObject();
            SingletonRefs.mInstance.setObject(singleton, getHolder().getProxy());
        }
        // The stub holder wraps the real service and is attached to this holder. It is then placed
        // in the service-manager cache, so lookups by that name go through it.
        ServiceHolder<IInterface> serviceHolder = new StubServiceHolder(getHolder().getService());
        serviceHolder.attach(getHolder());
        ((Map) ServiceManagerProxy.sCache.getStaticObject()).put(StringDecryptor.decode("", ""), serviceHolder);
    }

    @Override
    public boolean isHookInstalled() {
        // Compares the current static default with this holder's proxy and returns true when they
        // differ.
        Object current = ActivityManagerNativeRefs.getDefault.getStaticObject();
        return current != getHolder().getProxy();
    }

    @Override
    public void registerHooks() {
        KLPluginCoreJava core = KLPluginCoreJava.getInstance();
        // Hooks are registered only in a child process. Elsewhere the table stays empty.
        // ProxyHooks then adds its own hooks last.
        if (core.isChildProcess()) {
            addHook(new UserIdReplaceHook());
            addHook(new ServiceBinderHook());
            addHook(new ParamCheckHook());
            addHook(new SdkVersionHook());
            addHook(new ServiceConnectionHook());
            addHook(new BinderLookupHook());
            addHook(new DefaultWrapperHook());
            addHook(new ProcessRegisterSubHook());
            addHook(new ProcessRegisterHook());
            addHook(new PendingIntentHook());
            addHook(new PendingIntentHookV2());
            addHook(new HostPackageHook());
            addHook(new ServiceIntentResolveHook());
            addHook(new NullArgGuardHook());
            addHook(new PendingIntentHookV3());
            addHook(new PendingIntentPkgHook());
            addHook(new PassThroughHook());
            addHook(new RunningServicesHook());
            addHook(new ExtraUnpackHook());
            addHook(new ForegroundServiceHook());
            addHook(new ExtraUnpackHook2());
            addHook(new SelectorIntentHook());
            addHook(new IntentSenderHook());
            addHook(new StartServiceHook());
            addHook(new StartServiceBaseHook());
            addHook(new BindServiceHook());
            addHook(new RunningAppProcessHook());
            addHook(new HostPackageHook2());
            addHook(new ConstructorProxyHook());
            addHook(new ProcessMapHook());
            addHook(new ProcessRegisterHook2());
            addHook(new ProcessInfoHook());
            addHook(new ProcessInfoHook2());
            addHook(new ProcessInfoSubHook());
            addHook(new LastArgHostHook());
            addHook(new ExtraUnpackHook3());
            addHook(new ReceiverIdsHook());
            addHook(new ReceiverRegisterHook());
            addHook(new ResolveServiceHook());
            addHook(new ProviderHook());
            addHook(new ServiceBindCheckHook());
            addHook(new ReplaceUserIdHook());
            addHook(new IntentArgHook());
            addHook(new BinderQueryHook());
            addHook(new UriGrantHook());
            addHook(new StartServiceDebugHook());
            addHook(new ConstantFourHook());
            addHook(new UserExistsHook());
            addHook(new PendingIntentIdHook());
            addHook(new SimpleHook());
            // Forwards the call. Any failure is printed and answered with 0.
            addHook(new BaseHook(StringDecryptor.decode("", "")) {
                @Override
                public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
                    try {
                        return method.invoke(receiver, arguments);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        return 0;
                    }
                }
            });
            addHook(new ConstantResultHook(StringDecryptor.decode("", ""), 0));
            addHook(new ConstantResultHook(StringDecryptor.decode("", ""), 0));
            addHook(new ConstantResultHook(StringDecryptor.decode("", ""), null));
            addHook(new ReportHook(StringDecryptor.decode("", "")));
            addHook(new ConstantResultHook(StringDecryptor.decode("", ""), 0));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            // Tells the plugin manager the activity for the token in slot 0 has resumed, then
            // forwards.
            addHook(new BaseHook(StringDecryptor.decode("", "")) {
                @Override
                public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
                    IBinder binder = (IBinder) arguments[0];
                    DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), receiver, method, arguments);
                    PluginActivityManager.getInstance().onPluginActivityResumed(binder);
                    return method.invoke(receiver, arguments);
                }
            });
            // Always answers 0 without reaching the system.
            addHook(new BaseHook(StringDecryptor.decode("", "")) {
                @Override
                public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
                    return 0;
                }
            });
            // Answered locally by the plugin manager for the app user, with the token in slot 0.
            // It is active only while hooking is enabled.
            addHook(new BaseHook(StringDecryptor.decode("", "")) {
                @Override
                public Object invoke(Object receiver, Method method, Object... arguments) {
                    DebugLog.logInvokeMethod(StringDecryptor.decode("", ""), receiver, method, arguments);
                    IBinder binder = (IBinder) arguments[0];
                    return PluginActivityManager.getInstance().finishActivityAffinity2(MethodHook2.getAppUserId(),
                            binder);
                }

                @Override
                public boolean isEnabled() {
                    return MethodHook2.isHookEnabled();
                }
            });
            // This MethodHook3 entry is added only on R-level platforms.
            if (KunLunOsLevel.isR30A11()) {
                addHook(new MethodHook3(StringDecryptor.decode("", "")));
            }
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            // Both entries rewrite the package at index 2 through HostPkgHook.
            addHook(new HostPkgHook(StringDecryptor.decode("", ""), 2));
            addHook(new HostPkgHook(StringDecryptor.decode("", ""), 2));
            new ProxyHooks().install(this);
        }
    }

    /**
     * IntentArgHook shifted by one slot: intent at 2, type at 3, cleared slot at 8. The trailing
     * user id is rewritten first, and IntentArgHook rewrites it again on its forward path.
     */
    public static class ReplaceUserIdHook extends IntentArgHook {
        public final String logTag = ReplaceUserIdHook.class.getSimpleName();

        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        public Object invoke(Object receiver, Method method, Object... arguments) throws Throwable {
            MethodHook2.replaceLastUserId(arguments);
            return super.invoke(receiver, method, arguments);
        }

        public Integer getIndexOffset() {
            return 1;
        }
    }

}
