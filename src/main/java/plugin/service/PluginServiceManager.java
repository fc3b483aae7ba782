package plugin.service;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.ArrayMap;

import com.telsaro.runtime.ipc_data.plugin.IKLPluginClient;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import harmonyhook.ServiceStopReason;
import harmonyhook.BindingRecord;
import app.plugin.manager.PluginActivityManager;
import app.serviceproxy.ServiceConnectionProxy;

/**
 * 服务管理类
 * <p>
 * 负责管理插件中服务的生命周期（如绑定、启动、停止等）。
 * </p>
 */
// 插件服务管理器
public final class PluginServiceManager {
    @NotNull
    public static final PluginServiceManager instance = new PluginServiceManager();
    // 连接与其包装器的映射
    @NotNull
    public static final ArrayMap<IServiceConnection, ServiceConnectionProxy> connectionWrappers = new ArrayMap<>();

    @NotNull
    public static final Map<ComponentName, PluginServiceRecord> serviceRecords = new HashMap<>();

    // 客户端绑定记录映射，用于跟踪每个客户端绑定了哪些服务
    // key：客户端binder，value：一个包含组件名和绑定服务的binder集合的映射
    @NotNull
    public static final HashMap<IBinder, Map<ComponentName, Set<IBinder>>> clientBindings
            = new HashMap<>();

    // 运行中的服务信息
    @NotNull
    public static final Map<ComponentName, ActivityManager.RunningServiceInfo> runningServiceInfos =
            new HashMap<>();

    // 最近看到的服务时间记录
    @NotNull
    public static final Map<ComponentName, Long> lastSeenTimes = new HashMap<>();

    // 活动组件集合
    @NotNull
    public static final Set<ComponentName> activeComponents = new HashSet<>();


    @Nullable
    public static Service runningService;

    public static boolean foreground;

    // 客户端死亡回调
    @NotNull
    public static final RemoteCallbackList<IKLPluginClient> clientCallbacks = new RemoteCallbackList<IKLPluginClient>() {
        @Override
        public void onCallbackDied(@Nullable IKLPluginClient callback) {
            // 在主线程处理客户端死亡
            getMainHandler().post(() -> {
                instance.removeClientBindings(callback);
            });
        }
    };

