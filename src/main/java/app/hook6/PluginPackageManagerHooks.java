/*
 * Makes plugin packages look installed to package-manager callers, while real results are filtered
 * and adjusted before the caller sees them. Each nested MethodHook2 names its target through
 * getMethodName, may limit itself through isEnabled, and handles the call in call. There, receiver
 * and method are the real service object and method, so method.invoke(receiver, args) forwards the
 * possibly rewritten arguments. Single lookups usually ask PackageManagerProxy first with the
 * PluginSimulatedUser id; only on a miss do they forward, keeping real entries that pass
 * isQueryOutsidePackageInfo and passing them through ComponentInfoFixer. List queries put plugin
 * entries first and append the filtered real entries, unwrapping and rewrapping ParceledListSlice
 * results through ParceledListUtils.
 */
package app.hook6;

import com.telsaro.runtime.exportd.utl.PxyUtils;
import com.telsaro.runtime.ipc_data.installer.PluginSessionBean;
import com.telsaro.runtime.ipc_data.installer.PluginSessionConfig;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.installer.service.IKLPluginPackageInstallerManager;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.file.FileUtils;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import component.ComponentInfoFixer;
import app.crypto.StringDecryptor;
import app.hook8.ArgExtractor;
import app.hook8.BaseDeviceHook;
import app.hook8.MethodHook2;
import app.plugin.manager.PackageManagerProxy;
import app.plugin.manager.PluginActivityManager;
import parcel.ParceledListUtils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver2;
import android.content.pm.IPackageInstallerCallback;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts only as a container for the static nested hooks. The helpers they call unqualified
 * (replaceLastUserId, isQueryOutsidePackageInfo, isPluginPackage, getHostPkg, getPluginPkg,
 * toLong, getAppUserId and others) come from BaseDeviceHook or MethodHook2, so a change to one of
 * those helpers alters many hooks here at once.
 */
public class PluginPackageManagerHooks extends BaseDeviceHook {

    // ── 用户ID替换 Hook ──
    public static class UserIdPassthroughHook extends MethodHook2 {
        /**
         * Forwards after two in-place passes over args, normalizeArgs and then replaceLastUserId.
         * Both work on the same array that method.invoke then receives, so whatever they rewrite
         * reaches the real call. Active only while isHostEnabled() is true.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 用户ID替换 + 普通返回 Hook ──
    public static class UserIdRewriteHook extends MethodHook2 {
        /**
         * Has the same normalize-then-replace-then-forward body as UserIdPassthroughHook, but no
         * isEnabled override, so whether it runs is left to the MethodHook2 default.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 用户ID替换 Hook 变体2 ──
    public static class UserIdRewriteHook2 extends MethodHook2 {
        /**
         * Has the same forwarding body as the hooks above; it differs only in the target name it
         * reports and in being limited by isHostEnabled().
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
        @Override public boolean isEnabled() { return isHostEnabled(); }
    }

    // ── 仅替换用户ID Hook ──
    public static class SimpleUserIdHook extends MethodHook2 {
        /**
         * Skips normalizeArgs: only replaceLastUserId touches args before the real method runs, so
         * values normalizeArgs would otherwise adjust reach the service as supplied.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
        @Override public boolean isEnabled() { return isHostEnabled(); }
    }

    // ── 用户ID替换 辅助Hook ──
    public static class SimpleUserIdRewriteHook extends MethodHook2 {
        /**
         * Limited by isHostEnabled(); it normalizes args, then replaces the user id, then
         * forwards.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
        @Override public boolean isEnabled() { return isHostEnabled(); }
    }

    // ── 用户ID替换 + T33/A13 条件 Hook ──
    public static class UserIdRewriteT33Hook extends MethodHook2 {
        /**
         * Uses the same forwarding body as the other user-id hooks; what sets it apart is the
         * isEnabled condition below.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
        /**
         * Both conditions must hold, and because && short-circuits, isHostEnabled() is not
         * consulted at all when KunLunOsLevel.isT33A13() is false.
         */
        @Override public boolean isEnabled() { return KunLunOsLevel.isT33A13() && isHostEnabled(); }
    }

    // ── 用户ID替换 基础Hook ──
    public static class BaseUserIdHook extends MethodHook2 {
        /**
         * Serves as the parent of UserIdRewriteFallbackHook, which inherits this call body and the
         * isHostEnabled() condition and changes only the reported name.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
        @Override public boolean isEnabled() { return isHostEnabled(); }
    }

    // ── 用户ID替换 Hook 变体 ──
    public static class UserIdRewriteFallbackHook extends BaseUserIdHook {
        /**
         * Builds its name by appending a StringDecryptor suffix to BaseUserIdHook's name, so any
         * change to the parent's name also changes this hook's target.
         */
        @Override public String getMethodName() {
            return super.getMethodName() + StringDecryptor.decrypt("", "");
        }
    }

