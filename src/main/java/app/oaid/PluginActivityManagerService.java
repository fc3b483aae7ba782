/*
 * Manages the plugin processes that run inside a fixed pool of preset host processes, and serves
 * the plugin activity, service, broadcast and permission calls made to it over binder. Each
 * process is tracked twice: in processRecords, a list scanned by pid, and in processRecordTable, a
 * map keyed by a name and a number. startPluginPresetProcessIfNeed finds or claims a free preset
 * slot, registers a new record, and then runs initPluginProcess, which calls the preset provider
 * and hands the returned binder to attachClient. AppDeathRecipient removes a record from both
 * structures, and killAllPlugins clears them, so each record must be added to and removed from
 * both together. Activity lifecycle calls are forwarded to one shared ActivityController.
 */
package app.oaid;

import androidx.annotation.Nullable;

import util.StringBuilderFactory;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.app.IStopUserCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;
import com.telsaro.runtime.ipc_data.intent_proxy.PluginPendingIntentWrapper;
import com.telsaro.runtime.ipc_data.plugin.IKLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;
import com.telsaro.runtime.ipc_data.task.PluginTaskBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.activity.IKLPluginActivityManager;
import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.channel.LazyValue;
import app.channel.ProviderCaller;
import app.channel.ProxyIntentUtils;
import app.crypto.PluginInstaller;
import app.crypto.StringDecryptor;
import app.intent.ActivityLaunchRecord;
import app.plugin.manager.PluginActivityManager;
import app.plugin2.PluginPkgCache;
import app.preset.util.PresetActivityHelper;
import app.shortcut2.ShortcutConstants;
import app.util2.IntentChecker;
import keys.StringAppender;
import plugin.host.ActivityController;
import plugin.host.ActivityRecord;
import plugin.host.DualKeyMap;
import plugin.host.PluginProcess;
import plugin.intent.ServiceIntentFactory;
import plugin.service.ServiceConfig;
import platform.system.BinderInterfaceRefs;
import platform.system.BinderInterfaceRefsOreo;

public class PluginActivityManagerService extends IKLPluginActivityManager.Stub {
    public static final String TAG = StringDecryptor.decode("", "");
    /**
     * Holds the single service instance, which is built by createValue the first time get is
     * called.
     */
    public static final LazyValue<PluginActivityManagerService> FACTORY = new LazyValue<PluginActivityManagerService>() {
        @Override
        public PluginActivityManagerService createValue() {
            return new PluginActivityManagerService();
        }
    };

    /**
     * Records looked up by a name and a number. Every access to it is synchronized on the table
     * itself.
     */
    public final DualKeyMap<PluginProcess> processRecordTable;
    /**
     * Every live process record, scanned linearly by pid or by appId. Its monitor also guards
     * bindingsByPid.
     */
    public final List<PluginProcess> processRecords;
    public final ActivityController activityController;
    /**
     * Pending-intent wrappers keyed by their token binder, guarded by the map's own monitor.
     */
    public final Map<IBinder, PluginPendingIntentWrapper> pendingIntentWrappers;
    /**
     * Despite its name, this is keyed by a process record's appId. Each ServiceConfig holds the
     * service connection binders bound through that process.
     */
    public final SparseArray<ServiceConfig> bindingsByPid;
    /**
     * Keyed by the package name, a separator and the user id joined into one string, so the same
     * package has a separate flag for each user.
     */
    public final Map<String, Boolean> appInactiveFlags;
    /**
     * Running services for each user id. LinkedHashSet drops duplicate entries and keeps them in
     * the order they were added.
     */
    public final Map<Integer, LinkedHashSet<ActivityManager.RunningServiceInfo>> runningServicesByUid;

    public final void putProcessRecord(PluginProcess processRecord) {
        synchronized (processRecordTable) {
            // Records with a negative simulatedUid are never stored in the table.
            // removeProcessRecord applies the same test, so the two stay symmetric.
            if (processRecord != null && processRecord.simulatedUid >= 0) {
                processRecordTable.put(processRecord.pluginName, processRecord.userId, processRecord);
            }
        }
    }

    public final PluginProcess findProcessRecordByPid(int pid) {
        synchronized (processRecords) {
            // Returns the first record whose pid matches, or null if none does. Every pid-based
            // lookup in this class goes through this scan.
            for (PluginProcess proc : processRecords) {
                if (proc.pid == pid) return proc;
            }
        }
        return null;
    }

    public static boolean bindServiceForUser(Intent sourceIntent, ServiceConnection connection, int flags, int userId) {
        // Copies the intent so the user extra is not written into the caller's intent.
        Intent intent = new Intent(sourceIntent);
        intent.putExtra(StringDecryptor.decode("", ""), userId);
        return KLPluginCoreJava.getInstance().hostContext.bindService(intent, connection, flags);
    }

