package app.plugin.manager;

import platform.system.ActivityFinisherRefs;
import platform.system.ActivityManagerNativeRefs;
import mirrorapp.ActivityRef;
import platform.system.ActivityResultFinishRefs;
import platform.system.ActivityThreadRef;
import platform.system.LoadedApkRefs;

import mirrorcontent.ContentProviderNativeRef;

import app.util3.AppUtils2;
import app.channel.LazyValue;
import app.channel.ProxyIntentUtils;
import app.crypto.StringDecryptor;
import app.hook3.ActivityHandlerCallback;
import app.remote.RemoteAction;
import app.remote.RemoteCallUtils;
import app.serviceproxy.ServiceConnectionProxy;
import app.shortcut2.ShortcutConstants;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IServiceConnection;
import android.app.IStopUserCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;
import com.telsaro.runtime.ipc_data.intent_proxy.PluginPendingIntentWrapper;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;
import com.telsaro.runtime.ipc_data.task.PluginTaskBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.activity.IKLPluginActivityManager;

import common_tools.toolsset.ishouy.debug.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.intent.ServiceIntentFactory;

import binding.ServiceConnectionWrapper;

public class PluginActivityManager extends PluginManagerProxy<IKLPluginActivityManager> {
    public static final String TAG = StringDecryptor.decode("", "");
    public static final LazyValue<PluginActivityManager> singletonHolder = new LazyValue<PluginActivityManager>() {
        @Override
        public PluginActivityManager createValue() {
            return new PluginActivityManager();
        }
    };
    public Map<ServiceConnection, ServiceConnectionWrapper> connectionWrappers = new HashMap<ServiceConnection, ServiceConnectionWrapper>();

    public PluginActivityManager() {
        super(StringDecryptor.decode("", ""));
        if (KLPluginCoreJava.getInstance().isChildProcess()) {
            ActivityHandlerCallback.install();
        }
    }

    public static void notifyEngineReady(PluginActivityManager pluginActivityManager2) {
        pluginActivityManager2.cleanup();
    }

    public static PluginActivityManager getInstance() {
        return singletonHolder.get();
    }

