package com.telsaro.runtime.xspace_app.plugin.framework.service.impl;

import android.os.Binder;

/**
 * 插件的 JobScheduler 服务在 PluginServiceInit 中的位置。树中没有它的 binder 接口，也没有客户端调用它：
 * 这个 binder 不受理任何调用。
 */
public class KLPluginJobSchedulerManagerImpl extends Binder {
    public static final KLPluginJobSchedulerManagerImpl instance = new KLPluginJobSchedulerManagerImpl();

    public static KLPluginJobSchedulerManagerImpl getInstance() {
        return instance;
    }
}