    public static void sendOrderedBroadcastAsUser(Intent intent, int userId, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        Context context = KLPluginCoreJava.getInstance().hostContext;
        // A negative userId adds no user extra. Unlike bindServiceForUser, this writes directly
        // into the caller's intent.
        if (userId >= 0) {
            intent.putExtra(StringDecryptor.decode("", ""), userId);
        }
        context.sendOrderedBroadcast(intent, null, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    // Cleans up the process record once the plugin client's binder dies.
    private final class AppDeathRecipient implements IBinder.DeathRecipient {
        private final PluginProcess linkedRecord;
        private final IBinder binder;

        public AppDeathRecipient(PluginProcess rec, IBinder binder) {
            this.linkedRecord = rec;
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            // Unlinks first so this recipient is not kept alive by the dead binder.
            binder.unlinkToDeath(this, 0);
            // Clears the record from both the table and the list, drops its service bindings and
            // tells the controller, all under the processRecords lock, so pid lookups never see a
            // half-removed record.
            synchronized (processRecords) {
                removeProcessRecord(linkedRecord);
                processRecords.remove(linkedRecord);
                bindingsByPid.remove(linkedRecord.appId);
                activityController.onProcessDied(linkedRecord);
            }
        }
    }

    public final int parsePresetProcessIndex(String processName) {
        if (processName == null) {
            return -1;
        }
        // Only names of the form host package name, then the separator, then a decimal number are
        // accepted. A suffix of 3 yields index 3, while a non-numeric suffix or any other name
        // yields -1.
        if (processName.startsWith(KLPluginCoreJava.getInstance().hostPackageName)) {
            String prefix = KLPluginCoreJava.getInstance().hostPackageName + StringDecryptor.decode("", "");
            if (processName.startsWith(prefix)) {
                try {
                    int index = Integer.parseInt(processName.substring(prefix.length()));
                    return index;
                } catch (NumberFormatException unused) {
                }
            }
        }
        return -1;
    }

    public final String buildProcessName(String pluginName, String processSuffix) {
        // Joins the plugin name and the process suffix with a fixed separator.
        return StringBuilderFactory.create(pluginName).append(StringDecryptor.decode("", "")).append(processSuffix).toString();
    }

    public final void startServiceInternal(Intent intent, int userId) {
        DebugLog.debugLogd(StringDecryptor.decode("", ""));
        ServiceInfo serviceInfo = KLPluginCoreJava.getInstance().resolveServiceInfo(intent, userId);
        if (serviceInfo == null) {
            return;
        }
        // Returns early, without starting anything, for packages where
        // PluginInstaller.isPluginPackage is true.
        boolean installedByEngine = PluginInstaller.isPluginPackage(serviceInfo.packageName);
        if (installedByEngine) {
            return;
        }
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + ProxyIntentUtils.getProcessNameOrDefault(serviceInfo)
                + StringDecryptor.decode("", "") + serviceInfo.packageName
                + StringDecryptor.decode("", "") + userId);
        // Makes sure a preset process hosts the service's process before the start is forwarded.
        // Passing -1 lets that method pick an existing record or a free slot.
        PluginProcess process = startPluginPresetProcessIfNeed(ProxyIntentUtils.getProcessNameOrDefault(serviceInfo), userId, serviceInfo.packageName, -1);
        if (process == null) {
            DebugLog.debugLoge(TAG, StringDecryptor.decode("", "") + ProxyIntentUtils.toComponentName(serviceInfo)
                    + StringDecryptor.decode("", ""));
            return;
        }
        // The start intent is addressed using the hosting record's appId. Any failure from
        // startService is printed and ignored.
        Intent serviceIntent = ServiceIntentFactory.createStartIntent(process.appId, serviceInfo, intent, userId);
        try {
            KLPluginCoreJava.getInstance().hostContext.startService(serviceIntent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public PluginActivityManagerService() {
        processRecordTable = new DualKeyMap<>();
        processRecords = new ArrayList<>();
        activityController = new ActivityController(this);
        pendingIntentWrappers = new HashMap<>();
        bindingsByPid = new SparseArray<>();
        appInactiveFlags = new HashMap<>();
        runningServicesByUid = new HashMap<>();
    }

    public static PluginActivityManagerService getInstance() {
        return FACTORY.get();
    }


    @Override
    public void onReceiveDownloadCompletedBroadcast(Intent broadcast) {
        // Clears the package and component so the proxy intent built from it is not pinned to the
        // broadcast's original target.
        broadcast.setPackage(null);
        broadcast.setComponent(null);
        Intent proxyIntent = ProxyIntentUtils.toProxyIntent(broadcast, -1);
        KLPluginCoreJava.getInstance().hostContext.sendBroadcast(proxyIntent);
    }

    @Override
    public int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options, int userId) {
        ActivityInfo[] activityInfos = new ActivityInfo[intents.length];
        // Resolves every intent before starting any of them. One unresolved intent aborts the
        // whole batch with a fixed code, so a partial batch is never started.
        for (int i = 0; i < intents.length; i++) {
            ActivityInfo info = KLPluginCoreJava.getInstance().resolveActivityInfo(intents[i], userId);
            if (info == null) {
                return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
            }
            activityInfos[i] = info;
        }
        return activityController.startActivities(userId, intents, activityInfos, resolvedTypes, resultTo, options);
    }

    @Override
    public void addPackage2ProcessRecord(String packageName, int userId) {
        // The caller is identified by its binder calling pid. The userId argument is not used, and
        // callers without a record are ignored.
        PluginProcess process = findProcessRecordByPid(Binder.getCallingPid());
        if (process != null) {
            process.activePackages.add(packageName);
        }
    }

    @Override
    public IBinder getClientIContentProviderBinder(int userId, ProviderInfo providerInfo) {
        String processName = providerInfo.processName;
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + providerInfo.packageName
                + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "")
                + processName);
        // Starts or reuses the process named by the provider before asking that process's client
        // for the provider binder. A failed start or a RemoteException yields null.
        PluginProcess process = startPluginPresetProcessIfNeed(processName, userId, providerInfo.packageName, -1);
        if (process != null) {
            try {
                return process.client.getClientIContentProviderBinder(providerInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public ComponentName getCallingActivity(int userId, IBinder token) {
        return activityController.getCallingActivity(userId, token);
    }

    @Override
    public void sendBadgerChangeBroadcast(PluginBadgerBean badgerBean) {
        // Sends the user id, package name and badge count as three extras on one broadcast.
        Intent intent = new Intent(ShortcutConstants.shortcutExtraName);
        intent.putExtra(StringDecryptor.decode("", ""), badgerBean.userId);
        intent.putExtra(StringDecryptor.decode("", ""), badgerBean.packageName);
        intent.putExtra(StringDecryptor.decode("", ""), badgerBean.badgeCount);
        KLPluginCoreJava.getInstance().hostContext.sendBroadcast(intent);
    }

    @Override
    public void sendBroadcastAsUser(Intent intent, int userId) {
        // The intent is checked before anything else. The user extra is added only for a
        // non-negative userId, and it is written into the caller's intent.
        IntentChecker.checkIntent(intent);
        Context context = KLPluginCoreJava.getInstance().hostContext;
        if (userId >= 0) {
            intent.putExtra(StringDecryptor.decode("", ""), userId);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public String getCallingPackage(int userId, IBinder token) {
        return activityController.getCallingPackage(userId, token);
    }

    @Override
    public void killAllPlugins() {
        // The whole teardown holds the processRecords lock, so no record can be started, found or
        // removed while it runs.
        synchronized (processRecords) {
            for (int i = 0; i < processRecords.size(); i++) {
                PluginProcess proc = processRecords.get(i);
                try {
                    // Controller cleanup and kill are each wrapped separately, so a failure on one
                    // record neither skips the kill nor stops the loop over the rest.
                    activityController.cleanupProcess(proc);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                try {
                    proc.kill();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            try {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = KLPluginCoreJava.getInstance().getRunningAppProcesses2();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                        // Also kills any other running process whose name contains the host
                        // package name, which catches preset processes that have no record, while
                        // never killing the current process.
                        if (processInfo.processName.contains(KLPluginCoreJava.getInstance().hostPackageName) && processInfo.pid != Process.myPid()) {
                            try {
                                Process.killProcess(processInfo.pid);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears both record structures and the bindings together, after the kills, so the
            // tables stay consistent with each other.
            bindingsByPid.clear();
            processRecordTable.getMap().clear();
            processRecords.clear();
            try {
                ActivityManager am = (ActivityManager) KLPluginCoreJava.getInstance().hostContext.getSystemService(StringDecryptor.decode("", ""));
                // Finishes and removes every app task whose base intent parses as a valid
                // ActivityLaunchRecord. Tasks with no info or no base intent are left alone.
                for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                    ActivityManager.RecentTaskInfo info = appTask.getTaskInfo();
                    if (info != null) {
                        if (info.baseIntent != null && !new ActivityLaunchRecord(info.baseIntent).isInvalid()) {
                            appTask.finishAndRemoveTask();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public PluginProcess getProcessRecord(int pluginId, String processName) {
        synchronized (processRecordTable) {
            // Note the argument order: processName is the name key and pluginId is the numeric key
            // of the table.
            return processRecordTable.get(processName, pluginId);
        }
    }

    @Override
    public ComponentName getActivityClassForToken(int userId, IBinder token) {
        return activityController.getActivityClassForToken(userId, token);
    }

    /**
     * Returns a process with an attached client, or null. A presetPid of -1 means "reuse an
     * existing record or find a free slot", while any other value forces a new record on that
     * preset slot.
     */
    public PluginProcess startPluginPresetProcessIfNeed(String processName, int userId, String packageName, int presetPid) {
        PluginProcess presetProcess = null;
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + Process.myPid()
                + StringDecryptor.decode("", "") + Process.myTid()
                + StringDecryptor.decode("", "") + presetPid);
        // May tear down every plugin process before a new one is started, once fewer than three
        // preset slots remain.
        killPresetPoolIfLow();
        PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
        ApplicationInfo applicationInfo = WindowManagerStub.getInstance().getPluginApplicationInfo(packageName, 0L, userId);

        // Both the cached package state and the application info must exist, or no process is
        // started.
        if (state == null || applicationInfo == null) {
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + processName
                    + StringDecryptor.decode("", "") + packageName
                    + StringDecryptor.decode("", "") + userId);
            return null;
        }
        // On the package's first start for this user it sends the package-user broadcast, marks
        // the package installed for that user and saves the persisted data.
        if (!state.isUserInstalled(userId)) {
            sendPackageUserBroadcast(state, userId);
            state.setUserInstalled(userId, true);
            PluginManagerStub.getInstance().savePersistenceData();
        }
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + Process.myPid()
                + StringDecryptor.decode("", "") + Process.myTid());

        // This value is used both as the table key for the lookup below and as the appId of any
        // new record.
        int appId = PluginSimulatedUser.makeUid(userId, state.appId);
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + Process.myPid()
                + StringDecryptor.decode("", "") + Process.myTid());
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + Process.myPid()
                + StringDecryptor.decode("", "") + Process.myTid());
        boolean presetFetchFailed = presetPid == -1;
        if (presetFetchFailed) {
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                    + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                    + StringDecryptor.decode("", "") + Process.myPid()
                    + StringDecryptor.decode("", "") + Process.myTid());
            // Another thread may have registered this record and still be initializing it. That
            // thread's initPluginProcess counts the latch down when it finishes.
            presetProcess = getProcessRecord(appId, processName);
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                    + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                    + StringDecryptor.decode("", "") + Process.myPid()
                    + StringDecryptor.decode("", "") + Process.myTid());
            if (presetProcess != null) {
                CountDownLatch readyLatch = presetProcess.readyLatch;
                if (readyLatch != null) {
                    try {
                        DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + processName
                                + StringDecryptor.decode("", "") + packageName
                                + StringDecryptor.decode("", "") + userId
                                + StringDecryptor.decode("", "") + Thread.currentThread().getId());
                        // Blocks until the initializing thread finishes. Interruption is rethrown
                        // unchecked because this binder method declares no checked exceptions.
                        readyLatch.await();
                        DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + processName
                                + StringDecryptor.decode("", "") + packageName
                                + StringDecryptor.decode("", "") + userId
                                + StringDecryptor.decode("", "") + Thread.currentThread().getId());
                    } catch (InterruptedException e) {
                        RuntimeException runtimeException = new RuntimeException(e);
                        throw runtimeException;
                    }
                }
                // A record whose client was attached is returned as is. A record with no client
                // falls through and is replaced below.
                if (presetProcess.client != null) {
                    DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                            + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                            + StringDecryptor.decode("", "") + Process.myPid()
                            + StringDecryptor.decode("", "") + Process.myTid());
                    return presetProcess;
                }
            }
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                    + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                    + StringDecryptor.decode("", "") + Process.myPid()
                    + StringDecryptor.decode("", "") + Process.myTid());
            // If no slot is free this yields -1, which the check below turns into a null result.
            presetPid = findFreePresetIndex();
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                    + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                    + StringDecryptor.decode("", "") + Process.myPid()
                    + StringDecryptor.decode("", "") + Process.myTid());
        }
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + Process.myPid()
                + StringDecryptor.decode("", "") + Process.myTid());

        if (presetPid == -1) {
            DebugLog.debugLoge(TAG, StringDecryptor.decode("", "") + processName);
            return null;
        }
        PluginProcess appProcess;
        synchronized (processRecords) {
            // A stale record without a client is dropped from both structures before its
            // replacement is added.
            if (presetProcess != null) {
                DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + presetProcess.pluginName);
                removeProcessRecord(presetProcess);
                processRecords.remove(presetProcess);
            }
            // The uid recorded with the new process is looked up from the binder calling pid.
            appProcess = new PluginProcess(packageName, processName,
                    appId, presetPid,
                    PluginActivityManager.getInstance().getCallingUid(Binder.getCallingPid()));
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + processName
                    + StringDecryptor.decode("", "") + userId + StringDecryptor.decode("", "")
                    + packageName + StringDecryptor.decode("", "") + Process.myPid()
                    + StringDecryptor.decode("", "") + Process.myTid());
            // The record is registered before initialization, outside the lock, so concurrent
            // callers can find it and wait on its latch instead of starting a second process.
            putProcessRecord(appProcess);
            processRecords.add(appProcess);
        }

        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "")
                + processName + StringDecryptor.decode("", "") + packageName);
        // On failure the record stays registered; only an error is logged and null is returned.
        if (initPluginProcess(appProcess)) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecryptor.decode("", ""));
            StringAppender.append(builder, appProcess.pluginName, "", "");
            DebugLog.debugLogd(TAG, builder.append(appProcess.pid).toString());
            return appProcess;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decode("", ""));
        StringAppender.append(builder, appProcess.pluginName, "", "");
        DebugLog.debugLoge(TAG, builder.append(appProcess.pid).toString());
        return null;
    }

    public final void killPresetPoolIfLow() {
        // For example, with 10 preset slots and 8 live records the count is 2, which is below the
        // threshold of 3, so every plugin is killed.
        if (getInstance().getRemainPresetComponentCount() < 3) {
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
            killAllPlugins();
        }
    }

    public final int findFreePresetIndex() {
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", ""));
        synchronized (processRecords) {
            // Returns the smallest index in [0, PresetActivityHelper.pluginVersion) that no record
            // uses as its appId. With records at 0, 1 and 3 and 5 slots, it returns 2. If every
            // index is taken it returns -1.
            for (int i = 0; i < PresetActivityHelper.pluginVersion; i++) {
                boolean containsEqual = false;
                int j = processRecords.size() - 1;
                while (true) {
                    if (j < 0) {
                        break;
                    } else if (processRecords.get(j).appId == i) {
                        containsEqual = true;
                        break;
                    }
                    j--;
                }

                if (!containsEqual) {
                    return i;
                }
            }
            return -1;
        }
    }

    public final void removeProcessRecord(PluginProcess processRecord) {
        synchronized (processRecordTable) {
            if (processRecord != null && processRecord.simulatedUid >= 0) {
                // Removes by the same name and number keys that putProcessRecord used.
                processRecordTable.remove(processRecord.pluginName, processRecord.userId);
            }
        }
    }

    public final void sendPackageUserBroadcast(PluginPackageConfigAndUserState pkg, int userId) {
        // Builds an intent with a package Uri, aimed at the package itself, carrying a computed
        // uid and the user id, and sends it through sendBroadcastAsUser.
        Intent intent = new Intent(StringDecryptor.decode("", ""),
                Uri.fromParts(StringDecryptor.decode("", ""), pkg.packageName, null));
        intent.setPackage(pkg.packageName);
        intent.putExtra(StringDecryptor.decode("", ""), PluginSimulatedUser.makeUid(pkg.appId, userId));
        intent.putExtra(StringDecryptor.decode("", ""), userId);
        sendBroadcastAsUser(intent, userId);
    }

    public final boolean initPluginProcess(PluginProcess processRecord) {
        DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "") + processRecord.pluginName});
        try {
            Bundle extras = new Bundle();
            // The process bean is passed to the preset provider, which starts the plugin process
            // and replies with its pid and client binder.
            extras.putParcelable(StringDecryptor.decode("", ""), processRecord.getPluginProcessBean());
            String[] strArr = {TAG, StringDecryptor.decode("", "") + processRecord.getPresetProviderAuthority()
                    + StringDecryptor.decode("", "") + processRecord.pluginName};
            DebugLog.debugLogd(strArr);
            String authority = processRecord.getPresetProviderAuthority();
            String providerMethod = StringDecryptor.decode("", "");
            Bundle bundle2 = ProviderCaller.callProvider(authority, providerMethod, null, extras);
            // A null reply means the provider call failed, and the record is left without a
            // client.
            if (bundle2 == null) {
                DebugLog.debugLoge(new String[]{TAG, StringDecryptor.decode("", "")});
                return false;
            }
            // Fills in the real pid before attaching, so pid lookups find this record once the
            // client is attached.
            processRecord.pid = bundle2.getInt(StringDecryptor.decode("", ""));
            IBinder binder = bundle2.getBinder(StringDecryptor.decode("", ""));
            return attachClient(processRecord, binder);
        } finally {
            // The latch is released on every path, including failures and exceptions, so threads
            // waiting in startPluginPresetProcessIfNeed always wake. It is then cleared so later
            // callers skip the wait.
            processRecord.readyLatch.countDown();
            processRecord.readyLatch = null;
        }
    }

    public final boolean attachClient(PluginProcess processRecord, IBinder binder) {
        final IKLPluginClient client = IKLPluginClient.Stub.asInterface(binder);
        // A null interface means there is no usable client binder. The process is killed and the
        // start is reported as failed.
        if (client == null) {
            DebugLog.debugLoge(new String[]{TAG, StringDecryptor.decode("", "")});
            processRecord.kill();
            return false;
        }
        try {
            // Ties cleanup of the record to the client binder's death. A RemoteException here is
            // only printed, and attaching continues.
            binder.linkToDeath(new AppDeathRecipient(processRecord, binder), 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        processRecord.client = client;
        // Chooses which reflective interface reference converts the client's app thread binder,
        // based on KunLunOsLevel.isO26A8(). A failure leaves remoteInterface unset but still
        // reports success.
        if (KunLunOsLevel.isO26A8()) {
            try {
                processRecord.remoteInterface = BinderInterfaceRefsOreo.asInterface.invoke(client.getAppThread());
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                processRecord.remoteInterface = BinderInterfaceRefs.asInterface.invoke(client.getAppThread());
            } catch (RemoteException e3) {
                e3.printStackTrace();
            }
        }
        DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "")});
        return true;
    }

    @Override
    public PluginProcessBean getOrStartPluginPresetProcessIfNeed(String packageName, String processName, int userId) {
        DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + processName + StringDecryptor.decode("", "") + userId});
        // Passing -1 reuses a ready record or claims a free slot. The result is returned as a
        // bean, or null if no process could be provided.
        PluginProcess process = startPluginPresetProcessIfNeed(processName, userId, packageName, -1);
        if (process != null) {
            return process.getPluginProcessBean();
        }
        return null;
    }

    @Override
    public void pluginBindService(IServiceConnection iServiceConnection, int pid, ComponentName cmp) {
        PluginProcess process = findProcessRecordByPid(pid);
        if (process != null) {
            IKLPluginClient iKLPluginClient = process.client;
            if (iKLPluginClient != null && iServiceConnection != null) {
                try {
                    // The client schedules the bind first. The connection binder is recorded under
                    // the process's appId only if that call did not throw.
                    iKLPluginClient.customScheduleBindService(iServiceConnection.asBinder(), cmp);
                    synchronized (processRecords) {
                        ServiceConfig serviceConfig = bindingsByPid.get(process.appId);
                        // Creates the ServiceConfig for this appId lazily, on the first binding
                        // made through that process.
                        if (serviceConfig == null) {
                            serviceConfig = new ServiceConfig(process);
                            bindingsByPid.put(process.appId, serviceConfig);
                        }
                        serviceConfig.bindings.add(iServiceConnection.asBinder());
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
    }

    @Override
    public void pluginUnbindService(IKLPluginClient iKLPluginClient, @Nullable IServiceConnection iServiceConnection) {
        if (iServiceConnection == null) {
            return;
        }
        synchronized (processRecords) {
            // First tells every process whose appId equals a matching config's flags to unbind
            // this connection.
            for (int i = 0; i < bindingsByPid.size(); i++) {
                ServiceConfig serviceConfig = bindingsByPid.valueAt(i);
                if (serviceConfig.bindings.contains(iServiceConnection.asBinder())) {
                    PluginProcess process = null;
                    for (PluginProcess proc : processRecords) {
                        if (proc.appId == serviceConfig.flags) process = proc;
                    }
                    if (process != null) {
                        try {
                            process.client.customScheduleUnbindService(iKLPluginClient, iServiceConnection.asBinder());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            int i2 = 0;
            while (i2 < bindingsByPid.size()) {
                ServiceConfig serviceConfig2 = bindingsByPid.valueAt(i2);
                // Then removes the connection from every config and drops configs left empty.
                if (serviceConfig2.bindings.remove(iServiceConnection.asBinder())) {
                    serviceConfig2.bindings.size();
                }
                if (serviceConfig2.bindings.isEmpty()) {
                    // removeAt shifts later entries down, so the index is stepped back to
                    // re-examine the same position. With configs A and B where A becomes empty, A
                    // is removed at index 0, and B is checked next at index 0.
                    bindingsByPid.removeAt(i2);
                    i2--;
                }
                i2++;
            }
        }
    }

    @Override
    public void startPluginServiceInPreset(Intent serviceIntent, int userId) {
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", ""));
        // Logs the request and hands it to startServiceInternal.
        startServiceInternal(serviceIntent, userId);
    }

    @Override
    public void startAlreadyRunningProcess(String packageName, String processName, int userId) {
        DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + processName + StringDecryptor.decode("", "") + userId});
        // Only callers without a record are handled. Their OS process name must parse as a preset
        // index, and that index is then used as the slot for a new record.
        PluginProcess process = findProcessRecordByPid(Binder.getCallingPid());
        if (process == null) {
            String processName2 = getProcessNameByPid(Binder.getCallingPid());
            if (processName2 == null) {
                return;
            }
            int index = parsePresetProcessIndex(processName2);
            if (index == -1) {
                return;
            }
            startPluginPresetProcessIfNeed(processName, userId, packageName, index);
        }
    }

    @Override
    public void pluginActivityOnCreated(IBinder pluginRecord, IBinder token, int userId) {
        // Lifecycle calls synchronize on this service, so they are serialized with each other and
        // with startActivity.
        synchronized (this) {
            PluginProcess process = findProcessRecordByPid(Binder.getCallingPid());
            if (process != null) {
                // The cast only works when the binder passed in is the local ActivityRecord object
                // itself.
                ActivityRecord activityRecord = (ActivityRecord) pluginRecord;
                DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "") + (activityRecord == null ? "" : (Object) activityRecord.intent)});
                // Callers with no process record are ignored.
                activityController.createActivity(process, token, userId, (ActivityRecord) pluginRecord);
            }
        }
    }

    @Override
    public boolean pluginActivityOnDestroyed(int userId, IBinder token) {
        synchronized (this) {
            // Returns true only if the controller found and removed a record for this token.
            ActivityRecord record = activityController.destroyActivity(userId, token);
            String[] strArr = {TAG, StringDecryptor.decode("", "") + (record == null ? "" : (Object) record.intent)};
            DebugLog.debugLogd(strArr);
            return record != null;
        }
    }

    @Override
    public void pluginActivityOnResumed(int pluginId, IBinder token) {
        synchronized (this) {
            activityController.resumeActivity(pluginId, token);
        }
    }

    @Override
    public void pluginActivityOnFinish(int pluginId, IBinder token) {
        synchronized (this) {
            activityController.finishActivity(pluginId, token);
        }
    }

    public final String getProcessNameByPid(int pid) {
        // Returns the name of the first running process with this pid, or null.
        for (ActivityManager.RunningAppProcessInfo processInfo : KLPluginCoreJava.getInstance().getRunningAppProcesses2()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void killApplicationProcess(String packageName, int userId) {
        synchronized (processRecordTable) {
            // Looks up by the package name and user id as the table's two keys, and kills the
            // record if one exists.
            PluginProcess process = processRecordTable.get(packageName, userId);
            if (process != null) {
                process.kill();
            }
        }
    }

    @Override
    public void killPluginByPackageNameUserId(String packageName, int userId) {
        DebugLog.debugLogd(new String[]{TAG, StringDecryptor.decode("", "") + packageName
                + StringDecryptor.decode("", "") + userId});
        synchronized (processRecordTable) {
            // Walks every inner array of the table. A record is killed when its simulatedUid
            // equals userId and it either has the package active or belongs to that package.
            for (SparseArray<PluginProcess> sparseArray : processRecordTable.getMap().values()) {
                int i = 0;
                while (true) {
                    if (i >= sparseArray.size()) {
                        break;
                    }
                    PluginProcess valueAt = sparseArray.valueAt(i);
                    if (valueAt.activePackages.contains(packageName) || TextUtils.equals(packageName, valueAt.packageName)) {
                        if (valueAt.simulatedUid == userId) {
                            valueAt.kill();
                        }
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public List<String> getAllPackageNamesFastByPresetPid(int presetPid) {
        PluginProcess process = findProcessRecordByPid(presetPid);
        if (process != null) {
            // Returns a copy of the active packages, so the caller cannot change the record's set.
            // An unknown pid gives an empty list.
            return new ArrayList<>(process.activePackages);
        }
        return Collections.emptyList();
    }

    @Override
    public String getPluginPkgNameByRealPid(int pid) {
        PluginProcess process = findProcessRecordByPid(pid);
        if (process != null) {
            return process.packageName;
        }
        return null;
    }

    @Override
    public String getPluginProcessNameByPid(int pid) {
        PluginProcess process = findProcessRecordByPid(pid);
        if (process != null) {
            return process.pluginName;
        }
        return null;
    }

    @Override
    public int getKCallingUidByCallingPid(int callingPid) {
        PluginProcess process = findProcessRecordByPid(callingPid);
        if (process != null) {
            // Falls back to the current process's own uid when the pid belongs to no plugin
            // process.
            return process.userId;
        }
        return Process.myUid();
    }

    @Override
    public boolean finishReceiver(IBinder who) throws RemoteException {
        synchronized (processRecords) {
            // Asks each client in turn and stops at the first one that reports it finished the
            // receiver. A RemoteException from any client goes to the caller.
            for (PluginProcess presetProcess : processRecords) {
                IKLPluginClient client = presetProcess.client;
                if (client != null && client.customFinishReceiver(who)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void setPluginIntentSenderBean(PluginPendingIntentWrapper pendingIntent, int pluginId) {
        if (pendingIntent == null || pendingIntent.token == null) {
            return;
        }
        synchronized (pendingIntentWrappers) {
            PluginPendingIntentWrapper wrapper = pendingIntentWrappers.get(pendingIntent.token);
            // The first wrapper seen for a token is stored. Later ones for the same token are
            // passed to the stored wrapper's unwrap. pluginId is not used.
            if (wrapper == null) {
                pendingIntentWrappers.put(pendingIntent.token, pendingIntent);
            } else {
                wrapper.unwrap(pendingIntent);
            }
        }
    }

    @Override
    public PluginPendingIntentWrapper getPluginIntentSenderBean(IBinder token) {
        if (token != null) {
            synchronized (pendingIntentWrappers) {
                return pendingIntentWrappers.get(token);
            }
        }
        return null;
    }

    @Override
    public int checkPluginPermission(String permission, int pluginId, @Nullable String packageName) {
        // Returns 0 for granted and -1 for denied, the same values PackageManager uses. A null
        // permission is denied.
        if (permission == null) {
            return -1;
        }
        // Three fixed permission names are always granted, and the two checked next are always
        // denied, whatever the caller.
        if (StringDecryptor.decode("", "").equals(permission) || StringDecryptor.decode("", "").equals(permission) || StringDecryptor.decode("", "").equals(permission)) {
            return 0;
        }
        if (StringDecryptor.decode("", "").equals(permission) || StringDecryptor.decode("", "").equals(permission)) {
            return -1;
        }
        // pluginId 0 is always granted, as is a permission whose name starts with the caller's
        // package name. Everything else goes to the uid permission check.
        if (pluginId == 0 || (!TextUtils.isEmpty(permission) && !TextUtils.isEmpty(packageName) && permission.startsWith(packageName))) {
            return 0;
        }
        return WindowManagerStub.getInstance().checkUidPermission(permission);
    }

    @Override
    public boolean isPluginPid(int presetPid) {
        return findProcessRecordByPid(presetPid) != null;
    }

    @Override
    public boolean isPluginProcess(String processName) {
        // A process name counts as a plugin process exactly when it parses as a preset index.
        return parsePresetProcessIndex(processName) != -1;
    }

    @Override
    public boolean isPluginRunning(String packageName, int userId) {
        synchronized (processRecords) {
            // Scans from the newest record. The first record matching both user and package
            // decides the answer, and any error from its client gives false.
            for (int i = processRecords.size() - 1; i >= 0; i--) {
                PluginProcess process = processRecords.get(i);
                if (process.simulatedUid == userId && TextUtils.equals(process.packageName, packageName)) {
                    try {
                        return process.client.isAppRunning();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
            return false;
        }
    }

    @Override
    public int getEngineUid() throws RemoteException {
        return KLPluginCoreJava.getInstance().hostUid;
    }

    @Override
    public boolean finishActivityAffinity(int pluginId, IBinder token) {
        return activityController.finishActivityAffinity(pluginId, token);
    }

    @Override
    public void setAppInactive(String packageName, boolean inactive, int userId) {
        synchronized (appInactiveFlags) {
            // The key joins the package name and the user id, so the same package has a separate
            // flag for each user.
            appInactiveFlags.put(packageName + StringDecryptor.decode("", "") + userId, inactive);
        }
    }

    @Override
    public boolean isAppInactive(String packageName, int userId) {
        synchronized (appInactiveFlags) {
            Boolean flag = appInactiveFlags.get(packageName + StringDecryptor.decode("", "") + userId);
            if (flag != null) {
                // Unknown package and user pairs report false.
                return flag;
            }
            return false;
        }
    }

    @Override
    public int getRemainPresetComponentCount() {
        // Total preset slots minus the current record count. killPresetPoolIfLow compares this
        // against 3.
        return PresetActivityHelper.pluginVersion - processRecords.size();
    }

    @Override
    public int getPluginCallingUidByPid(int pid) {
        PluginProcess process = findProcessRecordByPid(pid);
        if (process != null) {
            // Unknown pids give -1.
            return process.getPluginKCallingUid();
        }
        return -1;
    }

    @Override
    public String getPackageNameByTokenUserId(int pluginId, IBinder token) {
        return activityController.getPackageNameByTokenUserId(pluginId, token);
    }

    @Override
    public PluginTaskBean getPluginTaskBean(int taskId) {
        return activityController.getPluginTaskBean(taskId);
    }

    @Override
    public void addRunningService(int userId, ActivityManager.RunningServiceInfo service) throws RemoteException {
        synchronized (runningServicesByUid) {
            LinkedHashSet<ActivityManager.RunningServiceInfo> running = runningServicesByUid.get(userId);
            // Creates the user's set the first time a service is added for that user.
            if (running == null) {
                running = new LinkedHashSet<ActivityManager.RunningServiceInfo>();
                runningServicesByUid.put(userId, running);
            }
            running.add(service);
        }
    }

    @Override
    public void removeRunningService(int userId, ActivityManager.RunningServiceInfo service) throws RemoteException {
        synchronized (runningServicesByUid) {
            LinkedHashSet<ActivityManager.RunningServiceInfo> running = runningServicesByUid.get(userId);
            // Removing from a user with no set is a no-op.
            if (running == null) {
                return;
            }
            running.remove(service);
        }
    }

    @Override
    public List<ActivityManager.RunningServiceInfo> getClientsRunningService(int userId) throws RemoteException {
        synchronized (runningServicesByUid) {
            LinkedHashSet<ActivityManager.RunningServiceInfo> running = runningServicesByUid.get(userId);
            // Returns a new list in both cases, so callers never hold the shared set. A user with
            // no set gets an empty list.
            if (running == null) {
                return new ArrayList<ActivityManager.RunningServiceInfo>();
            }
            return new ArrayList<ActivityManager.RunningServiceInfo>(running);
        }
    }

    @Override
    public int stopService(int pid, String packageName, ComponentName component, int serviceId) {
        PluginProcess pluginProcess;
        synchronized (processRecordTable) {
            // Passes pid as the table's numeric key and packageName as its name key.
            pluginProcess = getProcessRecord(pid, packageName);
        }
        if (pluginProcess == null) {
            return 0;
        }
        try {
            // Returns 1 once the client has been asked to stop the service, and 0 when there is no
            // record or the call fails.
            pluginProcess.client.customHandleStopService(component, serviceId);
            return 1;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int startActivity(Intent intent, ActivityInfo activityInfo, IBinder resultTo, Bundle options, String resultWho, int requestCode, int userId) {
        // Synchronized on this service, like the activity lifecycle callbacks, so starts and
        // lifecycle updates do not interleave.
        synchronized (this) {
            return activityController.startActivity(userId, intent, activityInfo, resultTo, options, resultWho, requestCode);
        }
    }

    @Override
    public int stopUser(int userId, IStopUserCallback callback) {
        synchronized (processRecords) {
            // Kills every record whose simulatedUid equals userId. The callback is then always
            // notified, and 0 is returned.
            for (int i = processRecords.size() - 1; i >= 0; i--) {
                PluginProcess pluginProcess = processRecords.get(i);
                if (pluginProcess.simulatedUid == userId) {
                    pluginProcess.kill();
                }
            }
        }
        try {
            callback.userStopped(userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
