package com.telsaro.runtime.hookrouter;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.intent.ServiceBindData;
import app.intent.ServiceRecord;
import app.preset.service.PluginServiceBindResult;
import harmonyhook.PluginServiceInfo;
import plugin.service.PluginServiceManager;
import plugin.service.PluginServiceRecord;

import com.telsaro.runtime.bridge.ActionCallback;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;

import common_tools.toolsset.ishouy.debug.DebugLog;

public class ServiceProxy {

    public static final String TAG = "";

    public static IBinder bindService(Intent intent, ActionCallback actionCallback) throws RemoteException {
        if (intent == null) {
            return null;
        }
        ServiceBindData serviceBindData = new ServiceBindData(intent);
        if (serviceBindData.component == null || serviceBindData.intent == null) {
            return null;
        }
        PluginProcessBean pluginProcessBean = KLPluginClient.getInstance().getPluginProcessBean();
        if (pluginProcessBean == null) {
            DebugLog.debugLogw(ServiceProxy.class.getSimpleName(), StringDecryptor.decode("", "") + serviceBindData.serviceInfo.processName);
            return null;
        }
        if (!TextUtils.equals(serviceBindData.serviceInfo.processName, pluginProcessBean.processName) ||
                serviceBindData.intent == null ||
                serviceBindData.userId != PluginSimulatedUser.getPluginKUserId() ||
                serviceBindData.connection == null) {
            DebugLog.debugLogw(ServiceProxy.class.getSimpleName(), StringDecryptor.decode("", "") + serviceBindData.serviceInfo.processName);
            return null;
        }
        actionCallback.run();
        PluginServiceRecord pluginServiceRecord = PluginServiceManager.INSTANCE.getOrCreateServiceRecord(serviceBindData.component, true);
		if (pluginServiceRecord != null) {
       		if (pluginServiceRecord.getService() == null) {
      			if ((serviceBindData.requestId & 1L) == 0L) {
 			           return null;
    			}
       		    PluginServiceInfo pluginServiceInfo = new PluginServiceInfo();
   		        pluginServiceInfo.binder = pluginServiceRecord;
	      		pluginServiceInfo.serviceInfo = serviceBindData.serviceInfo;
  		        pluginServiceInfo.processName = serviceBindData.component.getPackageName();
               try {
                   pluginServiceRecord.setService(KLPluginClient.getInstance().handleCreateService(pluginServiceInfo));
               } catch (Throwable throwable) {
                   throwable.printStackTrace();
               }
         }
	    }
        if (pluginServiceRecord != null && pluginServiceRecord.getService() != null) {
            serviceBindData.intent.setExtrasClassLoader(pluginServiceRecord.getService().getClassLoader());
        }
        IBinder localBinder = pluginServiceRecord.onBind(serviceBindData.connection, serviceBindData.intent);
        if (localBinder instanceof Binder) {
            try {
                Binder binder = (Binder) localBinder;
                String str = binder.getInterfaceDescriptor();
                PluginServiceBindResult.BinderFactory factory = PluginServiceBindResult.getBinderFactories().get(str);
                if (factory != null) {
                    return new PluginServiceBindResult(serviceBindData.component, factory.wrap(binder));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return new PluginServiceBindResult(serviceBindData.component, localBinder);
    }

    public static int startService(Intent intent, int startFlags, int startId, ActionCallback actionCallback) throws RemoteException {
        if (intent == null) {
            return 2;
        }
        ServiceRecord serviceRecord = new ServiceRecord(intent);
        if (serviceRecord.intent == null) {
            return 2;
        }
        PluginProcessBean pluginProcessBean = KLPluginClient.getInstance().getPluginProcessBean();
        if (pluginProcessBean == null) {
            return 2;
        }
        actionCallback.run();
        PluginServiceRecord pluginServiceRecord = PluginServiceManager.INSTANCE.getOrCreateServiceRecord(serviceRecord.component, true);
        if (pluginServiceRecord != null && pluginServiceRecord.getService() == null) {
            PluginServiceInfo pluginServiceInfo = new PluginServiceInfo();
            pluginServiceInfo.serviceInfo = serviceRecord.serviceInfo;
            pluginServiceInfo.binder = pluginServiceRecord;
            pluginServiceInfo.processName = serviceRecord.component.getPackageName();
            try {
                DebugLog.debugLogd(TAG,StringDecryptor.decode("", "") + pluginServiceInfo.serviceInfo.name);
                pluginServiceRecord.setService(KLPluginClient.getInstance().handleCreateService(pluginServiceInfo));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (pluginServiceRecord == null || pluginServiceRecord.getService() == null) {
            return 2;
        }
        DebugLog.debugLogd(TAG,StringDecryptor.decode("", "") + (pluginServiceRecord.getComponent() != null ? pluginServiceRecord.getComponent().flattenToString() : ""));
        pluginServiceRecord.setLastActivityTime(SystemClock.uptimeMillis());
        pluginServiceRecord.setStarted(true);
        pluginServiceRecord.setStartId(pluginServiceRecord.getStartId() + 1);
        serviceRecord.intent.setExtrasClassLoader(pluginServiceRecord.getService().getClassLoader());
        int res;
        try {
            DebugLog.debugLogd(TAG,StringDecryptor.decode("", "") + serviceRecord.component.flattenToString());
            res = pluginServiceRecord.getService().onStartCommand(serviceRecord.intent, startFlags, pluginServiceRecord.getStartId());
        } catch (Exception e) {
            e.printStackTrace();
            res = 2;
        }
        if (res == 1) {
            DebugLog.debugLogd(ServiceProxy.class.getSimpleName(),StringDecryptor.decode("", ""));
            return 3;
        }
        DebugLog.debugLogd(ServiceProxy.class.getSimpleName(),StringDecryptor.decode("", "") + res);
        return res;
    }

    public static boolean unbindService(Intent intent) {
        if (intent == null) {
            return false;
        }
        ServiceBindData serviceBindData = new ServiceBindData(intent);
        Intent keepAliveIntent = serviceBindData.intent;
        if (keepAliveIntent == null) {
            return false;
        }
        try {
            return PluginServiceManager.INSTANCE.unbindService(serviceBindData.connection, serviceBindData.component, keepAliveIntent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }
}
