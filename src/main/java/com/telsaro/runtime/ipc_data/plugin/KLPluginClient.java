package com.telsaro.runtime.ipc_data.plugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.os.IBinder;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.plugin.manager.PackageManagerProxy;
import app.uncaught.UncaughtHandler;
import platform.system.ActivityThreadRef;
import platform.system.LoadedApkRefs;

/**
 * The runtime's client in a clone's process: knows the clone that runs there, creates its Application
 * and answers the activity manager service through {@link IKLPluginClient}.
 */
public class KLPluginClient extends IKLPluginClient.Stub {
    public static final KLPluginClient instance = new KLPluginClient();

    public String currentPackage;
    public int pluginUserId;
    public int pluginKUid = android.os.Process.myUid();
    public Application currentApplication;
    public final Map<String, Object> compatibilityInfos = new HashMap<>();

    public static KLPluginClient getInstance() {
        return instance;
    }

    public void setCrashHandler(UncaughtHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public int getPluginKUid() {
        return pluginKUid;
    }

    public int getPluginCallingUid() {
        return pluginKUid;
    }

    public Map<String, Object> getCompatibilityInfosMap() {
        return compatibilityInfos;
    }

    /** A Unity game ships the Unity player's native library. */
    public boolean isUnityGame(String packageName) {
        ApplicationInfo info = PackageManagerProxy.getInstance().getApplicationInfo(packageName, 0L, pluginUserId);
        return info != null && info.nativeLibraryDir != null && new File(info.nativeLibraryDir, "libunity.so").exists();
    }

    /** Creates the clone's Application from its own APK, once per process. */
    public Application bindApplication(String packageName, String processName, boolean unityGame) {
        if (currentApplication != null) {
            return currentApplication;
        }
        ApplicationInfo info = PackageManagerProxy.getInstance().getApplicationInfo(packageName, 0L, pluginUserId);
        if (info == null) {
            return null;
        }
        Object thread = KLPluginCoreJava.getInstance().getActivityThread();
        if (thread == null) {
            thread = ActivityThreadRef.currentActivityThread.invoke();
        }
        Object loadedApk = ActivityThreadRef.getPackageInfoNoCheck.invoke(thread, info, compatibilityInfos.get(packageName));
        if (loadedApk == null) {
            return null;
        }
        try {
            currentApplication = LoadedApkRefs.makeApplication.invokeWithException(loadedApk, Boolean.FALSE, null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        currentPackage = packageName;
        return currentApplication;
    }

    @Override
    public IBinder getAppThread() {
        Object thread = ActivityThreadRef.currentActivityThread.invoke();
        try {
            return (IBinder) thread.getClass().getMethod("getApplicationThread").invoke(thread);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public IBinder getClientIContentProviderBinder(ProviderInfo providerInfo) {
        return null;
    }

    @Override
    public void customScheduleUnbindService(IKLPluginClient client, IBinder connection) {
    }

    @Override
    public void customScheduleBindService(IBinder connection, ComponentName component) {
    }

    @Override
    public boolean customFinishReceiver(IBinder who) {
        return false;
    }

    @Override
    public boolean isAppRunning() {
        return currentApplication != null;
    }

    @Override
    public void customHandleStopService(ComponentName component, int serviceId) {
    }
}
