/*
 * Gives the host app one entry point to the plugin runtime. It holds host and process state
 * recorded by init, and forwards plugin install, query, uninstall and fixup requests to a remote
 * IKLPluginAppManager reached through a lazily created AppManagerHolder. init must run first, on
 * the main thread: it records host package data, classifies the current process, and registers
 * pluginReceiver only in extension processes. Two ValueCache instances sit in front of the remote
 * install-status and installed-info queries and fill misses through private loader methods.
 * Activity, service and launch-intent lookups go through PackageManagerProxy, keyed by a simulated
 * user id.
 */
package com.telsaro.runtime.xspace_engine.core;

import app.cache.ValueCache;
import app.crypto.StringDecryptor;
import fixup.FixupCallbacks;
import app.intent.IntentArgs;
import app.hook3.IntentDescriber;
import app.model.KeyedCount;
import app.plugin.manager.PackageManagerProxy;
import app.plugin.manager.PluginActivityManager;
import app.plugin.manager.PluginManagerProxy;
import app.remote.RemoteAction;
import app.remote.RemoteCallUtils;
import app.servicemanager.proxy.ProxyServiceManager;
import app.uncaught.UncaughtHandler;
import app.util3.AppUtils2;
import config.BuildConfig;
import keys.PairKey;
import keys.StringKey;
import androidx.annotation.Nullable;
import platform.system.ActivityThreadRef;
import common_tools.toolsset.ishouy.process.ProcessUtils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.telsaro.runtime.exportd.lifecycle.HostInfoConfig;
import com.telsaro.runtime.exportd.lifecycle.IPluginActivityLifeCycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginApplicationLifecycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginRequestInstallCallback;
import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription;
import com.telsaro.runtime.exportd.lifecycle.InstallPluginCallback;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginConfig;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.itf.FixupPluginCallback;
import com.telsaro.runtime.xspace_engine.mod.manager.app.IKLPluginAppManager;
import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;

import common_tools.toolsset.ishouy.debug.DebugLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Process-wide singleton reached through getInstance. Most getters read fields that init fills, so
 * before init they return null or zero, and getHostApplicationInfo, getHostGids and
 * getHostPackageManager dereference null. Remote calls fail in one of three ways: some only log
 * and return false, null or an empty array; some also reset the holder so the next call
 * reconnects; some run through RemoteCallUtils.callWithRetry with a reconnect hook.
 */
public final class KLPluginCoreJava {
    public static final String logTag = "KLPluginCoreJava";
    /**
     * Values for processType, set once by init; PROCESS_TYPE_UNKNOWN is used when the process name
     * matches none of the rules in init.
     */
    public static final int PROCESS_TYPE_UNKNOWN = 0;
    public static final int PROCESS_TYPE_EXTENSION = 1;
    public static final int PROCESS_TYPE_CHILD = 2;
    public static final int PROCESS_TYPE_MAIN = 3;
    public static KLPluginCoreJava instance = null;

    /**
     * initialized is set to true only at the end of a successful first init, after every other
     * field that init sets; initLatch is created at the start of that run and released right
     * after.
     */
    public boolean initialized;
    public CountDownLatch initLatch;

    /**
     * Captured when the object is built. getSimulatedUserId derives the plugin user from it.
     */
    public final int hostUid = android.os.Process.myUid();
    public Context hostContext;
    public String hostPackageName;
    public PackageInfo hostPackageInfo;
    public String currentProcessName;
    public String processName;
    public int processType;

    /**
     * Filled through ActivityThreadRef only in extension and child processes; it stays null in
     * main and unknown processes.
     */
    public Object activityThread;

    /**
     * Set only for child processes, from PluginActivityManager.getEngineUid2; otherwise it keeps
     * the default zero.
     */
    public int hostUserId;

    public IPluginTaskDescription taskDescription;

    /**
     * Created on the first getAppManager call; resetAppManagerHolder clears its manager so the
     * next getManager can obtain a fresh one.
     */
    public AppManagerHolder appManagerHolder;

    public IPluginApplicationLifecycle applicationLifecycle;
    public IPluginActivityLifeCycle activityLifecycle;
    public IPluginRequestInstallCallback requestInstallCallback;

