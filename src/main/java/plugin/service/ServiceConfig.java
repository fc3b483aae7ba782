package plugin.service;

import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

import plugin.host.PluginProcess;

/**
 * 服务配置类
 * <p>由插件进程信息构造，存放插件服务的配置信息</p>
 */
public class ServiceConfig {
    public int flags;
    // 包名
    public String packageName;
    // 插件名
    public String className;

    public Set<IBinder> bindings = new HashSet<IBinder>();

    public ServiceConfig(PluginProcess process) {
        flags = process.appId;
        packageName = process.packageName;
        className = process.pluginName;
    }

}