    // ── 仅替换用户ID，无启用条件 ──
    public static class ReplaceUserIdHook extends MethodHook2 {
        /**
         * Works like SimpleUserIdHook but with no isEnabled override: only replaceLastUserId edits
         * args before forwarding.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 规范参数后透传 Hook ──
    public static class PassthroughHook extends MethodHook2 {
        /**
         * Runs normalizeArgs and forwards; the user id in args is left as the caller supplied it.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 透传+替换用户ID Hook ──
    public static class PassthroughUserIdHook extends MethodHook2 {
        /**
         * Normalizes args, then replaces the user id, then forwards, with no isEnabled override.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 修正参数后透传 Hook ──
    public static class UserIdArgHook extends MethodHook2 {
        /**
         * Passes args through ArgExtractor.stripUserFlags before forwarding; unlike its neighbours
         * it does not call replaceLastUserId.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.stripUserFlags(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 直接返回0 Hook ──
    public static class ReturnZeroHook extends MethodHook2 {
        /**
         * Answers without reaching the real service: call returns a boxed Integer 0 whatever the
         * arguments.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            return 0;
        }
    }

    // ── 直接返回false Hook ──
    public static class ReturnFalseHook extends MethodHook2 {
        /**
         * Short-circuits the target method to Boolean.FALSE while isHostEnabled() holds; the real
         * method is not invoked.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            return Boolean.FALSE;
        }
    }

    // ── 返回固定字符串 Hook ──
    public static class ReturnConstantStringHook extends MethodHook2 {
        /**
         * Replaces the real result with a fixed string that StringDecryptor produces on each call;
         * the receiver is never consulted.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            return StringDecryptor.decrypt("", "");
        }
    }

    // ── 规范参数后透传 Hook 变体 ──
    public static class LoggingPassthroughHook extends MethodHook2 {
        /**
         * Normalizes args and forwards, the same body as PassthroughHook; only the reported target
         * name differs.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ArgExtractor.normalizeArgs(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 直接回调数据清除完成 Hook ──
    public static class ClearDataCallbackHook extends MethodHook2 {
        /**
         * Reports a finished data clear without clearing anything and without calling the real
         * method.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // The observer is found in args by PxyUtils.ofCE by type rather than by a fixed index.
            // When it yields null, no callback is made and 0 is still returned.
            IPackageDataObserver observer = (IPackageDataObserver) PxyUtils.ofCE(args, IPackageDataObserver.class);
            if (observer != null) {
                // The success callback names getPluginPkg(), not a package taken from the call's
                // arguments, and passes succeeded = true.
                observer.onRemoveCompleted(getPluginPkg(), true);
            }
            return 0;
        }
    }

    // ── 卸载插件包并回调 Hook ──
    public static class DeletePackageHook extends MethodHook2 {
        /**
         * Turns a package delete into a plugin uninstall across all users; the real delete method
         * is never invoked.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // args[0] is read outside the try, so a non-String first argument throws
            // ClassCastException to the caller instead of being swallowed by the catch below.
            String packageName = (String) args[0];
            try {
                KLPluginCoreJava.getInstance().uninstallPluginForAllUsers(packageName);
                // The observer is taken from args[1] by position; a null observer just skips the
                // callback.
                IPackageDeleteObserver2 observer = (IPackageDeleteObserver2) args[1];
                if (observer != null) {
                    // Reports return code 0 with a StringDecryptor message. This runs only if
                    // uninstallPluginForAllUsers returned without throwing.
                    observer.onPackageDeleted(packageName, 0, StringDecryptor.decrypt("", ""));
                }
            } catch (Throwable ignored) {
            }
            // Reached both on success and after any Throwable from the uninstall or the callback,
            // which the empty catch discards, so the caller gets 0 either way.
            return 0;
        }
    }

    // ── 向 IntentSender 发送回调 Hook ──
    public static class SendIntentSenderHook extends MethodHook2 {
        /**
         * Completes an operation by firing the caller's IntentSender instead of running the real
         * method.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // As in ClearDataCallbackHook, the sender is located by type through PxyUtils.ofCE;
            // when there is none, nothing is sent.
            IntentSender sender = (IntentSender) PxyUtils.ofCE(args, IntentSender.class);
            if (sender != null) {
                // Sends with the host context, result code 0, no fill-in Intent, no OnFinished
                // callback and no Handler.
                sender.sendIntent(getHostContext(), 0, null, null, null);
            }
            return 0;
        }
    }

    // ── 设置插件组件启用状态 Hook ──
    public static class SetComponentEnabledHook extends MethodHook2 {
        /**
         * Routes component enable/disable requests to PackageManagerProxy, so the real package
         * manager never receives them.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            // args[1] is unboxed as an Integer. args[2] is converted with toLong to the long flags
            // the proxy method takes.
            int newState = (Integer) args[1];
            long flags = toLong(args[2]);
            // The user id passed is getAppUserId(), not a value from the original arguments, and 0
            // is returned as the call's result.
            PackageManagerProxy.getInstance().setComponentEnabledSetting(component, newState, flags, getAppUserId());
            return 0;
        }
    }

    // ── 查询插件组件启用状态 Hook ──
    public static class GetComponentEnabledHook extends MethodHook2 {
        /**
         * Reads the enabled state from PackageManagerProxy for getAppUserId(), the same user id
         * SetComponentEnabledHook writes with; the real method is never called.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            return PackageManagerProxy.getInstance().getComponentEnabledSetting(component, getAppUserId());
        }
    }

    // ── 解析 Intent 对应的 Activity Hook ──
    public static class ResolveIntentHook extends MethodHook2 {
        /**
         * Resolves an Intent to a single ResolveInfo, trying the plugin side first and the real
         * service second.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            long flags = toLong(args[2]);
            // The plugin lookup uses the PluginSimulatedUser id rather than a user argument;
            // intent, type and flags were copied out of args before any rewrite.
            int userId = PluginSimulatedUser.getPluginKUserId();
            ResolveInfo result = PackageManagerProxy.getInstance().resolveIntent(intent, resolvedType, flags, userId);
            // Only a plugin miss falls through to the real service; a plugin hit is returned
            // untouched.
            if (result == null) {
                replaceLastUserId(args);
                ResolveInfo resolved = (ResolveInfo) method.invoke(receiver, args);
                // A real match is kept only when its application passes isQueryOutsidePackageInfo,
                // and ComponentInfoFixer then adjusts its activityInfo. Otherwise control reaches
                // the final return, which yields the null plugin result.
                if (resolved != null && isQueryOutsidePackageInfo(resolved.activityInfo.applicationInfo)) {
                    ComponentInfoFixer.fixComponentInfo(resolved.activityInfo);
                    return resolved;
                }
            }
            // Returns the plugin hit, or null when both the plugin lookup and the filtered real
            // lookup came up empty.
            return result;
        }
    }

    // ── 组件是否支持 Intent 查询 Hook ──
    public static class ComponentIntentHook extends MethodHook2 {
        /**
         * Answers entirely from PackageManagerProxy.activitySupportsIntent, using the component,
         * intent and resolved type in args[0] to args[2]; the real method is never invoked.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            Intent intent = (Intent) args[1];
            String resolvedType = (String) args[2];
            return PackageManagerProxy.getInstance().activitySupportsIntent(component, intent, resolvedType);
        }
    }

    // ── 按 uid 比较签名 Hook ──
    public static class CompareUidHook extends MethodHook2 {
        /**
         * Compares signatures by uid and returns values shaped like PackageManager signature
         * codes.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // EQUAL (0) has the value of PackageManager.SIGNATURE_MATCH, and NOT_MATCH_UID (-4)
            // has the value of SIGNATURE_UNKNOWN_PACKAGE.
            Integer EQUAL = 0;
            Integer NOT_MATCH_UID = -4;
            Integer ENGINE_UID = 90000;
            int uid1 = (Integer) args[0];
            int uid2 = (Integer) args[1];
            // Identical uids match at once, without any package lookup.
            if (uid1 == uid2) {
                return EQUAL;
            }
            // 处理特殊uid
            if (!(uid1 == ENGINE_UID || uid2 == ENGINE_UID)) {
                // Reached only when neither uid is ENGINE_UID; if either one is, the method goes
                // straight to EQUAL. For example, (10123, 90000) returns 0, while (10123, 10456)
                // comes here.
                String[] packages1 = KLPluginCoreJava.getInstance().getPackageManagerViaInstance().getPackagesForUid(uid1);
                String[] packages2 = KLPluginCoreJava.getInstance().getPackageManagerViaInstance().getPackagesForUid(uid2);
                // Both uids need at least one package, and only the first package of each array is
                // compared through checkSignatures2; further packages sharing a uid play no part.
                if (packages1 != null && packages1.length != 0 && packages2 != null && packages2.length != 0) {
                    return PackageManagerProxy.getInstance().checkSignatures2(packages1[0], packages2[0]);
                }
                // Returned when either getPackagesForUid gave null or an empty array; for example,
                // a uid with no packages paired with 10123 yields -4.
                return NOT_MATCH_UID;
            }
            return EQUAL;
        }
    }

    // ── 按 uid 查询插件信息 Hook ──
    public static class UidQueryHook extends MethodHook2 {
        /**
         * Returns PackageManagerProxy's uid info instead of calling the real method.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            int uid = (Integer) args[0];
            // 特殊uid 90000 换成当前uid
            int targetUid = uid == 90000 ? getCurrentUid() : uid;
            // For example, uid 90000 is looked up as getCurrentUid(), while any other uid, such as
            // 10123, is passed on unchanged.
            return PackageManagerProxy.getInstance().getUidInfo(targetUid);
        }
    }

    // ── 插件权限检查 Hook ──
    public static class CheckPermissionHook extends MethodHook2 {
        /**
         * Permission checks are answered by PackageManagerProxy for the simulated user; the real
         * method is not invoked from call.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object afterInvoke(final Object receiver, final Method method, final Object result, final Object... args) throws Throwable {
            // Returns the result unchanged, so nothing is applied after call.
            return result;
        }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // Here args[0] is the package name and args[1] the permission, the reverse of the
            // order PluginPermissionCheckHook reads.
            String packageName = (String) args[0];
            String permission = (String) args[1];
            int userId = PluginSimulatedUser.getPluginKUserId();
            return PackageManagerProxy.getInstance().checkPermission(packageName, permission, userId);
        }
    }

    // ── 插件声明的权限直接视为已授予 Hook ──
    public static class PluginPermissionCheckHook extends MethodHook2 {
        /**
         * Treats any permission that PackageManagerProxy knows as granted; every other permission
         * is forwarded to the real check.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // In this hook args[0] is the permission and args[1] the package name.
            String permission = (String) args[0];
            String packageName = (String) args[1];
            int userId = (Integer) args[2];
            // A non-null PermissionInfo from PackageManagerProxy (flags 0) returns 0, the value of
            // PackageManager.PERMISSION_GRANTED, without consulting the real service.
            if (PackageManagerProxy.getInstance().getPermissionInfo(permission, 0L) != null) {
                return 0;
            }
            // Before forwarding, the user-id slot args[2] is overwritten with getRealUserId(), so
            // the real service checks for that user instead of the caller-supplied one.
            args[2] = getRealUserId();
            return method.invoke(receiver, args);
        }
    }

    // ── 查询插件权限信息 Hook ──
    public static class GetPermissionInfoHook extends MethodHook2 {
        /**
         * Prefers a PermissionInfo from PackageManagerProxy and forwards otherwise.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String permission = (String) args[0];
            // Flags are read from the last argument rather than a fixed index; with three
            // arguments, for instance, flags come from args[2].
            long flags = toLong(args[args.length - 1]);
            PermissionInfo info = PackageManagerProxy.getInstance().getPermissionInfo(permission, flags);
            if (info != null) {
                return info;
            }
            // On a plugin miss the real method gets args exactly as received; no user-id rewrite
            // happens in this hook.
            return method.invoke(receiver, args);
        }
    }

    // ── 查询插件权限组信息 Hook ──
    public static class GetPermissionGroupInfoHook extends MethodHook2 {
        /**
         * Applies the same plugin-first pattern to permission groups, with flags read from
         * args[1].
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String groupName = (String) args[0];
            long flags = toLong(args[1]);
            PermissionGroupInfo info = PackageManagerProxy.getInstance().getPermissionGroupInfo(groupName, flags);
            if (info != null) {
                return info;
            }
            // Forwards the unmodified args when PackageManagerProxy has no group of that name.
            return method.invoke(receiver, args);
        }
    }

    // ── 合并插件与系统 ResolveInfo(activityInfo) 列表 Hook ──
    public static class QueryActivitiesHook extends MethodHook2 {
        /**
         * Builds a merged activity list: plugin results first, then the real results that survive
         * filtering.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // Decides from the method's return type whether the real result is a
            // ParceledListSlice. The same code therefore handles plain-List targets and wrapped
            // ones, unwrapping and rewrapping as needed.
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            long flags = toLong(args[2]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            // The plugin side is queried through queryIntentReceivers with the simulated user id.
            // This list is extended in place later, so the proxy has to return a non-null, mutable
            // list.
            List pluginActivities = PackageManagerProxy.getInstance().queryIntentReceivers(intent, resolvedType, flags, userId);
            // The real call receives args as given; this hook applies no replaceLastUserId.
            Object result = method.invoke(receiver, args);
            List resultList = isParceled ? (List) ParceledListUtils.getList.extract(result) : (List) result;
            if (resultList != null) {
                Iterator iterator = resultList.iterator();
                while (iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo) iterator.next();
                    // Drops null entries, entries without activityInfo and those whose application
                    // fails isQueryOutsidePackageInfo. It removes through the iterator, so
                    // traversal does not throw ConcurrentModificationException, and survivors are
                    // fixed in place.
                    if (info == null || info.activityInfo == null || !isQueryOutsidePackageInfo(info.activityInfo.applicationInfo)) {
                        iterator.remove();
                    } else {
                        ComponentInfoFixer.fixComponentInfo(info.activityInfo);
                    }
                }
                // Real survivors are appended after the plugin entries, so plugin activities come
                // first in the answer.
                pluginActivities.addAll(resultList);
            }
            // The merged list is rewrapped only when the target returns a ParceledListSlice, which
            // keeps the return type the caller expects.
            return isParceled ? ParceledListUtils.create(pluginActivities) : pluginActivities;
        }
    }

    // ── 解析 Intent 对应的 Service Hook ──
    public static class QueryServicesHook extends MethodHook2 {
        /**
         * Resolves a service Intent, trying the plugin side first.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            long flags = toLong(args[2]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            ResolveInfo serviceResult = PackageManagerProxy.getInstance().resolveService(intent, resolvedType, flags, userId);
            // A plugin hit is returned as is; only a miss reaches the real service.
            if (serviceResult != null) {
                return serviceResult;
            }
            // The user id is rewritten only on this fallback path, after the plugin lookup has
            // already used the simulated id.
            replaceLastUserId(args);
            ResolveInfo resolved = (ResolveInfo) method.invoke(receiver, args);
            // The real result is kept only if its serviceInfo application passes
            // isQueryOutsidePackageInfo, and it then goes through ComponentInfoFixer.
            if (resolved != null && isQueryOutsidePackageInfo(resolved.serviceInfo.applicationInfo)) {
                ComponentInfoFixer.fixComponentInfo(resolved.serviceInfo);
                return resolved;
            }
            // Returns null both when the real call found nothing and when its result was filtered
            // out.
            return null;
        }
    }

    // ── 合并插件与系统 Activity 查询结果 Hook ──
    public static class QueryReceiversHook extends MethodHook2 {
        /**
         * Performs the same merge as QueryActivitiesHook, fed from queryIntentActivities, with
         * replaceLastUserId applied before the real call.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            long flags = toLong(args[2]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            // The plugin query uses values already copied out of args, so the rewrite of args on
            // the next line cannot affect it.
            List pluginActivities = PackageManagerProxy.getInstance().queryIntentActivities(intent, resolvedType, flags, userId);
            replaceLastUserId(args);
            Object result = method.invoke(receiver, args);
            // When the real result is null, the plugin list is the whole answer.
            if (result != null) {
                List resultList = isParceled ? (List) ParceledListUtils.getList.extract(result) : (List) result;
                if (resultList != null) {
                    Iterator iterator = resultList.iterator();
                    // iterator2 is a second reference to the same iterator, so removing through it
                    // removes from resultList.
                    Iterator iterator2 = iterator;
                    while (iterator2.hasNext()) {
                        Object item = iterator2.next();
                        ResolveInfo info = (ResolveInfo) item;
                        // Drops null entries, entries lacking activityInfo and applications
                        // rejected by isQueryOutsidePackageInfo; kept entries are fixed by
                        // ComponentInfoFixer.
                        if (info == null || info.activityInfo == null || !isQueryOutsidePackageInfo(info.activityInfo.applicationInfo)) {
                            iterator2.remove();
                        } else {
                            ComponentInfoFixer.fixComponentInfo(info.activityInfo);
                        }
                    }
                    // The filtered real entries are appended after the plugin entries.
                    pluginActivities.addAll(resultList);
                }
            }
            return isParceled ? ParceledListUtils.create(pluginActivities) : pluginActivities;
        }
    }

    // ── 合并插件与系统 ContentProvider 查询结果 Hook ──
    public static class QueryResolveProvidersHook extends MethodHook2 {
        /**
         * Content-provider form of the merge, filtering on providerInfo instead of activityInfo.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            long flags = toLong(args[2]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            List pluginProviders = PackageManagerProxy.getInstance().queryIntentContentProviders(intent, resolvedType, flags, userId);
            replaceLastUserId(args);
            Object result = method.invoke(receiver, args);
            // When the target returns a plain List, a null result makes resultList null and only
            // the plugin providers are returned.
            List resultList = isParceled ? (List) ParceledListUtils.getList.extract(result) : (List) result;
            if (resultList != null) {
                Iterator iterator = resultList.iterator();
                Iterator iterator2 = iterator;
                while (iterator2.hasNext()) {
                    Object item = iterator2.next();
                    ResolveInfo info = (ResolveInfo) item;
                    // A provider entry survives only with a non-null providerInfo whose
                    // application passes isQueryOutsidePackageInfo, and it is then fixed in place.
                    if (info == null || info.providerInfo == null || !isQueryOutsidePackageInfo(info.providerInfo.applicationInfo)) {
                        iterator2.remove();
                    } else {
                        ComponentInfoFixer.fixComponentInfo(info.providerInfo);
                    }
                }
                // Plugin providers come first in the merged list.
                pluginProviders.addAll(resultList);
            }
            return isParceled ? ParceledListUtils.create(pluginProviders) : pluginProviders;
        }
    }

    // ── 合并插件与系统 Service 查询结果 Hook ──
    public static class QueryServiceListHook extends MethodHook2 {
        /**
         * Service form of the merge for the simulated user, with replaceLastUserId applied before
         * the real call.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            long flags = toLong(args[2]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            List pluginServices = PackageManagerProxy.getInstance().queryIntentServices(intent, resolvedType, flags, userId);
            replaceLastUserId(args);
            Object result = method.invoke(receiver, args);
            if (result != null) {
                List resultList = isParceled ? (List) ParceledListUtils.getList.extract(result) : (List) result;
                if (resultList != null) {
                    Iterator iterator = resultList.iterator();
                    Iterator iterator2 = iterator;
                    while (iterator2.hasNext()) {
                        Object item = iterator2.next();
                        ResolveInfo info = (ResolveInfo) item;
                        // Drops an entry that is a null ResolveInfo, has a null serviceInfo, or
                        // belongs to an application rejected by isQueryOutsidePackageInfo.
                        if (info == null || info.serviceInfo == null || !isQueryOutsidePackageInfo(info.serviceInfo.applicationInfo)) {
                            iterator2.remove();
                        }
                    }
                    // The surviving real services follow the plugin services in the returned list.
                    pluginServices.addAll(resultList);
                }
            }
            return isParceled ? ParceledListUtils.create(pluginServices) : pluginServices;
        }
    }

    // ── 查询插件 Receiver 信息 Hook ──
    public static class GetActivityInfoHook extends MethodHook2 {
        /**
         * Host components go straight to the real service. Other components are answered by
         * PackageManagerProxy.getReceiverInfo and, on a miss, by a filtered real lookup.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            // Host-package components are forwarded with args untouched, before any flags are
            // read.
            if (getHostPkg().equals(component.getPackageName())) {
                return method.invoke(receiver, args);
            }
            long flags = toLong(args[1]);
            // Runs the plugin lookup through getReceiverInfo, passing 0 as the user id.
            ActivityInfo pluginInfo = PackageManagerProxy.getInstance().getReceiverInfo(component, flags, 0);
            if (pluginInfo == null) {
                replaceLastUserId(args);
                ActivityInfo info = (ActivityInfo) method.invoke(receiver, args);
                // A real result is returned only when isQueryOutsidePackageInfo accepts its
                // application, after ComponentInfoFixer adjusts it; otherwise the result is null.
                if (info != null && isQueryOutsidePackageInfo(info.applicationInfo)) {
                    ComponentInfoFixer.fixComponentInfo(info);
                    return info;
                }
                return null;
            }
            return pluginInfo;
        }
    }

    // ── 查询插件 Activity 信息 Hook ──
    public static class PluginActivityInfoHook extends MethodHook2 {
        /**
         * Activity info lookup: host components are forwarded as is, while others are tried in
         * PackageManagerProxy with the simulated user and then in the real service.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            // getHostPkg().equals returns false for a null package name, so such a component takes
            // the plugin path instead of throwing here.
            if (getHostPkg().equals(component.getPackageName())) {
                return method.invoke(receiver, args);
            }
            int userId = PluginSimulatedUser.getPluginKUserId();
            long flags = toLong(args[1]);
            ActivityInfo pluginInfo = PackageManagerProxy.getInstance().getActivityInfo(component, flags, userId);
            if (pluginInfo == null) {
                replaceLastUserId(args);
                ActivityInfo info = (ActivityInfo) method.invoke(receiver, args);
                // A real activity is exposed only when isQueryOutsidePackageInfo accepts its
                // application; a miss or a rejection yields null.
                if (info == null || !isQueryOutsidePackageInfo(info.applicationInfo)) {
                    return null;
                }
                ComponentInfoFixer.fixComponentInfo(info);
                return info;
            }
            return pluginInfo;
        }
    }

    // ── 查询插件 ApplicationInfo Hook ──
    public static class GetApplicationInfoHook extends MethodHook2 {
        /**
         * Application info lookup whose host shortcut, unlike the component lookups, still
         * rewrites the user id before forwarding.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String packageName = (String) args[0];
            long flags = toLong(args[1]);
            // For the host package, replaceLastUserId runs and the real method answers directly.
            if (getHostPkg().equals(packageName)) {
                replaceLastUserId(args);
                return method.invoke(receiver, args);
            }
            int userId = PluginSimulatedUser.getPluginKUserId();
            // A plugin ApplicationInfo for the simulated user wins whenever it is present.
            ApplicationInfo pluginInfo = PackageManagerProxy.getInstance().getApplicationInfo(packageName, flags, userId);
            if (pluginInfo != null) {
                return pluginInfo;
            }
            replaceLastUserId(args);
            ApplicationInfo info = (ApplicationInfo) method.invoke(receiver, args);
            // A real ApplicationInfo is accepted only when isQueryOutsidePackageInfo(info) passes,
            // and fixApplicationInfo adjusts it before it is returned.
            if (info != null && isQueryOutsidePackageInfo(info)) {
                ComponentInfoFixer.fixApplicationInfo(info);
                return info;
            }
            return null;
        }
    }

    // ── 查询插件 ProviderInfo Hook ──
    public static class GetProviderInfoHook extends MethodHook2 {
        /**
         * Provider info lookup with the same split: host components forwarded with a user-id
         * rewrite, then the plugin side, then a filtered real result.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            long flags = toLong(args[1]);
            if (getHostPkg().equals(component.getPackageName())) {
                replaceLastUserId(args);
                return method.invoke(receiver, args);
            }
            int userId = PluginSimulatedUser.getPluginKUserId();
            ProviderInfo pluginInfo = PackageManagerProxy.getInstance().getProviderInfo(component, flags, userId);
            if (pluginInfo == null) {
                replaceLastUserId(args);
                ProviderInfo info = (ProviderInfo) method.invoke(receiver, args);
                // Returns null for a real miss or for a provider whose application fails
                // isQueryOutsidePackageInfo; otherwise the provider is fixed and returned.
                if (info == null || !isQueryOutsidePackageInfo(info.applicationInfo)) {
                    return null;
                }
                ComponentInfoFixer.fixComponentInfo(info);
                return info;
            }
            return pluginInfo;
        }
    }

    // ── 查询插件 ServiceInfo Hook ──
    public static class GetServiceInfoHook extends MethodHook2 {
        /**
         * Service info lookup with no host shortcut: every component is tried in
         * PackageManagerProxy for the simulated user first.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            ComponentName component = (ComponentName) args[0];
            long flags = toLong(args[1]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            ServiceInfo pluginInfo = PackageManagerProxy.getInstance().getServiceInfo(component, flags, userId);
            if (pluginInfo != null) {
                return pluginInfo;
            }
            // On a plugin miss the user id is rewritten, and the real result is filtered and fixed
            // as in the other lookups.
            replaceLastUserId(args);
            ServiceInfo info = (ServiceInfo) method.invoke(receiver, args);
            if (info == null || !isQueryOutsidePackageInfo(info.applicationInfo)) {
                return null;
            }
            ComponentInfoFixer.fixComponentInfo(info);
            return info;
        }
    }

    // ── 用户数据清除 Hook ──
    public static class ClearPackageDataHook extends MethodHook2 {
        /**
         * Clears data for the current plugin package directly on disk; any other package goes to
         * the real method.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String packageName = (String) args[0];
            IPackageDataObserver observer = (IPackageDataObserver) args[1];
            // Only getPluginPkg() is handled here, and packageName.equals requires a non-null
            // first argument.
            if (packageName.equals(getPluginPkg())) {
                // Looks up the plugin's ApplicationInfo for getAppUserId() to find its data
                // directories; without it the call falls through to the real method.
                ApplicationInfo info = PackageManagerProxy.getInstance().getApplicationInfo(packageName, 0L, getAppUserId());
                if (info != null) {
                    File dataDir = new File(info.dataDir);
                    FileUtils.deleteDir(dataDir);
                    // Recreates the directory empty after deletion, so the data root still exists
                    // when the app next uses it.
                    dataDir.mkdirs();
                    // deviceProtectedDataDir exists on ApplicationInfo from API 24, so older
                    // releases clear only dataDir.
                    if (Build.VERSION.SDK_INT >= 24) {
                        File deProtectedDir = new File(info.deviceProtectedDataDir);
                        FileUtils.deleteDir(deProtectedDir);
                        deProtectedDir.mkdirs();
                    }
                    if (observer != null) {
                        // The observer, if there is one, is told the clear succeeded after both
                        // directories have been reset.
                        observer.onRemoveCompleted(packageName, true);
                    }
                    return 0;
                }
            }
            return method.invoke(receiver, args);
        }
    }

    // ── package状态查询 Hook ──
    public static class PackageQueryHook extends MethodHook2 {
        /**
         * Returns a state code for a package-name argument: 1 for a plugin package, 2 for a
         * package rejected by isQueryOutsidePackageInfo, and the real answer for a visible
         * package.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // Finds the package name by type, through the index of a String argument; when
            // findArgIndex gives a negative index, the call is normalized and forwarded.
            int packageIndex = ArgExtractor.findArgIndex(args, String.class);
            if (packageIndex >= 0) {
                String packageName = (String) args[packageIndex];
                if (isPluginPackage(packageName)) {
                    return 1;
                }
                if (isQueryOutsidePackageInfo(packageName)) {
                    // For a visible package, args[1] is set to 0 before forwarding; for example,
                    // args (name, 10) become (name, 0).
                    args[1] = 0;
                    return method.invoke(receiver, args);
                }
                return 2;
            }
            ArgExtractor.normalizeArgs(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 插件包直接返回true Hook ──
    public static class IsHiddenPackageHook extends MethodHook2 {
        /**
         * Returns TRUE for plugin packages without asking the real service; other packages are
         * forwarded after replaceLastUserId.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String packageName = (String) args[0];
            if (isPluginPackage(packageName)) {
                return Boolean.TRUE;
            }
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 插件包直接返回0 Hook ──
    public static class PluginPackageZeroHook extends MethodHook2 {
        /**
         * Returns 0 when args[0] names a plugin package, and forwards every other package with the
         * user id rewritten.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            if (isPluginPackage((String) args[0])) {
                return 0;
            }
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 比较第3、4个整数参数 Hook ──
    public static class CompareIntsHook extends MethodHook2 {
        /**
         * Compares args[2] and args[3] as ints and returns the Boolean result: values 7 and 7 give
         * true, while 7 and 8 give false. The real method is never invoked.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            int value1 = (Integer) args[2];
            int value2 = (Integer) args[3];
            return value1 == value2;
        }
    }

    // ── 插件状态方法 Hook ──
    public static class PluginStartHook extends MethodHook2 {
        /**
         * Returns TRUE as soon as KLPluginCoreJava's applicationLifecycle field is non-null. Only
         * while it is null does the call reach the real method, after normalizing args and
         * rewriting the user id.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            if (KLPluginCoreJava.getInstance().applicationLifecycle != null) {
                return Boolean.TRUE;
            }
            ArgExtractor.normalizeArgs(args);
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── 按名称查询插件信息 Hook ──
    public static class PxyCachePkgSigHook extends MethodHook2 {
        /**
         * Answers with KLPluginCoreJava.getUidForSharedUser2(args[0]) and never calls the real
         * method.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String cacheKey = (String) args[0];
            return KLPluginCoreJava.getInstance().getUidForSharedUser2(cacheKey);
        }
    }

    // ── 查询插件包 uid Hook ──
    public static class GetPackageUidHook extends MethodHook2 {
        /**
         * Maps a package to a uid: the host is forwarded, plugin packages get a simulated uid,
         * visible real packages are forwarded, and all others get -1.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // packageName is copied out before replaceLastUserId and normalizeArgs run, so the
            // checks below use the caller's original value even if those passes change args[0].
            String packageName = (String) args[0];
            replaceLastUserId(args);
            ArgExtractor.normalizeArgs(args);
            // Host lookups reach the real method with the already rewritten args.
            if (packageName.equals(getHostPkg())) {
                return method.invoke(receiver, args);
            }
            int uid;
            if (isPluginPackage(packageName)) {
                // The plugin uid from PackageManagerProxy (flags 0) is converted by
                // PluginSimulatedUser.getSimulatedUid before it is returned.
                uid = PluginSimulatedUser.getSimulatedUid(PackageManagerProxy.getInstance().getPackageUid(packageName, 0));
            } else {
                if (isQueryOutsidePackageInfo(packageName)) {
                    return method.invoke(receiver, args);
                }
                // Returns -1 for a package that is neither a plugin nor accepted by
                // isQueryOutsidePackageInfo.
                uid = -1;
            }
            return uid;
        }
    }

    // ── 查询插件包 uid Hook 变体 ──
    public static class GetPackageUidFallbackHook extends GetPackageUidHook {
        /**
         * Extends the parent's name with a StringDecryptor suffix and reuses the whole lookup,
         * including the isHostEnabled() condition.
         */
        @Override public String getMethodName() {
            return super.getMethodName() + StringDecryptor.decrypt("", "");
        }
    }

