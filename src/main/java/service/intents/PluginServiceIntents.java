package service.intents;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.plugin.manager.DeviceManagerProxy;

import app.crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import app.devsvc.DeviceBinderService;

/**
 * 为允许列表中的插件服务构造转发 Intent。
 */
public class PluginServiceIntents {

    public static List<String> allowedServices = new ArrayList<>();

    static {
        allowedServices.add(StringDecryptor.decode("", ""));
        allowedServices.add(StringDecryptor.decode("",
                ""));
        allowedServices.add(StringDecryptor.decode("",
                ""));
        allowedServices.add(StringDecryptor.decode("",
                ""));
        allowedServices.add(StringDecryptor.decode("", ""));
        allowedServices.add(StringDecryptor.decode("", ""));
    }

    /**
     * 根据目标 {@link ServiceInfo} 与插件信息构造转发 Intent。
     *
     * @param info      目标服务信息
     * @param pluginInfo 插件信息
     * @return 若目标服务在允许列表且插件存在，则返回构造好的 Intent；否则返回 null
     */
    public static Intent createServiceIntent(ServiceInfo info, int pluginInfo) {
        if (info == null || !allowedServices.contains(info.name)
                || DeviceManagerProxy.getInstance().getModDeviceBean2(pluginInfo) == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(KLPluginCoreJava.getInstance().hostPackageName,
                DeviceBinderService.class.getCanonicalName()));
        intent.putExtra(StringDecryptor.decode("", ""), info.name);
        intent.putExtra(StringDecryptor.decode("", ""), pluginInfo);
        return intent;
    }
}
