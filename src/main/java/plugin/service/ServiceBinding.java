package plugin.service;

import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 插件服务绑定类
public final class ServiceBinding {
    @Nullable
    public PluginBindingInfo pluginInfo;
    // 绑定的Intent
    @Nullable
    public Intent intent;
    // 客户端binder集合
    @NotNull
    public final Set<IBinder> clients = new HashSet<>();
    // 服务binder
    @Nullable
    public IBinder binder;

    public ServiceBinding() {
    }

    @Nullable
    public final PluginBindingInfo getPluginInfo() {
        return pluginInfo;
    }

    public final void setPluginInfo(@Nullable PluginBindingInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Nullable
    public final Intent getIntent() {
        return intent;
    }

    public final void setIntent(@Nullable Intent intent) {
        this.intent = intent;
    }

    @NotNull
    public final Set<IBinder> getClients() {
        return this.clients;
    }

    public final int getClientCount() {
        return this.clients.size();
    }

    @Nullable
    public final IBinder getBinder() {
        return this.binder;
    }

    public final void setBinder(@Nullable IBinder binder) {
        this.binder = binder;
    }
}
