/*
 * Static entry point to the plugin runtime: each method hands off to the KLPluginCoreJava
 * singleton, PluginActivityManager, PackageManagerProxy or PluginHelper. The static block sets up
 * ShadowHook and loads two native libraries the first time the class is touched, so any call here,
 * including the native javaHook, runs it first. The host calls applicationAttachBaseContext, which
 * passes the base context and host config to the core's init, and then applicationOnCreate, which
 * registers the lifecycle hooks, following Application's own order. Install results come back
 * through notifyAdded, which wraps the core's stored record in an InstalledPluginAppInfo for the
 * caller.
 */
package com.telsaro.runtime.exportd.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;

import com.bytedance.shadowhook.ShadowHook;
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;
import com.telsaro.runtime.exportd.lifecycle.HostInfoConfig;
import com.telsaro.runtime.exportd.lifecycle.IOnMainProcessCall;
import com.telsaro.runtime.exportd.lifecycle.IPluginActivityLifeCycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginApplicationLifecycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription;
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback;
import com.telsaro.runtime.exportd.lifecycle.OnPluginLaunchCallback;
import com.telsaro.runtime.hookrouter.PluginHelper;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;
import com.telsaro.runtime.xspace_engine.itf.FixupPluginCallback;

import app.crypto.StringDecryptor;

import android.app.ActivityManager;

import com.telsaro.runtime.ipc_data.for_install.InstallPluginConfig;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.foreground.KeepEngineForegroundService;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import android.content.pm.ApplicationInfo;

import app.plugin.manager.PackageManagerProxy;
import app.plugin.manager.PluginActivityManager;

import java.io.File;
import java.lang.reflect.Member;
import java.util.List;
import java.util.Set;

import top.canyie.pine.callback.MethodHook;

public class KLApi {
    public static boolean forceLog = false;
    private static final String TAG = StringDecryptor.decode("", "");