    public HostInfoConfig hostInfoConfig;

    // pluginName -> install status
    public ValueCache<String, StringKey, Boolean> pluginInstalledCache;

    // <pluginName, user> -> installed plugin info
    public ValueCache<KeyedCount, PairKey, InstalledPluginInfo> installedInfoCache;

    public KLPluginCoreJava() {
        // Each cache gets a loader that queries the remote manager for a key not yet cached, so
        // callers only use get.
        pluginInstalledCache = new ValueCache<>(500L);
        pluginInstalledCache.setLoader(key -> queryPluginInstalled(key));

        installedInfoCache = new ValueCache<>(500L);
        installedInfoCache.setLoader(key -> queryInstalledPluginInfo(key));
    }

    /**
     * Double-checked creation under the class lock, so at most one instance is built when calls go
     * through here.
     */
    public static KLPluginCoreJava getInstance() {
        if (null == instance)
            synchronized (KLPluginCoreJava.class) {
                if (null == instance)
                    instance = new KLPluginCoreJava();
            }

        return instance;
    }


    /**
     * Every remote call in this class goes through this method, so a holder reset by one call
     * affects all later calls.
     */
    public final IKLPluginAppManager getAppManager() {
        if (null == appManagerHolder) {
            appManagerHolder = new AppManagerHolder();
        }
        return appManagerHolder.getManager();
    }

    public final void resetAppManagerHolder() {
        if (null != appManagerHolder) {
            appManagerHolder.clearManager();
        }
    }

    /**
     * Static forms of getAppManager and resetAppManagerHolder. The RemoteAction implementations
     * call these with their captured owner.
     */
    public static IKLPluginAppManager getAppManagerOf(KLPluginCoreJava s) {
        return s.getAppManager();
    }

    public static void resetAppManagerOf(KLPluginCoreJava s) {
        s.resetAppManagerHolder();
    }


    public String getRuntimeVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Passes 0L as the flags and the caller's userId unchanged to PackageManagerProxy.
     */
    public static ActivityInfo getActivityInfo(ComponentName component, int userId) {
        return PackageManagerProxy.getInstance().getActivityInfo(component, 0L, userId);
    }

    /**
     * Looks up the plugin's ApplicationInfo under this process's simulated user. Throws
     * Resources.NotFoundException if the plugin is not found there or the host PackageManager
     * cannot build its resources.
     */
    public Resources getPluginResources(String packageName) throws Resources.NotFoundException {
        return sngitgu(packageName);
    }

    public boolean isEnvironmentSupported() {
        return ProxyServiceManager.isEnabled();
    }