    @Override
    public IKLPluginActivityManager getManager() {
        return super.getManager();
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void cleanup() {
        clearManager();
    }


    /**
     * 获取 token 对应的插件 Intent Sender
     */
    public PluginPendingIntentWrapper getPluginIntentSender(IBinder sender) {
        try {
            return getManager().getPluginIntentSenderBean(sender);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public boolean bindPluginService(Context context, Intent intent, final ServiceConnection serviceConnection, int flags, int kUserId) {
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", ""));
        if (KLPluginCoreJava.getInstance().isExtensionProcess()) {
            intent.putExtra(StringDecryptor.decode("", ""), kUserId);
            return context.bindService(intent, serviceConnection, flags);
        } else {
            ServiceInfo resolveServiceInfo = KLPluginCoreJava.getInstance().resolveServiceInfo(intent, kUserId);
            if (resolveServiceInfo == null)
                return false;

            PluginProcessBean processBean = getOrStartPluginProcess(resolveServiceInfo.packageName, resolveServiceInfo.processName, kUserId);
            ServiceConnectionWrapper connection = getConnectionWrapper(serviceConnection);
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", ""));
            IServiceConnection wrapper = ServiceConnectionProxy.wrapConnection(context, connection, flags);
            return context.bindService(ServiceIntentFactory.createBindIntent(processBean.processId, resolveServiceInfo, intent, flags, kUserId, wrapper), connection, flags);
        }
    }

    public final ServiceConnectionWrapper getConnectionWrapper(ServiceConnection serviceConnection) {
        ServiceConnectionWrapper wrapper = connectionWrappers.get(serviceConnection);
        if (wrapper != null) {
            return wrapper;
        }
        wrapper = new ServiceConnectionWrapper(serviceConnection);
        connectionWrappers.put(serviceConnection, wrapper);
        return wrapper;
    }

    public void bindPluginServiceConnection(IServiceConnection communicate, int pid, ComponentName componentName) throws RemoteException {
        try {
            getManager().pluginBindService(communicate, pid, componentName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unbindPluginService(IServiceConnection serviceConnection) {
        try {
            getManager().pluginUnbindService(KLPluginClient.getInstance(), serviceConnection);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void addRunningService2(int pid, ActivityManager.RunningServiceInfo la) throws RemoteException {
        try {
            getManager().addRunningService(pid, la);
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
    }

    public void addPackageToProcessRecord(String packageName) {
        try {
            getManager().addPackage2ProcessRecord(packageName, PluginSimulatedUser.getPluginKUserId());
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
    }

    public boolean finishReceiver2(IBinder binder) {
        try {
            return getManager().finishReceiver(binder);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public String getPluginProcessNameByPid2(int pid) {
        try {
            return getManager().getPluginProcessNameByPid(pid);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public boolean isPluginPid2(int pid) {
        try {
            return getManager().isPluginPid(pid);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public int getEngineUid2() {
        try {
            return getManager().getEngineUid();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void onDownloadCompleted(Intent intent) {
        try {
            getManager().onReceiveDownloadCompletedBroadcast(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setPluginIntentSender(PluginPendingIntentWrapper intentSender) throws RemoteException {
        getManager().setPluginIntentSenderBean(intentSender, PluginSimulatedUser.getPluginKUserId());
    }

    public boolean isPluginProcess2(String pkgName) {
        try {
            return getManager().isPluginProcess(pkgName);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public int checkPluginPermission2(String permission, int pid, @Nullable String pkgName) {
        try {
            return getManager().checkPluginPermission(permission, pid, pkgName);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    //用父 activity 链的根 Activity 的结果结束传入 token 对应的 Activity。
    public void finishRootActivity(IBinder token) {
        Activity activity = getActivityForToken(token);
        if (activity == null) {
            DebugLog.debugLoge(TAG, StringDecryptor.decode("", ""));
        } else {
            //找到root Activity
            Activity parent;
            while (true) {
                parent = ActivityRef.mParent.get(activity);
                if (parent == null) {
                    break;
                }
                activity = parent;
            }

            int mResultCode = ActivityRef.mResultCode.get(activity);
            Intent mResultData = ActivityRef.mResultData.get(activity);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ActivityResultFinishRefs.finishActivity.invoke(ActivityManagerNativeRefs.getDefault.get(), token, mResultCode, mResultData, 0);
            } else {
                ActivityFinisherRefs.finishActivity.invoke(ActivityManagerNativeRefs.getDefault.get(), token, mResultCode, mResultData, Boolean.FALSE);
            }
            ActivityRef.mFinished.set(activity, true);
        }
    }

    public boolean finishActivityAffinity2(int kUserId, IBinder token) {
        try {
            return getManager().finishActivityAffinity(kUserId, token);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public Activity getActivityForToken(IBinder token) {
        Map mActivities = ActivityThreadRef.mActivities.get(KLPluginCoreJava.getInstance().
                getActivityThread());
        Object className = mActivities.get(token);
        if (className != null) {
            return ActivityThreadRef.ActivityClientRecordRef.activity.get(className);
        }
        return null;
    }

    public ComponentName getActivityClassForToken2(IBinder token) {
        try {
            return getManager().getActivityClassForToken(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public void startPluginService(Intent service, int pid) {
        try {
            getManager().startPluginServiceInPreset(service, pid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startProcessAlreadyRunning(String processName, String pkgName, int kUserId) {
        try {
            getManager().startAlreadyRunningProcess(processName, pkgName, kUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public PluginProcessBean getOrStartPluginProcess(String packageName, String processName, int kUserId) {
        try {
            return getManager().getOrStartPluginPresetProcessIfNeed(packageName, processName, kUserId);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public int startActivities2(Intent[] intent, String[] resolvedType, IBinder token, Bundle options, int kUserId) {
        try {
            return getManager().startActivities(intent, resolvedType, token, options, kUserId);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public void onPluginActivityCreated(IBinder activityToken, IBinder hostToken, int kUserId) {
        try {
            getManager().pluginActivityOnCreated(activityToken, hostToken, kUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean onPluginActivityDestroyed(IBinder token) {
        try {
            return getManager().pluginActivityOnDestroyed(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public void onPluginActivityResumed(IBinder token) {
        try {
            getManager().pluginActivityOnResumed(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onPluginActivityFinished(IBinder token) {
        try {
            getManager().pluginActivityOnFinish(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
    }

    public int getCallingUid(final int pid) {
        Integer v = RemoteCallUtils.callWithRetry(new RemoteAction<Integer>() {
            @Override
            public void reconnect() {
                PluginActivityManager.notifyEngineReady(PluginActivityManager.this);
            }

            @Override
            @Nullable
            public Integer invoke() throws RemoteException {
                return PluginActivityManager.this.getManager().getKCallingUidByCallingPid(pid);
            }
        });
        if (v == null)
            v = -1;
        return v;
    }

    public int stopUser(int userId, IStopUserCallback.Stub stopUserCallback) {
        try {
            return getInstance().stopUser(userId, stopUserCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return -1;
        }
    }

    public void sendIntent(Intent intent, int userId) {
        try {
            getInstance().sendIntent(intent, userId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void sendActivityResult(IBinder token, String activityToken, int resultCode, Intent data, int serviceid) {
        //首先，这里是本地调用，所以直接往本地调用即可。
        Activity activity = getActivityForToken(token);
        if (activity != null) {
            Object currentActivityThread = KLPluginCoreJava.getInstance().getActivityThread();
            ActivityThreadRef.sendActivityResult.invoke(currentActivityThread, token, activityToken, resultCode, data, serviceid);
        }
    }

    public void sendPluginBroadcast(Intent intent, int userId) {
        Intent intent2 = ProxyIntentUtils.toProxyIntent(intent, userId);
        Context context = KLPluginCoreJava.getInstance().hostContext;
        context.sendBroadcast(intent2);
    }

    public void sendEmptyActivityResult(IBinder token, String activityToken, int resultCode) {
        sendActivityResult(token, activityToken, resultCode, null, 0);
    }

    public Application createPluginApplication(final ServiceInfo serviceInfo, final String packageName) {
        if (serviceInfo == null)
            return null;
        final Application application = KLPluginClient.getInstance().bindApplication(packageName, serviceInfo.processName,
                KLPluginClient.getInstance().isUnityGame(packageName));
        if (application != null) {
            Parcelable compatibilityInfo = (Parcelable) KLPluginClient.getInstance().getCompatibilityInfosMap().get(packageName);
            if (compatibilityInfo != null) {
                Object compileLoadedApk2 = ActivityThreadRef.getPackageInfoNoCheck
                        .invoke(KLPluginCoreJava.getInstance().getActivityThread(), serviceInfo.applicationInfo, compatibilityInfo);
                if (compileLoadedApk2 != null) {
                    Application application2 = null;
                    try {
                        application2 = LoadedApkRefs.makeApplication.invokeWithException(compileLoadedApk2, Boolean.FALSE,
                                null);
                    } catch (Throwable e) {
                    }
                    if (application2 != null)
                        return application2;
                    return application;
                }
            }
            return null;
        }
        return null;
    }

    public ComponentName getCallingActivity2(IBinder token) {
        try {
            return getManager().getCallingActivity(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public String getCallingPackage2(IBinder token) {
        try {
            return getManager().getCallingPackage(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public List<String> getAllPackageNamesByPid(int pid) {
        try {
            return getManager().getAllPackageNamesFastByPresetPid(pid);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }


    public int stopService2(int userId, String serviceName, ComponentName componentName, int options) {
        try {
            return getManager().stopService(userId, serviceName, componentName, options);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public IInterface getContentProvider(int pid, ProviderInfo providerInfo) throws RemoteException {
        IBinder contentProviderBinder = getManager().getClientIContentProviderBinder(pid, providerInfo);
        if (contentProviderBinder != null) {
            return ContentProviderNativeRef.asInterface.invoke(contentProviderBinder);
        }
        return null;
    }

    public boolean launchPackageMainActivity(int userId, String pkg) {
        if (KLPluginCoreJava.getInstance().isPluginNeedRunInExtension(pkg)) {
            return false;
        }
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + pkg + StringDecryptor.decode("", "") + userId);
        Context hostContext = KLPluginCoreJava.getInstance().hostContext;
        PackageManagerProxy konda = PackageManagerProxy.getInstance();

        List<ResolveInfo> resolveInfos;
        Intent intent = new Intent(StringDecryptor.decode("", ""));
        intent.addCategory(StringDecryptor.decode("", ""));
        intent.setPackage(pkg);
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", ""));
        resolveInfos = konda.queryIntentActivities(intent,
                intent.resolveTypeIfNeeded(hostContext.getContentResolver()), 0L, userId);

        if (resolveInfos == null || resolveInfos.isEmpty()) {
            intent.removeCategory(StringDecryptor.decode("", ""));
            intent.addCategory(StringDecryptor.decode("", ""));
            intent.setPackage(pkg);
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
            resolveInfos = konda.queryIntentActivities(intent,
                    intent.resolveTypeIfNeeded(hostContext.getContentResolver()), 0L, userId);
        }


        if (resolveInfos == null || resolveInfos.isEmpty()) {
            intent.removeCategory(StringDecryptor.decode("", ""));
            intent.addCategory(StringDecryptor.decode("", ""));
            intent.setPackage(pkg);
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
            resolveInfos = konda.queryIntentActivities(intent,
                    intent.resolveTypeIfNeeded(hostContext.getContentResolver()), 0L, userId);
        }

        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            DebugLog.debugLogw(TAG, StringDecryptor.decode("",
                    ""));
            ResolveInfo resolveInfo = resolveInfos.get(0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent newIntent = new Intent(intent);
            boolean isMark = PluginActivityManager.getInstance().isPluginRunning2(activityInfo.packageName, userId);
            if (isMark)
                newIntent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK & newIntent.getFlags()));
            else
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setClassName(activityInfo.packageName, activityInfo.name);
            if (!PluginActivityManager.getInstance().isPluginRunning2(activityInfo.packageName, userId)) {
                newIntent.putExtra(StringDecryptor.decode("", ""), true);
            }

            return PluginActivityManager.getInstance().resolveAndStartActivity(newIntent, userId) == 0;
        } else {
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
        }
        return false;
    }

    public int resolveAndStartActivity(Intent intent, int userId) {
        if (userId < 0)
            return ShortcutConstants.START_NOT_CURRENT_USER_CODE;
        ActivityInfo activityInfo = KLPluginCoreJava.getInstance().resolveActivityInfo(intent, userId);
        DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + activityInfo);

        if (activityInfo == null) {
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
            return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
        }

        return startActivityLocked(intent, activityInfo, null, null, null, 0, userId);
    }

    public int startActivityLocked(Intent intent, ActivityInfo activityInfo, IBinder resultTo,
                                   Bundle options, String resultWho, int requestCode, int kUserId) {
        synchronized (singletonHolder) {
            DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + intent);
            if (activityInfo == null) {
                activityInfo = KLPluginCoreJava.getInstance().resolveActivityInfo(intent, kUserId);
                if (activityInfo == null) {
                    DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
                    return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
                }
            }
            try {
                DebugLog.debugLogd(TAG, StringDecryptor.decode("", "") + intent);
                return getManager().startActivity(intent, activityInfo, resultTo, options, resultWho, requestCode, kUserId);
            } catch (RemoteException e) {
                return AppUtils2.rethrow(e);
            }
        }
    }

    public void setAppInactive2(String reason, boolean isInactive, int kUserId) {
        try {
            getManager().setAppInactive(reason, isInactive, kUserId);
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
    }

    public boolean isAppInactive2(String reason, int kUserId) {
        try {
            return getManager().isAppInactive(reason, kUserId);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public void sendBadgerChange(PluginBadgerBean pluginBadgerBean) {
        try {
            getManager().sendBadgerChangeBroadcast(pluginBadgerBean);
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
    }

    public void removeRunningService2(int pid, ActivityManager.RunningServiceInfo la) throws RemoteException {
        try {
            getManager().removeRunningService(pid, la);
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
    }

    public List<ActivityManager.RunningServiceInfo> getClientsRunningService2(int kUserId) {
        try {
            return getManager().getClientsRunningService(kUserId);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public boolean isPluginRunning2(String pkg, int kUserId) {
        try {
            return getManager().isPluginRunning(pkg, kUserId);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public void killPluginPackage(String pkg, int kUserId) {
        try {
            getManager().killPluginByPackageNameUserId(pkg, kUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void killAllPlugins2() {
        try {
            getManager().killAllPlugins();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getPluginCallingUid() {
        try {
            int uid = getManager().getPluginCallingUidByPid(android.os.Process.myPid());
            if (uid > 0) {
                return uid;
            }
        } catch (RemoteException e) {
            AppUtils2.rethrow(e);
        }
        return KLPluginClient.getInstance().getPluginKUid();
    }

    public PluginTaskBean getPluginTaskBean2(int taskId) {
        try {
            return getManager().getPluginTaskBean(taskId);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }


    public void killApplicationProcess2(String pkg, int uid) {
        try {
            getManager().killApplicationProcess(pkg, uid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getPluginPackageNameByPid(int pid) {
        try {
            return getManager().getPluginPkgNameByRealPid(pid);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

    public String getPackageNameByToken(IBinder token) {
        try {
            return getManager().getPackageNameByTokenUserId(PluginSimulatedUser.getPluginKUserId(), token);
        } catch (RemoteException e) {
            return AppUtils2.rethrow(e);
        }
    }

}
