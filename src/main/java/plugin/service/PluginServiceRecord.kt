/*
 * Tracks one running plugin Service and the bindings made to it. Each ServiceBinding groups
 * clients whose intents are filterEquals-equal, caches the binder from the first onBind, and
 * stores in pluginInfo whether onRebind is wanted. onBind finds or creates that group while
 * holding a lock on pluginServiceBindings. onUnbind removes a client and calls the service's
 * onUnbind only when the group's last client leaves.
 */
package plugin.service

import android.app.ActivityManager
import android.app.IServiceConnection
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock

/** 插件 Service 运行记录 */
class PluginServiceRecord : Binder() {
    /** 当前 Service 的组件名 */
    var component: ComponentName? = null

    /** 当前 Service 运行对象 */
    var service: Service? = null

    /** 当前 Service 的状态 */
    var mRunningServiceInfo: ActivityManager.RunningServiceInfo? = null

    /** 当前 Service startId */
    var startId: Int = 0

    /** 当前 Service 是否已启动 */
    var started: Boolean = false

    /** 当前 Service 是否开起了前台 */
    var foreground: Boolean = false

    /** 最后一次活动的时间 */
    var lastActivityTime: Long = 0

    var activeSince: Long = 0

    /**
     * clientCount is the number of binding entries; connectionCount sums each entry's own
     * clientCount, counting null entries as zero.
     */
    val clientCount: Int
        get() = pluginServiceBindings.size
    val connectionCount: Int
        get() = pluginServiceBindings.sumOf { it?.clientCount ?: 0 }

    /**
     * Uptime stops during deep sleep, so this value compares only with other uptimeMillis
     * readings.
     */
    fun updateTime() {
        lastActivityTime = SystemClock.uptimeMillis()
    }

    /**
     * 绑定时通知
     */
    fun onBind(conn: IServiceConnection?, instance: Intent?): IBinder? {
        // Any exception thrown here, including one from the service's own onBind, is printed and
        // yields null.
        return kotlin.runCatching {
            lastActivityTime = SystemClock.uptimeMillis()
            var pluginServiceBinding: ServiceBinding? = null
            synchronized(pluginServiceBindings) out@{
                for (serviceBinding in pluginServiceBindings) {
                    // filterEquals ignores extras, so intents that differ only in extras share one
                    // binding and one binder.
                    if (serviceBinding?.intent?.filterEquals(instance) == true) {
                        pluginServiceBinding = serviceBinding
                        break
                    }
                }
                if (null == pluginServiceBinding) {
                    val serviceBinding = ServiceBinding()
                    serviceBinding.intent = instance
                    serviceBinding.clients.add(conn?.asBinder())
                    // The service's onBind runs only for the first bind of a matching intent, and
                    // later binds reuse this cached binder.
                    serviceBinding.binder = service?.onBind(instance)
                    pluginServiceBindings.add(serviceBinding)
                    // runCatching, synchronized and let are inline, so this return exits onBind
                    // itself.
                    return serviceBinding.binder
                }
                pluginServiceBinding?.let {
                    // 当前没有可用连接，并且未触发 onRebind，则执行 onRebind
                    if (it.clients.isEmpty() && it.pluginInfo == RebindPolicy.Rebind) {
                        service?.onRebind(instance)
                    }
                    it.clients.add(conn?.asBinder())
                    return it.binder
                }
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /** 解除的时候通知 */
    fun onUnbind(conn: IServiceConnection?, instance: Intent?) {
        // Extras are then unparceled with the plugin service's class loader rather than the
        // host's.
        instance?.setExtrasClassLoader(service?.classLoader)
        synchronized(pluginServiceBindings) {
            for (bindItem in pluginServiceBindings) {
                // remove returns false when conn was not registered on this binding, and that
                // binding is then left untouched.
                if (bindItem != null && bindItem.intent?.filterEquals(instance) == true && bindItem.clients.remove(conn?.asBinder())) {
                    // 当前 Service Binding 仍有可用 Client 无须通知
                    if (bindItem.clients.isNotEmpty()) {
                        continue
                    }
                    // 已通知过 onUnbind
                    if (bindItem.pluginInfo == RebindPolicy.NotRebind) {
                        continue
                    }
                    // A null service counts as false, which marks the binding NotRebind.
                    val enableRebind = service?.onUnbind(instance) == true
                    bindItem.pluginInfo =
                        if (enableRebind) RebindPolicy.Rebind else RebindPolicy.NotRebind
                }
            }
        }
    }

    /** Service 存储 bindService 操作记录 */
    val pluginServiceBindings: MutableList<ServiceBinding?> = mutableListOf()
}
