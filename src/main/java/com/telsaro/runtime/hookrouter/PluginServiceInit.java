package com.telsaro.runtime.hookrouter;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.channel.NotificationChannels;
import app.crypto.StringDecryptor;
import app.oaid.AccountStub;
import app.oaid.ContentProviderStub;
import app.oaid.NotificationStub;
import app.oaid.PackageManagerStub;
import app.oaid.PluginActivityManagerService;
import app.oaid.PluginManagerStub;
import app.oaid.WindowManagerStub;
import app.oaid.JobSchedulerStub;
import app.shortcut2.ShortcutConstants;

import com.telsaro.runtime.xspace_app.plugin.framework.service.impl.KLPluginJobSchedulerManagerImpl;
import com.telsaro.runtime.xspace_engine.ProxyFrameworkServiceManagerCP;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.foreground.KeepEngineForegroundService;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.util.Map;

public class PluginServiceInit  {

    public static final String TAG = "";

    public static boolean initPlugins(Context context) {
        boolean initialized = ProxyFrameworkServiceManagerCP.isInitialized();
        if (initialized) {
            return false;
        }
        DebugLog.debugLogd(TAG,StringDecryptor.decode("", "") + KLPluginCoreJava.getInstance().initialized);
        if (!KLPluginCoreJava.getInstance().initialized) {
            return false;
        }
        WindowManagerStub.init(context);
        Map<String, IBinder> map = ProxyFrameworkServiceManagerCP.binders;
        map.put(StringDecryptor.decode("", ""), WindowManagerStub.getInstance());
        map.put(StringDecryptor.decode("", ""), PluginActivityManagerService.getInstance());
        map.put(StringDecryptor.decode("", ""), JobSchedulerStub.getInstance());
        PluginManagerStub.init();
        map.put(StringDecryptor.decode("", ""), PluginManagerStub.getInstance());
        map.put(StringDecryptor.decode("", ""), KLPluginJobSchedulerManagerImpl.getInstance());
        PackageManagerStub.init(context);
        map.put(StringDecryptor.decode("", ""), PackageManagerStub.getInstance());
        PluginManagerStub.getInstance().scanAllPlugins();
        ContentProviderStub.init();
        NotificationStub.init();
        map.put(StringDecryptor.decode("", ""), ContentProviderStub.getInstance());
        map.put(StringDecryptor.decode("", ""), NotificationStub.INSTANCE);
        map.put(StringDecryptor.decode("", ""), AccountStub.getInstance());
        ProxyFrameworkServiceManagerCP.initialized = true;
        return true;
    }

    public static void startKeepAliveService(Context context) {
        if (context != null) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //创建一个NotificationChannel
                    NotificationChannels.createNotificationChannel(context, NotificationChannels.channelId, ShortcutConstants.shortcutIconName);
                    NotificationChannels.createNotificationChannel(context, NotificationChannels.channelName, ShortcutConstants.shortcutLabel);
                }
                if(KunLunOsLevel.isO26A8()){
                    Intent intent = new Intent(context, KeepEngineForegroundService.class);
                    context.startForegroundService(intent);
                }else {
                    context.startService(new Intent(context, KeepEngineForegroundService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