    // 主线程Handler
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 移除客户端的所有绑定
     */
    public final void removeClientBindings(@Nullable IKLPluginClient client) {
        synchronized (serviceRecords) {
            for (PluginServiceRecord record : serviceRecords.values()) {
                if (record == null) continue;

                List<ServiceBinding> pluginServiceBindings = record.getPluginServiceBindings();
                if (pluginServiceBindings == null) continue;

                for (ServiceBinding binding : pluginServiceBindings) {
                    // 从每个绑定中移除客户端
                    if (binding == null || binding.clients == null) continue;
                    binding.clients.remove(client != null ? client.asBinder() : null);
                }
            }

            // 停止不再有客户端的服务
            instance.stopIdleServices();
        }
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 停止空闲服务
     */
    public final void stopIdleServices() {
        synchronized (serviceRecords) {
            // 遍历副本，循环内会从 serviceRecords 中移除记录
            for (PluginServiceRecord record : new ArrayList<>(serviceRecords.values())) {
                if (record == null || record.getService() == null) continue;

                if (!record.getStarted() && record.getClientCount() <= 0
                        && record.getConnectionCount() <= 0) {
                    Service service = record.getService();
                    if (service != null) service.onDestroy();
                    record.setService(null);
                    serviceRecords.remove(record.getComponent());
                }
            }
        }
    }

    @Nullable
    public final Service getRunningService() {
        return runningService;
    }

    @NotNull
    public final Set<ComponentName> getActiveComponents() {
        return activeComponents;
    }

    @NotNull
    public final RemoteCallbackList<IKLPluginClient> getClientCallbacks() {
        return clientCallbacks;
    }


    @Nullable
    public final IServiceConnection unwrapConnection(@Nullable IServiceConnection conn) {
        if (conn == null) {
            return null;
        } else {
            ServiceConnectionProxy wrapper = connectionWrappers.remove(conn);
            return (wrapper != null ? wrapper : conn);
        }
    }

    @Nullable
    public final ServiceConnectionProxy wrapConnection(@Nullable IServiceConnection conn) {
        if (conn == null) {
            return null;
        } else if (conn instanceof ServiceConnectionProxy) {
            // 已经是包装器，直接复用，避免套娃
            return (ServiceConnectionProxy) conn;
        } else {
            synchronized (connectionWrappers) {
                // 缓存包装器，保证同一连接对应同一包装器实例
                ServiceConnectionProxy wrapper = connectionWrappers.get(conn);
                if (wrapper == null) {
                    wrapper = new ServiceConnectionProxy(conn);
                    connectionWrappers.put(conn, wrapper);
                }

                return wrapper;
            }
        }
    }


    /**
     * 获取或创建服务记录
     */
    @Nullable
    public final PluginServiceRecord getOrCreateServiceRecord(@Nullable ComponentName key,
                                                              boolean isCreate)
            throws RemoteException {
        PluginServiceRecord mServiceRecord;
        ActivityManager.RunningServiceInfo info;
        synchronized (serviceRecords) {
            mServiceRecord = serviceRecords.get(key);

            if (mServiceRecord == null && isCreate) {
                mServiceRecord = new PluginServiceRecord();
                mServiceRecord.setComponent(key);
                mServiceRecord.setLastActivityTime(SystemClock.uptimeMillis());
                mServiceRecord.setActiveSince(SystemClock.elapsedRealtime());
                serviceRecords.put(key, mServiceRecord);
                // 初始化RunningServiceInfo
                info = new ActivityManager.RunningServiceInfo();
                info.activeSince = mServiceRecord.getActiveSince();
                info.foreground = mServiceRecord.getForeground();
                info.lastActivityTime = mServiceRecord.getLastActivityTime();
                info.pid = android.os.Process.myPid();
                PluginProcessBean bean = KLPluginClient.getInstance().getPluginProcessBean();
                String processName = bean != null ? bean.processName : null;
                info.process = processName;
                info.service = key;
                info.started = mServiceRecord.getStarted();
                info.uid = android.os.Process.myUid();
                mServiceRecord.setMRunningServiceInfo(info);
                synchronized (runningServiceInfos) {
                    runningServiceInfos.put(key, info);
                }
                // 加入 activity manager
                PluginActivityManager.getInstance().addRunningService2(KLPluginClient.getInstance().getPluginUserId(),
                        info);
            }
        }
        return mServiceRecord;
    }

    @NotNull
    public final Map<ComponentName, PluginServiceRecord> getServiceRecords() {
        return serviceRecords;
    }

    @Nullable
    public final ActivityManager.RunningServiceInfo getRunningServiceInfo(@Nullable ComponentName name) {
        synchronized (runningServiceInfos) {
            return name == null ? null : runningServiceInfos.get(name);
        }
    }

    @NotNull
    public final List<ActivityManager.RunningServiceInfo> getRunningServices() {
        synchronized (runningServiceInfos) {
            List<ActivityManager.RunningServiceInfo> runningServicesList = new ArrayList<>();
            synchronized (runningServiceInfos) {
                runningServicesList.addAll(runningServiceInfos.values());
            }
            return runningServicesList;
        }
    }

    @NotNull
    public final HashMap<IBinder, Map<ComponentName, Set<IBinder>>> getClientBindings() {
        return clientBindings;
    }

    @NotNull
    public final Map<ComponentName, Long> getLastSeenTimes() {
        return lastSeenTimes;
    }


    public final void setRunningService(@Nullable Service service) {
        runningService = service;
    }

    public final void setForeground(boolean foreground2) {
        foreground = foreground2;
    }

    public final boolean getForeground() {
        return foreground;
    }

    /**
     * 解除服务绑定的实现
     */
    public final boolean unbindService(@Nullable IServiceConnection connection,
                                       @Nullable ComponentName componentName,
                                       @Nullable Intent intent) {

        PluginServiceRecord mServiceRecord = mServiceRecord = serviceRecords.get(componentName);
        Service service = mServiceRecord != null ? mServiceRecord.getService() : null;
        if (service == null) {
            return true;
        }

        mServiceRecord.onUnbind(connection, intent);

        // 通知服务停止
        KLPluginClient.getInstance().handleStopService(new BindingRecord(mServiceRecord, componentName, ServiceStopReason.UNBIND_SERVICE));
        return true;
    }

    public final void removeRunningServiceInfo(@Nullable ComponentName componentName) {
        try {
            synchronized (runningServiceInfos) {
                if (componentName == null) {
                    return;
                }

                ActivityManager.RunningServiceInfo remove = runningServiceInfos.remove(componentName);
                if (remove == null) {
                    return;
                }

                // 将删除的服务信息传给 activity manager
                PluginActivityManager.getInstance().removeRunningService2(KLPluginClient.getInstance().getPluginUserId(),
                        remove);

            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