    static {
        // Runs once at class initialisation; any Throwable from hook setup or library loading is
        // printed and swallowed, so the class still loads.
        try {
            ShadowHook.Config config = new ShadowHook.ConfigBuilder()
                    .setMode(ShadowHook.Mode.UNIQUE)
                    .build();
            ShadowHook.init(config);
            System.loadLibrary(StringDecryptor.decode("", ""));
            System.loadLibrary(StringDecryptor.decode("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断Core是否启动
     */
    public static boolean isCoreStarted() {
        return KLPluginCoreJava.getInstance().isInitialized();
    }

    /**
     * 获取所有所安装的插件列表
     */
    public static List<InstalledPluginAppInfo> getInstalledPluginInfoList(Context context, int userId) {
        return PluginHelper.getInstalledPluginInfoList(context, userId);
    }

    /**
     * 安装插件
     *
     * @param packageName 插件packageName
     * @param userId      安装的用户区域
     */
    public static void installByPackageAsynchronous(String packageName,  int userId, OnPluginAddCallback callback) {
        // When the package is already in the core's cache, no new copy is installed: it is only
        // added for this user, and a result is built here so the callback receives the same kind
        // of object. In that case the callback runs synchronously on the caller's thread.
        KLPluginCoreJava core = KLPluginCoreJava.getInstance();
        if (core.isPluginInstalledCached(packageName)) {
            boolean success = core.installPluginForUser(userId, packageName);
            InstallPluginResult result = InstallPluginResult.create(null, packageName);
            result.success = success;
            result.userId = userId;
            notifyAdded(core, result, userId, callback);
            return;
        }
        // Otherwise the install goes through the core, and the callback is reported from the
        // core's completion lambda on whatever thread that runs on.
        core.installPlugin(packageName, InstallPluginConfig.create(true, false), result -> notifyAdded(core, result, userId, callback));
    }

    private static void notifyAdded(KLPluginCoreJava core, InstallPluginResult result, int userId, OnPluginAddCallback callback) {
        if (callback == null) {
            return;
        }
        // The stored record is looked up only on success; on failure or a null result the callback
        // gets a null info, while the result itself is passed on as is, possibly null.
        InstalledPluginInfo info = result != null && result.success ? core.getInstalledPluginInfo(result.packageName, userId) : null;
        // Passing null as the name lets InstalledPluginAppInfo look up the app label itself.
        callback.onAddPluginCompleted(result, info == null ? null : new InstalledPluginAppInfo(core.getHostContext(), info, userId, null));
    }

    /**
     * 安装插件
     *
     * @param packageName 插件packageName
     */
    public static void installByPackageAsynchronousAuto(String packageName, OnPluginAddCallback callback) {
        // Picks the lowest user id that does not yet hold this package. For example, users {0, 1,
        // 3} give 2: 0 and 1 are found, 2 is not. An empty array gives 0.
        int[] users = KLPluginCoreJava.getInstance().getInstalledPluginUsers2(packageName);
        int userId = 0;
        while (contains(users, userId)) {
            userId++;
        }
        installByPackageAsynchronous(packageName, userId, callback);
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除一个指定用户的插件
     */
    public static boolean removePlugin(String packageName, int userId) {
        // The package's running processes in this user are stopped first; the return value
        // reflects only the uninstall.
        PluginActivityManager.getInstance().killPluginPackage(packageName, userId);
        return KLPluginCoreJava.getInstance().uninstallPluginForUser(packageName, userId);
    }

    /**
     * 杀掉一个插件
     *
     * @param processName 进程名
     */
    public static void killPlugin(int userId, String processName) {
        PluginActivityManager.getInstance().killPluginPackage(processName, userId);
    }

    /**
     * 杀掉全部正在运行的插件
     */
    public static void killAllRunningPlugins() {
        PluginActivityManager.getInstance().killAllPlugins2();
    }

    /**
     * 获取当前运行的插件数量
     */
    public static int getRunningAppProcessCount() {
        // Counts only those processes from the core's list whose pid the activity manager
        // recognises as a plugin's, so other processes are left out.
        int count = 0;
        for (ActivityManager.RunningAppProcessInfo info : KLPluginCoreJava.getInstance().getRunningAppProcesses2()) {
            if (PluginActivityManager.getInstance().isPluginPid2(info.pid)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 在指定用户空间启动插件
     */
    public static void launchPluginAsynchronous(@Nullable String pkgName, int userId, @Nullable OnPluginLaunchCallback callback) {
        // The launch runs on a new thread, so the callback also fires off the caller's thread, and
        // any UI work in it must be posted back to the main thread.
        new Thread(() -> {
            boolean success = PluginActivityManager.getInstance().launchPackageMainActivity(userId, pkgName);
            if (callback != null) {
                callback.onLaunchPluginCompleted(success, pkgName);
            }
        }).start();
    }

    /**
     * 获取沙盒安装信息
     *
     * @return InstalledPluginInfo
     */
    public static InstalledPluginInfo getInstalledPluginInfo(@Nullable String pkgName, int userId) {
        return KLPluginCoreJava.getInstance().getInstalledPluginInfo(pkgName, userId);
    }

    /**
     * Relative path of the form userId/pkgName; for example, 0 and "com.a" give "0/com.a" with
     * Android's '/' separator.
     */
    public static String getPluginUserPkgDirect(int userId, String pkgName) {
        return userId + File.separator + pkgName;
    }

    /**
     * 在Application的attachBaseContext中调用
     * @param base base Context
     * @param hostInfoConfig 这里可以为宿主APP添加一些配置
     */
    public static void applicationAttachBaseContext(Context base, @NonNull HostInfoConfig hostInfoConfig) {
        // A failure in core init is printed and swallowed, so host startup carries on.
        try {
            KLPluginCoreJava.getInstance().init(base, hostInfoConfig);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 在Application的onCreate中调用
     */
    public static void applicationOnCreate(@Nullable IOnMainProcessCall onMainProcessCall,
                                                  @Nullable IPluginApplicationLifecycle applicationLifecycle,
                                                  @Nullable IPluginActivityLifeCycle activityLifeCycle,
                                                  @Nullable IPluginTaskDescription taskDescription) {
        // The lifecycle hooks are stored in every process this runs in, but onMainProcess fires
        // only in the main process; each argument may be null.
        KLPluginCoreJava core = KLPluginCoreJava.getInstance();
        core.setApplicationLifecycle(applicationLifecycle);
        core.setActivityLifecycle(activityLifeCycle);
        core.setTaskDescription(taskDescription);
        if (core.isMainProcess() && onMainProcessCall != null) {
            onMainProcessCall.onMainProcess();
        }
    }

    /**
     * 获取类加载器
     */
    public static ClassLoader getClassLoader() {
        return KLApi.class.getClassLoader();
    }

    /** Starts the runtime's keep-alive service, which shows its foreground notification where allowed. */
    public static void startKeepForegroundService() {
        // startForegroundService is used only when the OS-level check passes, since it exists only
        // from API 26, where a service started this way must call startForeground promptly;
        // otherwise the plain startService call is used.
        Context context = KLPluginCoreJava.getInstance().getHostContext();
        Intent intent = new Intent(context, KeepEngineForegroundService.class);
        if (KunLunOsLevel.isO26A8()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void fixUpPlugin(String pkgName, FixupPluginCallback callback) {
        KLPluginCoreJava.getInstance().fixupPlugin(pkgName, callback);
    }

    /**
     * Implemented in the native libraries loaded by the static block; the callback type comes from
     * the Pine hooking library.
     */
    public static native void javaHook(Member method, MethodHook callback);

    public static boolean isCocos2djsGame(String pkgName) {
        // Treats an app as a Cocos2d JS game when libcocos2djs.so exists in the native library
        // directory recorded by the proxy package manager; an unknown app or a missing directory
        // gives false.
        ApplicationInfo info = PackageManagerProxy.getInstance().getApplicationInfo(pkgName, 0L, 0);
        return info != null && info.nativeLibraryDir != null && new File(info.nativeLibraryDir, "libcocos2djs.so").exists();
    }

    public static boolean isPluginNeedRunInExtension(String pkgName) {
        return KLPluginCoreJava.getInstance().isPluginNeedRunInExtension(pkgName);
    }

    /**
     * A package counts as a game when either caller-supplied set holds it.
     */
    public static boolean isGame(String pkgName, Set<String> allGameSet, Set<String> googleSeriesGamesSet) {
        return allGameSet.contains(pkgName) || googleSeriesGamesSet.contains(pkgName);
    }

    public static boolean isGoogleSeries(String pkgName) {
        // This is a prefix test only, so "com.google.android.gms" matches but "com.google.ar.core"
        // does not; null gives false.
        return pkgName != null && pkgName.startsWith("com.google.android.");
    }
}
