/*
 * Builds display-ready plugin entries for one user by wrapping each InstalledPluginInfo from the
 * plugin core with the caller's context.
 */
package com.telsaro.runtime.hookrouter;

import android.content.Context;

import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件信息的查询入口（供宿主界面使用）
 */
public final class PluginHelper {

    private PluginHelper() {
    }

    /**
     * 某用户区域已安装的插件，附带应用名与图标
     */
    public static List<InstalledPluginAppInfo> getInstalledPluginInfoList(Context context, int userId) {
        List<InstalledPluginAppInfo> result = new ArrayList<>();
        List<InstalledPluginInfo> infos = KLPluginCoreJava.getInstance().getInstalledPluginInfoList(userId);
        // A null list from the core yields an empty result rather than null.
        if (infos != null) {
            for (InstalledPluginInfo info : infos) {
                // Each entry carries the same userId that was queried.
                result.add(new InstalledPluginAppInfo(context, info, userId, null));
            }
        }
        return result;
    }
}