    // ── 包安装器代理 Hook，会话操作转发至插件安装管理器 ──
    public static class PackageInstallerHook extends MethodHook2 {
        /**
         * Wraps the real package installer in a proxy whose operations are served by the plugin
         * installer manager.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // The real installer is obtained only to borrow its class loader and interface list;
            // the handler below never calls any of its methods.
            IInterface installer = (IInterface) method.invoke(receiver, args);
            // The manager is fetched once each time this hook runs and is captured by the handler,
            // so every later call on the returned proxy uses that same instance.
            IKLPluginPackageInstallerManager installerManager = PackageManagerProxy.getInstance().getPackageInstaller();
            // Because the proxy implements every interface the real installer's class implements,
            // callers can cast it to whatever installer interface they expect.
            return Proxy.newProxyInstance(installer.getClass().getClassLoader(), installer.getClass().getInterfaces(),
                    new InvocationHandler() {
                // Converts the SessionParams in sessionArgs[0] into a PluginSessionConfig and
                // creates a session for the simulated user; sessionArgs[1] supplies the installer
                // package name.
                public final Object createSession(Object proxy, Method sessionMethod, Object[] sessionArgs) throws RemoteException {
                    PluginSessionConfig config = PluginSessionConfig.fromSessionParams((PackageInstaller.SessionParams) sessionArgs[0]);
                    String installerPackageName = (String) sessionArgs[1];
                    return installerManager.createSession(config, installerPackageName, PluginSimulatedUser.getPluginKUserId());
                }

                @Override
                public Object invoke(Object proxy, Method sessionMethod, Object[] sessionArgs) throws Throwable {
                    String name = sessionMethod.getName();
                    // Dispatches in two steps: String.hashCode of the method name selects a case,
                    // then equals against a StringDecryptor name confirms it and assigns an index
                    // from 0 to 11. A hash match whose name differs, or any other hash, yields -1,
                    // which reaches the default branch and throws.
                    int hashCode = name.hashCode();
                    // A boxed 0 is returned by the branches that have no result of their own.
                    Integer integer = 0;
                    int index;
                    switch (hashCode) {
                        case -1776922004:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 11;
                                break;
                            }
                            index = -1;
                            break;
                        case -663066834:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 5;
                                break;
                            }
                            index = -1;
                            break;
                        case -652885011:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 1;
                                break;
                            }
                            index = -1;
                            break;
                        case -403218424:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 8;
                                break;
                            }
                            index = -1;
                            break;
                        case -93516191:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 3;
                                break;
                            }
                            index = -1;
                            break;
                        case -63461894:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 0;
                                break;
                            }
                            index = -1;
                            break;
                        case 938656808:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 6;
                                break;
                            }
                            index = -1;
                            break;
                        case 1170196863:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 10;
                                break;
                            }
                            index = -1;
                            break;
                        case 1238099456:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 2;
                                break;
                            }
                            index = -1;
                            break;
                        case 1568181855:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 7;
                                break;
                            }
                            index = -1;
                            break;
                        case 1738611873:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 9;
                                break;
                            }
                            index = -1;
                            break;
                        case 1788161260:
                            if (name.equals(StringDecryptor.decrypt("", ""))) {
                                index = 4;
                                break;
                            }
                            index = -1;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    // Each index maps to one installer operation. sessionArgs are read by fixed
                    // position, so each branch's indexes must match the signature of the method it
                    // answers.
                    switch (index) {
                        case 0:
                            // Session creation is delegated to the createSession helper above.
                            return createSession(proxy, sessionMethod, sessionArgs);
                        case 1:
                            {
                                int sessionId = (Integer) sessionArgs[0];
                                Bitmap bitmap = (Bitmap) sessionArgs[1];
                                // Passes the icon update for the session id to the manager and
                                // returns 0.
                                installerManager.updateSessionAppIcon(sessionId, bitmap);
                                return integer;
                            }
                        case 2:
                            {
                                int sessionId = (Integer) sessionArgs[0];
                                String label = (String) sessionArgs[1];
                                installerManager.updateSessionAppLabel(sessionId, label);
                                return integer;
                            }
                        case 3:
                            // Abandons the session whose id is in sessionArgs[0].
                            installerManager.abandonSession((Integer) sessionArgs[0]);
                            return integer;
                        case 4:
                            // Returns whatever openSession gives for the session id, without
                            // wrapping it.
                            return installerManager.openSession((Integer) sessionArgs[0]);
                        case 5:
                            {
                                PluginSessionBean sessionInfo = installerManager.getSessionInfo((Integer) sessionArgs[0]);
                                // A missing session yields null; a found one is converted with
                                // toSessionInfo.
                                if (sessionInfo != null) {
                                    return sessionInfo.toSessionInfo();
                                }
                                return null;
                            }
                        case 6:
                            {
                                // Here the user id comes from the caller's argument, whereas
                                // createSession and registerCallback use the simulated user id.
                                int userId = (Integer) sessionArgs[0];
                                List<PluginSessionBean> allSessions = installerManager.getAllSessions(userId);
                                // Each PluginSessionBean is converted with toSessionInfo, and the
                                // converted list is returned wrapped by ParceledListUtils.create.
                                ArrayList sessionInfos = new ArrayList<>(allSessions.size());
                                for (PluginSessionBean bean : allSessions) {
                                    sessionInfos.add(bean.toSessionInfo());
                                }
                                return ParceledListUtils.create(sessionInfos);
                            }
                        case 7:
                            {
                                String packageName = (String) sessionArgs[0];
                                int userId = (Integer) sessionArgs[1];
                                // Applies the same conversion to the sessions the manager returns
                                // for the given package name and user id.
                                List<PluginSessionBean> mySessions = installerManager.getMySessions(packageName, userId);
                                ArrayList sessionInfos = new ArrayList<>(mySessions.size());
                                for (PluginSessionBean bean : mySessions) {
                                    sessionInfos.add(bean.toSessionInfo());
                                }
                                return ParceledListUtils.create(sessionInfos);
                            }
                        case 8:
                            {
                                IPackageInstallerCallback callback = (IPackageInstallerCallback) sessionArgs[0];
                                // Callbacks are registered under the simulated user id, not under
                                // a value from the arguments.
                                installerManager.registerCallback(callback, PluginSimulatedUser.getPluginKUserId());
                                return integer;
                            }
                        case 9:
                            {
                                IPackageInstallerCallback callback = (IPackageInstallerCallback) sessionArgs[0];
                                // Unregistration takes only the callback object.
                                installerManager.unregisterCallback(callback);
                                return integer;
                            }
                        case 10:
                            {
                                int sessionId = (Integer) sessionArgs[0];
                                boolean accepted = (Boolean) sessionArgs[1];
                                // Passes the accept-or-deny decision for the session to the
                                // manager and returns 0.
                                installerManager.setPermissionsResult(sessionId, accepted);
                                return integer;
                            }
                        case 11:
                            // Answers with a fixed StringDecryptor string instead of consulting
                            // the manager.
                            return StringDecryptor.decrypt("", "");
                        default:
                            // Raises a RuntimeException for any name not matched above; the
                            // message ends with the method's name.
                            throw new RuntimeException(StringDecryptor.decrypt("",
                                    "") + sessionMethod.getName());
                    }
                }
            });
        }
    }

    // ── 空List Hook ──
    public static class EmptyListHook extends MethodHook2 {
        /**
         * Returns a fresh empty list, wrapped in a ParceledListSlice when the target's return type
         * calls for it; the real method is not called.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            if (ParceledListUtils.isReturnParceledListSlice(method)) {
                return ParceledListUtils.create(new ArrayList(0));
            }
            return new ArrayList(0);
        }
    }

    // ── ProviderInfo兜底 Hook ──
    public static class ProviderInfoFallbackHook extends MethodHook2 {
        /**
         * Resolves a content provider by name, trying the plugin side first and then the real
         * service.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String providerName = (String) args[0];
            long flags = toLong(args[1]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            ProviderInfo pluginInfo = PackageManagerProxy.getInstance().resolveContentProvider2(providerName, flags, userId);
            // On a plugin miss the user id is rewritten, and the real ProviderInfo is returned
            // only if its application passes isQueryOutsidePackageInfo.
            if (pluginInfo == null) {
                replaceLastUserId(args);
                ProviderInfo info = (ProviderInfo) method.invoke(receiver, args);
                if (info == null || !isQueryOutsidePackageInfo(info.applicationInfo)) {
                    return null;
                }
                return info;
            }
            // A disabled plugin provider is reported as null, and the real service is not
            // consulted in that case.
            if (!pluginInfo.enabled) {
                return null;
            }
            return pluginInfo;
        }
    }

    // ── 合并插件与系统 ProviderInfo 列表 Hook ──
    public static class ProviderListHook extends MethodHook2 {
        /**
         * Merges provider lists for a process name and uid: plugin providers first, then the real
         * ones that isQueryOutsidePackageInfo accepts.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            String processName = (String) args[0];
            int uid = (Integer) args[1];
            // The plugin side receives processName and uid straight from args[0] and args[1], with
            // flags 0.
            List pluginProviders = PackageManagerProxy.getInstance().queryContentProviders(processName, uid, 0L);
            Object realResult = method.invoke(receiver, args);
            if (realResult != null) {
                List realList = isParceled ? (List) ParceledListUtils.getList.extract(realResult) : (List) realResult;
                Iterator iterator = realList.iterator();
                Iterator iterator2 = iterator;
                while (iterator2.hasNext()) {
                    Object item = iterator2.next();
                    ProviderInfo info = (ProviderInfo) item;
                    // A real provider is removed when isQueryOutsidePackageInfo rejects its
                    // application.
                    if (!isQueryOutsidePackageInfo(info.applicationInfo)) {
                        iterator2.remove();
                    }
                    ComponentInfoFixer.fixComponentInfo(info);
                }
                // Plugin providers come before the real ones in the merged result.
                pluginProviders.addAll(realList);
            }
            return isParceled ? ParceledListUtils.create(pluginProviders) : pluginProviders;
        }
    }

    // ── ProviderList变体兜底 Hook ──
    public static class ProviderListFallbackHook extends ProviderListHook {
        /**
         * Inherits ProviderListHook's merge unchanged but reports its own name instead of
         * extending the parent's.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
    }

    // ── getPackagesForUid Hook ──
    public static class GetPackagesForUidHook extends MethodHook2 {
        /**
         * Lists the package names for a uid, preferring the simulated-uid table over the real
         * package manager.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // Logs the invocation through DebugLog before any argument is read.
            DebugLog.logInvokeMethod(StringDecryptor.decrypt("", ""), receiver, method, args);
            int uid = (Integer) args[0];
            // A query for the host's own uid is replaced by the uid PluginActivityManager returns
            // for Binder.getCallingPid().
            if (uid == getHostUid()) {
                uid = PluginActivityManager.getInstance().getCallingUid(Binder.getCallingPid());
            }
            // getPackageNamesBySimUid answers first. Only a null result falls back to the real
            // getPackagesForUid, whose result, null included, is returned as is.
            String[] pkgs = PackageManagerProxy.getInstance().getPackageNamesBySimUid(uid);
            if (pkgs == null) {
                pkgs = KLPluginCoreJava.getInstance().getPackageManagerViaInstance().getPackagesForUid(uid);
            }
            return pkgs;
        }
    }

    // ── 替换包名为宿主包名并修正flags Hook ──
    public static class HostPkgFlagHook extends MethodHook2 {
        /**
         * With at least two arguments, the package name is replaced by the host package and the
         * flags may be narrowed; shorter calls are forwarded unchanged.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            if (args != null && args.length > 1) {
                int newFlag = 0x400000;
                // If bit 0x400000 is set, args[1] becomes exactly 0x400000 and every other bit is
                // dropped, so 0x400041 becomes 0x400000. Without that bit the flags stay as given,
                // so 0x41 remains 0x41.
                if ((((Integer) args[1]).intValue() & newFlag) != 0) {
                    args[1] = Integer.valueOf(newFlag);
                }
                // The package argument is overwritten with getHostPkg() whichever way the flag
                // test went.
                args[0] = getHostPkg();
                return method.invoke(receiver, args);
            }
            return method.invoke(receiver, args);
        }
    }

    // ── 合并插件与系统已安装包列表 Hook ──
    public static class InstalledPackagesHook extends MethodHook2 {
        /**
         * Returns plugin packages first, then real packages that are neither reported by
         * isPluginInstalledCached nor rejected by isQueryOutsidePackageInfo.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override public boolean isEnabled() { return isHostEnabled(); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            long flags = toLong(args[0]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            // Plugin packages are gathered for the simulated user before args are rewritten.
            List pluginPkgs = PackageManagerProxy.getInstance().getInstalledPackages(flags, userId);
            replaceLastUserId(args);
            Object result = method.invoke(receiver, args);
            List resultList = isParceled ? (List) ParceledListUtils.getList.extract(result) : (List) result;
            Iterator iterator = resultList.iterator();
            Iterator iterator2 = iterator;
            while (iterator2.hasNext()) {
                Object item = iterator2.next();
                PackageInfo info = (PackageInfo) item;
                // A real package is removed when KLPluginCoreJava reports it as an installed
                // plugin or when isQueryOutsidePackageInfo rejects its name.
                if (KLPluginCoreJava.getInstance().isPluginInstalledCached(info.packageName) || !isQueryOutsidePackageInfo(info.packageName)) {
                    iterator2.remove();
                }
                ComponentInfoFixer.fixApplicationInfo(info.applicationInfo);
            }
            // The surviving real packages are appended after the plugin entries.
            pluginPkgs.addAll(resultList);
            return isParceled ? ParceledListUtils.create(pluginPkgs) : pluginPkgs;
        }
    }

    // ── 合并插件与系统已安装应用列表 Hook ──
    public static class InstalledApplicationsHook extends MethodHook2 {
        /**
         * Application-list counterpart of InstalledPackagesHook; this one forwards args to the
         * real method without replaceLastUserId.
         */
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            boolean isParceled = ParceledListUtils.isReturnParceledListSlice(method);
            long flags = toLong(args[0]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            List pluginPkgs = PackageManagerProxy.getInstance().getInstalledApplications(flags, userId);
            Object result = method.invoke(receiver, args);
            List resultList = isParceled ? (List) ParceledListUtils.getList.extract(result) : (List) result;
            Iterator iterator = resultList.iterator();
            Iterator iterator2 = iterator;
            while (iterator2.hasNext()) {
                Object item = iterator2.next();
                ApplicationInfo info = (ApplicationInfo) item;
                // Uses the same removal rule as for packages, applied to
                // ApplicationInfo.packageName.
                if (KLPluginCoreJava.getInstance().isPluginInstalledCached(info.packageName) || !isQueryOutsidePackageInfo(info.packageName)) {
                    iterator2.remove();
                }
                ComponentInfoFixer.fixApplicationInfo(info);
            }
            pluginPkgs.addAll(resultList);
            return isParceled ? ParceledListUtils.create(pluginPkgs) : pluginPkgs;
        }
    }