    /**
     * Returns false when the remote call fails; the holder is not reset here.
     */
    public boolean isPluginLaunched2(final int uid, final String pkg) {
        try {
            return getAppManager().isPluginLaunched(uid, pkg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param packageName 外部私有包名
     */
    public boolean isOutsidePackageQueryAllowed(final String packageName) {
        try {
            return getAppManager().isQueryOutsidePackageInfo(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the neighbouring queries, a failure here also resets the holder before returning
     * false.
     */
    public boolean isPluginNeedRunInExtension(final String packageName) {
        try {
            return getAppManager().isPluginNeedRunInExtension(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            resetAppManagerHolder();
            return false;
        }
    }

    /**
     * 缓存插件信息于内存
     */
    public InstalledPluginInfo getInstalledPluginInfo(final String pluginPackage, final int simulatedUserId) {
        final ValueCache<KeyedCount, PairKey, InstalledPluginInfo> cache = installedInfoCache;
        InstalledPluginInfo info = cache.get(new PairKey(new KeyedCount(pluginPackage, simulatedUserId)));
        return info;
    }

    private InstalledPluginInfo queryInstalledPluginInfo(final PairKey key) {
        try {
            // Unpacks the cache key: the KeyedCount's key field is the package name and its value
            // field is the simulated user id, as built in getInstalledPluginInfo.
            return getAppManager().getInstalledPluginInfo(((KeyedCount) key.key).key, ((KeyedCount) key.key).value);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On the first RemoteException the holder is reset and the call is made once more on a new
     * manager; if that second call also fails, the method returns null.
     */
    public List<InstalledPluginInfo> getInstalledPluginInfoList(int simulatedUserId) {
        try {
            return getAppManager().getInstalledPluginInfoList(simulatedUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
            resetAppManagerHolder();
            // retry once with a fresh connection
            try {
                return getAppManager().getInstalledPluginInfoList(simulatedUserId);
            } catch (RemoteException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    public Intent getLaunchIntent(Context fromHostContext, final String pluginPackage, final int simulatedUserId) {
        return dngjtugn(fromHostContext, pluginPackage, simulatedUserId);
    }

    /**
     * Checks only simulated user 0 for install info, then resolves the launcher activity for the
     * first user listed in that info. Returns false if either step yields nothing.
     */
    public boolean hasPluginLaunchIntent(String pluginPackage) {
        InstalledPluginInfo info = getInstalledPluginInfo(pluginPackage, 0);
        return info != null && dngjtugn(getInstance().hostContext, pluginPackage, info.getInstalledUsers()[0]) != null;
    }

    public PackageManager getPackageManagerViaInstance() {
        return KLPluginCoreJava.getInstance().getHostPackageManager();
    }

    public int getTargetSdkVersion() {
        return hostContext.getApplicationInfo().targetSdkVersion;
    }

    public void registerPluginReceiver(Context fromHostContext, BroadcastReceiver receiver) {
        sbfht(fromHostContext, receiver);
    }

    public void installPlugin(String pluginName, InstallPluginConfig config, final InstallPluginCallback callback) {

        /**
         * 劫持插件安装的过程，去拦截最终结果返回 ，将插件安装结果返回给应用层
         */
        ResultReceiver subscriber = new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // The class loader has to be set before getParcelable so that InstallPluginResult
                // can be unparcelled from the Bundle.
                resultData.setClassLoader(InstallPluginResult.class.getClassLoader());
                InstallPluginResult result = resultData.getParcelable(StringDecryptor.decode("", ""));
                DebugLog.debugLogd(StringDecryptor.decode("", "") + result.success + StringDecryptor.decode("", "") + result.msg + StringDecryptor.decode("", "") + resultCode);
                if (null != callback) {
                    callback.onCompleted(result);
                }
            }
        };
        try {
            // Returns as soon as the request is sent; the callback fires later from the
            // ResultReceiver, or right away in the catch block.
            getAppManager().installPluginWithConfig(pluginName, config, subscriber);
        } catch (final RemoteException e) {
            e.printStackTrace();
            if (null != callback) {
                // On a send failure the caller still gets exactly one completion, built from the
                // stack trace text, and the holder is reset afterwards.
                callback.onCompleted(InstallPluginResult.create(Log.getStackTraceString(e), ""));
            }
            resetAppManagerHolder();
        }
    }

    public boolean installPluginForUser(int userId, String pluginPackage) {
        try {
            return getAppManager().installPluginByPackageUserId(userId, pluginPackage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean cleanPluginInstallData2(String packageName, int userId) {
        // callWithRetry runs invoke and calls reconnect to reset the manager between attempts. The
        // method returns true only when the final result is Boolean.TRUE, so a null or failed
        // result counts as false.
        Object ret = RemoteCallUtils.callWithRetry(new RemoteAction<Object>() {
            @Nullable
            @Override
            public Boolean invoke() throws RemoteException {
                return getAppManagerOf(KLPluginCoreJava.this).cleanPluginInstallData(packageName, userId);
            }

            @Override
            public void reconnect() {
                resetAppManagerOf(KLPluginCoreJava.this);
            }
        });
        return Boolean.TRUE.equals(ret);
    }

    public boolean uninstallPluginForUser(String packageName, int userId) {
        try {
            return getAppManager().uninstallPluginByPackageUserId(packageName, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean uninstallPluginForAllUsers(String packageName) {
        try {
            return getAppManager().uninstallPluginForAllUser(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loader for pluginInstalledCache; a RemoteException is reported as not installed.
     */
    private Boolean queryPluginInstalled(StringKey key) {
        try {
            return getAppManager().isPluginInstalled(key.key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isUserPluginInstalled2(int simulatedUserId, String packageName) {
        try {
            return getAppManager().isUserPluginInstalled(simulatedUserId, packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads install status through the cache. The Boolean is unboxed on return, so the loader's
     * false fallback is what a failed query yields.
     */
    public boolean isPluginInstalledCached(String pkgName) {
        Boolean rs = pluginInstalledCache.get(new StringKey(pkgName));
        return rs;
    }


    public int[] getInstalledPluginUsers2(final String pkgName) {
        try {
            return getAppManager().getInstalledPluginUsers(pkgName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed query yields an empty array rather than null, so callers can iterate without a
        // null check.
        return new int[0];
    }

    /**
     * Both methods act on running plugins through PluginActivityManager rather than on cached
     * data: one kills all plugins, the other kills one package for one user.
     */
    public void releaseRuntimeCache() {
        PluginActivityManager.getInstance().killAllPlugins2();
    }

    public void updatePluginState(final String pkg, final int userId) {
        PluginActivityManager.getInstance().killPluginPackage(pkg, userId);
    }

    /**
     * Catches Throwable, not just RemoteException, so no failure from the remote install reaches
     * the caller.
     */
    public void installAppToHost2(String packageName, String compiledDex, int numVersion) {
        try {
            getAppManager().installAppToHost(packageName, compiledDex, numVersion);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据并修复host信息
     */
    public void fixupPlugin(String packageName, FixupPluginCallback callback) {
        // FixupTask carries the package and callback. Its invoke sends the request and returns
        // null, so the outcome arrives only through PluginFixupListener.
        RemoteCallUtils.callWithRetry(new FixupTask(this, packageName, callback));
    }


    /**
     * 为插件附加host的Context
     */
    public void attachHostContext(Context fromHostContext) throws Throwable {
        DebugLog.debugLogd(logTag, StringDecryptor.decode("", "") + fromHostContext);
        fbgjnl(fromHostContext);
    }

    public void initHostPackage(String packageName) {
        abcdg(packageName);
    }

    /**
     * Only stores the context. attachHostContext and init both route through it.
     */
    public void fbgjnl(Context hostContext) throws Throwable {
        this.hostContext = hostContext;
    }

    /**
     * Builds a MAIN/LAUNCHER intent limited to the plugin package and resolves it for the given
     * user. Returns null when no activity matches, or the same intent made explicit for the
     * resolved activity. fromHostContext is not read.
     */
    public Intent dngjtugn(Context fromHostContext, String pluginName, int simulatedUserId) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pluginName);
        ResolveInfo info = PackageManagerProxy.getInstance().resolveIntent(intent, null, 0L, simulatedUserId);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    public void sbfht(Context fromHostContext, BroadcastReceiver receiver) {
        // Listens for a single action, named by a decoded string, which pluginReceiver compares
        // against when it receives a broadcast.
        android.content.IntentFilter filter = new android.content.IntentFilter(StringDecryptor.decode("", ""));
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only this app's
        // own broadcasts reach it; older releases use the two-argument overload.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            fromHostContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            fromHostContext.registerReceiver(receiver, filter);
        }
    }

    public void abcdg(String hostPackageName) {
        this.hostPackageName = hostPackageName;
    }

    public Resources sngitgu(String pluginName) throws Resources.NotFoundException {
        // Uses the simulated user derived from hostUid, not a caller-supplied user.
        ApplicationInfo info = PackageManagerProxy.getInstance().getApplicationInfo(pluginName, 0L, getSimulatedUserId());
        if (info == null) {
            throw new Resources.NotFoundException(pluginName);
        }
        try {
            return getHostPackageManager().getResourcesForApplication(info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Resources.NotFoundException(pluginName);
        }
    }

    // the second argument is the clone's user id, as the callers pass it
    public ServiceInfo sngutjfdhdb(Intent intent, int flags) {
        ResolveInfo info = PackageManagerProxy.getInstance().resolveService(intent, intent.getType(), 0L, flags);
        return info == null ? null : info.serviceInfo;
    }

    /**
     * The second argument is passed where resolveIntent takes the user id, as in dngjtugn;
     * snguthgnj passes its simulatedUserId here.
     */
    public synchronized ActivityInfo sngjtuhfj(Intent intent, int flags) {
        ResolveInfo info = PackageManagerProxy.getInstance().resolveIntent(intent, intent.getType(), 0L, flags);
        return info == null ? null : info.activityInfo;
    }

    public Intent snguthgnj(Intent intent, Intent intent1, String pluginName, int simulatedUserId) {
        // intent1 is preferred when non-null. The result is a new Intent copied from the chosen
        // one, with the resolved component set, so the caller's intent is left unchanged.
        Intent target = intent1 != null ? intent1 : intent;
        ActivityInfo info = sngjtuhfj(target, simulatedUserId);
        if (info == null) {
            return null;
        }
        return new Intent(target).setComponent(new ComponentName(info.packageName, info.name));
    }

    /**
     * Public names that delegate directly to the methods above.
     */
    public ServiceInfo resolveServiceInfo(Intent intent, int flags) {
        return sngutjfdhdb(intent, flags);
    }

    public synchronized ActivityInfo resolveActivityInfo(Intent intent, int flags) {
        return sngjtuhfj(intent, flags);
    }

    public Intent resolveIntentTarget(Intent intent, Intent intent1, String pluginName, int simulatedUserId) {
        return snguthgnj(intent, intent1, pluginName, simulatedUserId);
    }

    public String getServiceManagerAuthority() {
        // Result is the host package name, a decoded separator, and the fixed suffix.
        StringBuilder buffer = new StringBuilder();
        buffer.append(hostPackageName);
        buffer.append(StringDecryptor.decode("", ""));
        buffer.append("ProxyFrameworkServiceManagerCP");
        return buffer.toString();
    }

    public int getUidForSharedUser2(final String sharedElement) {
        try {
            return getAppManager().getUidForSharedUser(sharedElement);
        } catch (final RemoteException e) {
            // The cast assumes AppUtils2.rethrow returns something castable to Integer. If it
            // throws instead, the RemoteException leaves this method rather than turning into a
            // default value.
            return (Integer) AppUtils2.rethrow(e);
        }
    }


    /**
     * Reads the singleton's field rather than this object's. The two are the same only when this
     * object came from getInstance.
     */
    public Object getActivityThread() {
        return getInstance().activityThread;
    }

    /**
     * Both use hostContext, so they need init or attachHostContext to have run first.
     */
    public List<ActivityManager.RecentTaskInfo> getRecentTasks2(final int maxNum, final int flags) {
        Context context = hostContext;
        return ((ActivityManager) context.getSystemService(StringDecryptor.decode("", ""))).getRecentTasks(maxNum, flags);
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2() {
        Context context = hostContext;
        return ((ActivityManager) context.getSystemService(StringDecryptor.decode("", ""))).getRunningAppProcesses();
    }

    public IPluginActivityLifeCycle getActivityLifecycle() {
        return activityLifecycle;
    }

    public int getHostUid() {
        return hostUid;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public HostInfoConfig getHostInfoConfig() {
        return getInstance().hostInfoConfig;
    }

    /**
     * hostPackageInfo is loaded in init, so calling this before init fails.
     */
    public ApplicationInfo getHostApplicationInfo() {
        return hostPackageInfo.applicationInfo;
    }

    public IPluginTaskDescription getTaskDescription() {
        return taskDescription;
    }

    public String getHostPackageName() {
        return hostPackageName;
    }

    public PackageManager getHostPackageManager() {
        return hostContext.getPackageManager();
    }

    public int[] getHostGids() {
        return hostPackageInfo.gids;
    }

    public int getHostUserId() {
        return hostUserId;
    }

    public String getCurrentProcessName() {
        return currentProcessName;
    }

    public int getProcessType() {
        return processType;
    }

    public IPluginRequestInstallCallback getRequestInstallCallback() {
        return requestInstallCallback;
    }

    public IPluginApplicationLifecycle getApplicationLifecycle() {
        return applicationLifecycle;
    }

    /**
     * 判断宿主应用是否为系统应用
     */
    public boolean isHostSystemApp() {
        // True when the FLAG_SYSTEM bit is set in the host's ApplicationInfo flags.
        return (hostContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public void setTaskDescription(IPluginTaskDescription taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setActivityLifecycle(IPluginActivityLifeCycle activityLifecycle) {
        this.activityLifecycle = activityLifecycle;
    }

    public void setApplicationLifecycle(IPluginApplicationLifecycle applicationLifecycle) {
        this.applicationLifecycle = applicationLifecycle;

    }

    public void setRequestInstallCallback(IPluginRequestInstallCallback requestInstallCallback) {
        this.requestInstallCallback = requestInstallCallback;
    }

    public void setCrashHandler2(final UncaughtHandler handler) {
        KLPluginClient.getInstance().setCrashHandler(handler);
    }

    public boolean isMainProcess() {
        return PROCESS_TYPE_MAIN == processType;
    }


    /**
     * A null name gives false without a lookup; NameNotFoundException also gives false.
     */
    public boolean isPackageInstalledOnHost(String packageName) {
        if (packageName == null) return false;
        try {
            return getPackageManagerViaInstance().getApplicationInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isChildProcess() {
        return PROCESS_TYPE_CHILD == processType;
    }

    public boolean isExtensionProcess() {
        return PROCESS_TYPE_EXTENSION == processType;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * hostContext is replaced on every call, but the rest of the setup runs only while initialized
     * is false. The setup throws IllegalStateException off the main thread. Exceptions from
     * getPackageInfo or attachHostContext propagate, and in that case initialized stays false.
     */
    public void init(final Context base, final HostInfoConfig hostInfoConfig) throws Throwable {
        this.hostContext = base;

        if (!initialized) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException(StringDecryptor.decode("", ""));
            }

            // The latch is created before any step that can throw, so waitForInit blocks from this
            // point until countDown below.
            this.initLatch = new CountDownLatch(1);
            this.hostInfoConfig = hostInfoConfig;
            ApplicationInfo appInfo = base.getApplicationInfo();
            this.hostPackageName = appInfo.packageName;


            abcdg(this.hostPackageName);

            // 256 is PackageManager.GET_GIDS, which is what fills the gids array that getHostGids
            // returns.
            this.hostPackageInfo = getPackageManagerViaInstance().getPackageInfo(this.hostPackageName, 256);

            this.processName = base.getApplicationInfo().processName;
            this.currentProcessName = ProcessUtils.getCurrentProcessName();


            DebugLog.debugLogd(KLPluginCoreJava.logTag, StringDecryptor.decode("", "") + this.currentProcessName);

            // classify the current process by its name
            if (currentProcessName.equals(processName)) {
                // main procees in host
                this.processType = PROCESS_TYPE_MAIN;
            } else if (currentProcessName.endsWith(BuildConfig.VERSION_NAME)) {
                this.processType = PROCESS_TYPE_EXTENSION;
            } else if (PluginActivityManager.getInstance().isPluginProcess2(currentProcessName)) {
                this.processType = PROCESS_TYPE_CHILD;
                this.hostUserId = PluginActivityManager.getInstance().getEngineUid2();
            } else {
                this.processType = PROCESS_TYPE_UNKNOWN;
            }

            // Only extension and child processes keep a reference to the current ActivityThread.
            if (this.processType == PROCESS_TYPE_EXTENSION || this.processType == PROCESS_TYPE_CHILD) {
                this.activityThread = ActivityThreadRef.currentActivityThread.invoke();
            }

            if (this.processType == PROCESS_TYPE_EXTENSION) {
                sbfht(base, this.pluginReceiver);
            }

            attachHostContext(base);

            // initialized is set before the latch is released, so a thread woken from waitForInit
            // sees a completed init.
            this.initialized = true;
            this.initLatch.countDown();
        }
        DebugLog.debugLogd(KLPluginCoreJava.logTag, StringDecryptor.decode("", ""));
    }

    /**
     * Returns at once if init never started, because initLatch is still null. Otherwise it blocks
     * until init finishes, and an interrupt becomes a RuntimeException.
     */
    public void waitForInit() {
        if (this.initLatch != null) {

            try {
                this.initLatch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Maps hostUid through PluginSimulatedUser, so every call in this process yields the same
     * user.
     */
    public int getSimulatedUserId() {
        return PluginSimulatedUser.getUserIdFromUid(this.hostUid);
    }

    public boolean isHostPackage(String packageName) {
        return TextUtils.equals(packageName, hostPackageName);
    }

    /**
     * Names the remote manager with a decoded string passed to PluginManagerProxy. The getManager
     * override only delegates, but it fixes the returned type to IKLPluginAppManager.
     */
    public static class AppManagerHolder extends PluginManagerProxy<IKLPluginAppManager> {
        public AppManagerHolder() {
            super(StringDecryptor.decode("", ""));
        }

        @Override
        public IKLPluginAppManager getManager() {
            return super.getManager();
        }
    }

    /**
     * Registered only in extension processes, by init. It sets the extras class loader before any
     * extras are read, and passes only the one matching action to
     * PluginActivityManager.onDownloadCompleted; other actions are ignored.
     */
    public final BroadcastReceiver pluginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.debugLogd(StringDecryptor.decode("", ""), IntentDescriber.appendDescription("", "", new StringBuilder(), intent));

            intent.setExtrasClassLoader(IntentArgs.class.getClassLoader());
            String action = intent.getAction();
            if (StringDecryptor.decode("", "").equals(action)) {
                PluginActivityManager.getInstance().onDownloadCompleted(intent);
            }
        }
    };

    /**
     * Returns the first entry whose serviceInfo is present and enabled. It skips entries that
     * describe activities, and returns null for a null list or when nothing matches.
     */
    public ResolveInfo findEnabledResolveInfo(List<ResolveInfo> infos) {
        if (null == infos) {
            return null;
        }
        for (int i = 0, n = infos.size(); i < n; i++) {
            ResolveInfo info = infos.get(i);
            if (info.serviceInfo != null && info.serviceInfo.isEnabled()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Retry unit for fixupPlugin: invoke asks the manager to delete and fix the package, and
     * reconnect resets the owner's holder between attempts.
     */
    public static class FixupTask implements RemoteAction<Object> {
        public final KLPluginCoreJava owner;
        public final String packageName;
        public final FixupPluginCallback callback;

        public FixupTask(KLPluginCoreJava s, String p, FixupPluginCallback callback) {
            this.owner = s;
            this.packageName = p;
            this.callback = callback;
        }

        @Nullable
        @Override
        public Object invoke() throws RemoteException {
            getAppManagerOf(owner).deleteSomethingOrder2Fix(packageName, new PluginFixupListener(this));
            return null;
        }

        @Override
        public void reconnect() {
            resetAppManagerOf(owner);
        }

        public static class PluginFixupListener extends FixupCallbacks.Stub {
            public final FixupTask task;

            public PluginFixupListener(FixupTask s) {
                super();
                this.task = s;
            }

            @Override
            public void onPluginFixup(PluginPackageConfigAndUserState plugin, final boolean fixed) throws RemoteException {
                DebugLog.debugLogd(logTag, StringDecryptor.decode("", "") + task.packageName + StringDecryptor.decode("", "") + fixed);
                if (null != task.callback) {
                    if (null != plugin) {
                        task.owner.installPlugin(plugin.getPackageName(), InstallPluginConfig.fromConfig(plugin.pluginConfig), new FixupInstallCallback(this));
                    } else {
                        task.callback.onFixupCallback(task.packageName, fixed);
                    }
                }
            }

            /**
             * Created only when task.callback is non-null, which is why onCompleted can use it
             * without a check. It reports result.success under the original package name, not the
             * reinstalled plugin's name.
             */
            public static class FixupInstallCallback implements InstallPluginCallback {
                public final PluginFixupListener listener;

                public FixupInstallCallback(PluginFixupListener l) {
                    this.listener = l;
                }

                @Override
                public void onCompleted(final InstallPluginResult result) {
                    FixupTask task = listener.task;
                    task.callback.onFixupCallback(task.packageName, result.success);
                }
            }
        }
    }

}