    // ── 查询插件 PackageInfo Hook ──
    public static final class GetPackageInfoHook extends MethodHook2 {
        /**
         * Bit 0x200000 of the flags; when it is set, the plugin lookup is skipped and the call is
         * forwarded.
         */
        public static final int FLAG_SKIP_USER_ID = 2097152;
        /**
         * Bit 0x400000 of the flags; it is cleared before any lookup takes place.
         */
        public static final int FLAG_ALL_USERS = 4194304;

        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }

        @Override
        public boolean shouldIntercept(final Object receiver, final Method method, final Object... args) {
            // call reads args[0] as the package name, and this method returns false for a null
            // args array or a null first argument.
            return args != null && args[0] != null;
        }

        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            String packageName = (String) args[0];
            long flags = toLong(args[1]);
            int userId = PluginSimulatedUser.getPluginKUserId();
            if ((FLAG_ALL_USERS & flags) != 0) {
                // -4194305 equals ~0x400000, so only the FLAG_ALL_USERS bit is cleared; for
                // example, 0x400080 becomes 0x80, which is written back into args[1] as a boxed
                // Long.
                flags &= -4194305;
                args[1] = flags;
            }
            // Without FLAG_SKIP_USER_ID, the plugin side is tried first, followed by a filtered
            // and fixed real result.
            if ((FLAG_SKIP_USER_ID & flags) == 0) {
                PackageInfo pluginInfo = PackageManagerProxy.getInstance().getPackageInfo(packageName, flags, userId);
                if (pluginInfo != null) {
                    return pluginInfo;
                }
                replaceLastUserId(args);
                PackageInfo info = (PackageInfo) method.invoke(receiver, args);
                // A real PackageInfo is kept only when its applicationInfo passes
                // isQueryOutsidePackageInfo.
                if (info == null || !isQueryOutsidePackageInfo(info.applicationInfo)) {
                    return null;
                }
                ComponentInfoFixer.fixApplicationInfo(info.applicationInfo);
                return info;
            }
            // With FLAG_SKIP_USER_ID set, the call goes to the real service after a user-id
            // rewrite, and the result is returned without filtering.
            replaceLastUserId(args);
            return method.invoke(receiver, args);
        }
    }

    // ── checkSignatures Hook ──
    @SuppressLint({"PackageManagerGetSignatures"})
    public static class CheckSignaturesHook extends MethodHook2 {
        // Compares signatures by package name, but only for the two-String form of the call.
        @Override public String getMethodName() { return StringDecryptor.decrypt("", ""); }
        @Override
        public Object call(final Object receiver, final Method method, final Object... args) throws Throwable {
            // Any other argument shape is forwarded unchanged, including a null in either slot,
            // since instanceof rejects null.
            if (args.length == 2 && (args[0] instanceof String) && (args[1] instanceof String)) {
                String pkg1 = (String) args[0];
                String pkg2 = (String) args[1];
                // Equal names return 0, the value of PackageManager.SIGNATURE_MATCH, without a
                // lookup; different names go to checkSignatures2.
                if (TextUtils.equals(pkg1, pkg2)) {
                    return 0;
                }
                return PackageManagerProxy.getInstance().checkSignatures2(pkg1, pkg2);
            }
            return method.invoke(receiver, args);
        }
    }

}
